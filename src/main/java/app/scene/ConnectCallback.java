/*
 * When its action finishes, it clears the SignInText's busy flag. If the player is not signed in,
 * it tries a silent sign-in when a network is available and prints the network error resource
 * otherwise. A signed-in player gets no further step.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

public final class ConnectCallback implements Action.ActionListener {
    public ConnectCallback(SignInText owner) { this.owner = owner; }
    public final SignInText owner;

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        // busy is cleared before the checks, so it ends false on every path.
        owner.busy = false;
        if (!((BBVMgame) owner.screen.game).isSignedIn()) {
            if (((BBVMgame) owner.screen.game).isNetworkAvailable()) {
                ((BBVMgame) owner.screen.game).signInSilently();
            } else {
                ((BBVMgame) owner.screen.game).printResource(R.string.ERROR_NETWORK);
            }
        }
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
    }
}
