package app.scene;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

public final class NetworkRetryCallback2 implements k3.g_2.a_2 {
    public NetworkRetryCallback2(NetworkButton owner) { this.owner = owner; }
    public final NetworkButton owner;

    @Override
    public final void c(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        owner.L = false;
        // Without network only an error is shown. A signed-in user gets menu action 3. Otherwise a
        // silent sign-in is tried, and action 3 is not issued in this call.
        if (((BBVMgame) owner.screen.game).isNetworkAvailable()) {
            if (((BBVMgame) owner.screen.game).isSignedIn()) ((BBVMgame) owner.screen.game).handleMenuAction(3);
            else ((BBVMgame) owner.screen.game).signInSilently();
        } else ((BBVMgame) owner.screen.game).printResource(R.string.ERROR_NETWORK);
    }

    @Override
    public final void g(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
    }
}
