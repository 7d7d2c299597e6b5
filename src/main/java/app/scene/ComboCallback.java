/*
 * When its action finishes, clears the editor callback's pressed flag, turns culling back on for
 * sprite 9 and starts a 0.15 s Tween on that sprite. Starting the action does nothing.
 */
package app.scene;

import app.scene.GameScene.EditorScreenCallback;
import actors.ActionArgs;
import actions.Action;
import actions.Tween;
import events.ActionEvent;

public final class ComboCallback implements Action.ActionListener {

	public final EditorScreenCallback callback;

	public ComboCallback(final EditorScreenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onActionStarted(final ActionEvent e, final Object data) {
	}

	@Override
	public void onActionFinished(final ActionEvent e, final Object data) {
		callback.pressed = false;
		callback.owner.sprites.get(9).setCullingEnabled(true);
		callback.owner.sprites.get(9).addAction(new Tween(0.15f, 0.0f, 1.0f, 1.0f, 1.0f));
	}

}
