/*
 * When its action finishes, clears the retry callback's pressed flag, then acts through the
 * owner's game. With no network it prints the network error resource. When signed in it calls
 * handleMenuAction(3), and otherwise it tries a silent sign-in.
 */
package app.scene;

import app.scene.GameScene.EditorScreenRetry;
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
	public void onActionStarted(final ActionEvent e, final Object data) {

	}

	@Override
	public void onActionFinished(final ActionEvent e, final Object data) {
		// pressed is cleared before the checks, so every branch leaves it reset.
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
