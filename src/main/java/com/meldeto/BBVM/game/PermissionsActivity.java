package com.meldeto.BBVM.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.meldeto.BBVM.R;

import app.scene.AppSettingsClickListener;
import app.scene.ExitOnClickListener;

/**
 * Shown when the storage permissions were refused. Its dialog either opens this app's page in the
 * system settings, where the permissions can be granted, or ends with result 1, which tells
 * BBVMgame to quit.
 */
public final class PermissionsActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_text)
                .setCancelable(false)
                .setPositiveButton(R.string.settings, new AppSettingsClickListener(this))
                .setNegativeButton(R.string.exit, new ExitOnClickListener(this))
                .show();
    }
}
