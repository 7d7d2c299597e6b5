package app.scene;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;
import actors.ActionArgs;
import actions.Action;
import events.ActionEvent;

public final class NetworkRetryCallback implements Action.ActionListener {

	public final EditorScreenRetry callback;

	public NetworkRetryCallback(final EditorScreenRetry callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationStart(final ActionEvent e, final ActionArgs data) {

	}

	@Override
	public void onAnimationEnd(final ActionEvent e, final ActionArgs data) {
		callback.pressed = false;
		final BBVMgame game = (BBVMgame) callback.owner.game;
		if (game.isNetworkAvailable()) {
			if (game.isSignedIn()) {
				game.handleMenuAction(3);
			} else {
				game.signInSilently();
			}
		} else {
			game.printResource(R.string.ERROR_NETWORK);
		}
	}
}
