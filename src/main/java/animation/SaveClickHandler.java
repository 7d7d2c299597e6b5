/*
 * Handles clicks on the save screen. Kind 0 checks the typed name and disables input. It makes
 * sure the custom folder exists, then either shows the activity's dialog when a save with that
 * name already exists, or records the name in GameState, shows the saving label and starts an
 * ExportTask on a new thread. Any other kind skips every check and starts saving at once.
 */
package animation;

import android.view.View;
import android.widget.Toast;

import com.meldeto.BBVM.engine.Save_edittext;

import java.io.File;

import app.scene.GameState;

/** Click handler for the save-game screen; {@code kind} selects the action. */
public final class SaveClickHandler implements View.OnClickListener {
    final public int kind;
    final public Save_edittext activity;

    public SaveClickHandler(Save_edittext activity, int kind) {
        this.kind  = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Save_edittext this_ = activity;
                // Names of 1 to 30 characters pass. For example, an empty name gets the
                // cannot-be-empty toast, and a 31-character name gets the too-long toast, with the
                // field left enabled in both cases.
                if (this_.editText.getText().toString().length() > 0 && this_.editText.getText().toString().length() <= 30) {
                    this_.editText.setFocusable(false);
                    this_.editText.setEnabled(false);
                    this_.firstSampleButton.setEnabled(false);
                    this_.secondSampleButton.setEnabled(false);
                    File file = new File(this_.getExternalFilesDir(null) + "/custom/");
                    // mkdirs also creates any missing parent folders, so the existence check for
                    // the save file below runs against an existing custom folder.
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // The save path is custom/<name>.<saveExtension>. If that file exists the dialog
                    // is shown, and the field and buttons stay disabled.
                    File file2 = new File(this_.getExternalFilesDir(null) + "/custom/" + this_.editText.getText().toString() + "." + GameState.saveExtension);
                    if (file2.exists()) {
                        System.out.println(file2.getName());
                        this_.dialog.show();
                    } else {
                        // levelName and saveFileName are written before the thread starts, so they
                        // already hold the new values when the task begins. For a name level1,
                        // saveFileName is level1, a dot and saveExtension.
                        GameState.levelName = this_.editText.getText().toString();
                        this_.savingLabel.setVisibility(View.VISIBLE);
                        GameState.saveFileName = this_.editText.getText().toString() + "." + GameState.saveExtension;
                        Thread t = new Thread(new ExportTask(this_,1));
                        t.start();
                    }
                } else {
                    final String text;
                    if (this_.editText.getText().toString().length() == 0) {
                        text = "File name cannot be empty.";
                    } else if (this_.editText.getText().toString().length() > 30) {
                        text = "File name is too long.";
                    } else {
                        return;
                    }
                    Toast.makeText(this_, text, Toast.LENGTH_LONG).show();
                }
            } break;
            // Any other kind saves through TaskRunner task 0 without the length or existence checks.
            default: {
                Save_edittext this_ = activity;
                // Any name is accepted here, including an empty one or one longer than 30
                // characters, and an existing file of that name gets no dialog.
                GameState.levelName = this_.editText.getText().toString();
                this_.savingLabel.setVisibility(View.VISIBLE);
                GameState.saveFileName = this_.editText.getText().toString() + "." + GameState.saveExtension;
                Thread t = new Thread(new TaskRunner(this_,0));
                t.start();
            } break;
        }
    }
}
