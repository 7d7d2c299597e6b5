/*
 * When its action finishes, it clears the retry screen's pressed flag. With a network, it runs
 * menu action 3 if the player is signed in and tries a silent sign-in if not. Without a network,
 * it prints the network error resource.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

public final class NetworkRetryCallback2 implements Action.ActionListener {
    public NetworkRetryCallback2(GameScene.EditorScreenRetry owner) { this.owner = owner; }
    public final GameScene.EditorScreenRetry owner;

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        owner.pressed = false;
        // The network is checked first, unlike ConnectCallback, so an offline player sees the
        // error even when signed in.
        if (((BBVMgame) owner.owner.game).isNetworkAvailable()) {
            if (((BBVMgame) owner.owner.game).isSignedIn()) ((BBVMgame) owner.owner.game).handleMenuAction(3);
            else ((BBVMgame) owner.owner.game).signInSilently();
        } else ((BBVMgame) owner.owner.game).printResource(R.string.ERROR_NETWORK);
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
    }
}
