/*
 * When any dialog button is clicked, sends an intent that opens the system app-details settings
 * screen for the activity's own package; the button index is ignored.
 */
package app.scene;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import text.TextBuilder;
import com.meldeto.BBVM.game.PermissionsActivity;

/**
 * Opens this app's details page in the system settings.
 */
public final class AppSettingsClickListener implements DialogInterface.OnClickListener {

    public final PermissionsActivity activity;

    public AppSettingsClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int choice) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data URI has the form package:<package name>, which the app-details action uses to
        // choose the app to show.
        intent.setData(Uri.parse(TextBuilder.builder("package:").append(this.activity.getPackageName()).toString()));
        this.activity.startActivity(intent);
    }
}
