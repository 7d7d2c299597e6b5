package app.scene;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

public final class ConnectCallback implements k3.g_2.a_2 {
    public ConnectCallback(SignInText owner) { this.owner = owner; }
    public final SignInText owner;

    @Override
    public final void c(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        owner.T = false;
        // Does nothing once signed in. A silent sign-in is attempted only when the network is
        // available, and a network error message is shown otherwise.
        if (!((BBVMgame) owner.screen.game).isSignedIn()) {
            if (((BBVMgame) owner.screen.game).isNetworkAvailable()) {
                ((BBVMgame) owner.screen.game).signInSilently();
            } else {
                ((BBVMgame) owner.screen.game).printResource(R.string.ERROR_NETWORK);
            }
        }
    }

    @Override
    public final void g(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
    }
}
