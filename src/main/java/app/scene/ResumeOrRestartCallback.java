/*
 * When its action finishes, hides all seven elements of the button panel and stops them updating,
 * then clears the pause flag. It then starts a silent sign-in or, if the player is already signed
 * in, passes menu action 2 to the game.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;

    public final class ResumeOrRestartCallback implements Action.ActionListener {

        public final ButtonPanel owner;

        @Override
        public final void onActionFinished(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            // Each element gets visible set to false and ignoreUpdate set to true, so it stays
            // hidden and skipped by updates until both flags are changed back.
            owner.cancelButton.visible = false;
            owner.cancelButton.ignoreUpdate = true;
            owner.helpButton.visible = false;
            owner.helpButton.ignoreUpdate = true;
            owner.menuButton.visible = false;
            owner.menuButton.ignoreUpdate = true;
            owner.labelText.visible = false;
            owner.labelText.ignoreUpdate = true;
            owner.restartButton.visible = false;
            owner.restartButton.ignoreUpdate = true;
            owner.confirmButton.visible = false;
            owner.confirmButton.ignoreUpdate = true;
            owner.background.visible = false;
            owner.background.ignoreUpdate = true;
            // The pause flag is cleared before either branch runs.
            GameState.isPaused = false;
            // Menu action 2 is handled only when the player is already signed in. Otherwise this
            // call only starts the sign-in and does not call handleMenuAction itself.
            if (!((BBVMgame) owner.window).isSignedIn()) {
                ((BBVMgame) owner.window).signInSilently();
            } else {
                ((BBVMgame) owner.window).handleMenuAction(2);
            }
        }

        @Override
        public final void onActionStarted(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
        }

        public ResumeOrRestartCallback(ButtonPanel owner1) {
            owner = owner1;
        }
    }
