/*
 * Handles clicks on the save screen according to kind. Kind 0 disables the name field and both
 * sample buttons, empties and removes the external temp/makercache folder, and then finishes the
 * activity with result code 2 and an intent aimed at BBVMgame. Any other kind only calls
 * showSaveFailed on the activity.
 */
package animation;

import android.content.Intent;
import android.view.View;

import com.meldeto.BBVM.engine.Save_edittext;
import com.meldeto.BBVM.game.BBVMgame;

import java.io.File;

public final class ClickHandler implements View.OnClickListener {
    final public int kind;
    final public Save_edittext activity;

    public ClickHandler(Save_edittext activity, int kind) {
        this.kind  = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default: {
                Save_edittext this_ = activity;
                this_.showSaveFailed();
                return;
            }
            case 0: {
                Save_edittext this_ = activity;
                // i2 indexes listFiles and is declared before the existence check, so it stays 0
                // when the folder or its listing is absent.
                int i2 = 0;
                this_.editText.setFocusable(false);
                this_.editText.setEnabled(false);
                this_.firstSampleButton.setEnabled(false);
                this_.secondSampleButton.setEnabled(false);
                // Each entry directly inside makercache is deleted before the folder itself,
                // because File.delete removes a directory only when it is empty.
                File file = new File(this_.getExternalFilesDir(null) + "/temp/makercache");
                if (file.exists()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null && listFiles.length > 0) {
                        int length = listFiles.length;
                        while (i2 < length) {
                            listFiles[i2].delete();
                            i2++;
                        }
                    }
                }
                file.delete();
                Intent intent = new Intent();
                intent.setClass(this_, BBVMgame.class);
                this_.setResult(2, intent);
                this_.finish();
            }
        }
    }
}
