package app.scene;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;
import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class NetworkRetryCallback2 implements Action.ActionListener {
    public NetworkRetryCallback2(NetworkButton owner) { this.owner = owner; }
    public final NetworkButton owner;

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        owner.L = false;
        // Without network only an error is shown. A signed-in user gets menu action 3. Otherwise a
        // silent sign-in is tried, and action 3 is not issued in this call.
        if (((BBVMgame) owner.screen.game).isNetworkAvailable()) {
            if (((BBVMgame) owner.screen.game).isSignedIn()) ((BBVMgame) owner.screen.game).handleMenuAction(3);
            else ((BBVMgame) owner.screen.game).signInSilently();
        } else ((BBVMgame) owner.screen.game).printResource(R.string.ERROR_NETWORK);
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
    }
}
