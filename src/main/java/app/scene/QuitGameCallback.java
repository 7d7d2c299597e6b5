/*
 * When its action finishes, hides the quit dialog's texts and buttons, removes the root scene from
 * the game and cancels the controller's pending work. It then resets the session, deletes the
 * scene's journal file if one exists and exits the process.
 */
package app.scene;

import android.os.Environment;

import com.meldeto.BBVM.game.BBVMgame;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;
import text.TextBuilder;

import java.io.File;

    public final class QuitGameCallback implements Action.ActionListener {

        public final MenuScene.Quit quitAction;

        @Override
        public final void onActionFinished(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            quitAction.titleText.visible = false;
            quitAction.subtitleText.visible = false;
            quitAction.scene.textButtons.get(0).visible = false;
            quitAction.scene.textButtons.get(1).visible = false;
            quitAction.scene.buttons.get(0).visible = false;
            ((BBVMgame) quitAction.scene.game).removeSprite(quitAction.scene.rootScene);
            quitAction.scene.controller.cancelAll();
            // GameState.sceneTitle is read after resetSession, so the journal name uses whatever
            // value the reset leaves in place.
            GameState.resetSession();
            // The journal name is the scene title plus ".db-journal" in a fixed folder under
            // external storage. A missing file is simply skipped.
            File journal = new File(TextBuilder.concat(new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/.EXAMPLECO_Data/.system/BBVM/"), GameState.sceneTitle, ".db-journal"));
            if (journal.exists()) {
                journal.delete();
            }
            System.exit(0);
            System.gc();
            System.runFinalization();
            quitAction.armed = false;
        }

        @Override
        public final void onActionStarted(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
        }

        public QuitGameCallback(MenuScene.Quit quit) {
            this.quitAction = quit;
        }
    }
