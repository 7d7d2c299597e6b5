/*
 * When its action finishes, hides sprites 35 and 11 and label 14 of the editor callback's owner
 * and sets all three frozen. Starting the action changes nothing, so the actors stay visible while
 * it runs.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;

public final class ButtonStateCallback implements Action.ActionListener {

	public final GameScene.EditorScreenCallback callback;

	public ButtonStateCallback(final GameScene.EditorScreenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onActionStarted(final ActionEvent e, final Object data) {

	}

	@Override
	public void onActionFinished(final ActionEvent e, final Object data) {

		callback.owner.sprites.get(35).visible = false;
		callback.owner.sprites.get(11).visible = false;
		callback.owner.labels.get(14).visible = false;
		callback.owner.sprites.get(11).frozen = true;
		callback.owner.sprites.get(35).frozen = true;
		callback.owner.labels.get(14).frozen = true;
	}
}
