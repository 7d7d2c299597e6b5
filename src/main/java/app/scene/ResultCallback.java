/*
 * When its action finishes, hides the owner's cursor layer and left scroll, shows the button
 * layer, then calls setStage(4), so the visibility is already set when the stage changes.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action;
import events.ActionEvent;

public final class ResultCallback implements Action.ActionListener {

	public final GameSceneCallback callback;

	public ResultCallback(final GameSceneCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onActionStarted(final ActionEvent e, final Object data) {

	}

	@Override
	public void onActionFinished(final ActionEvent e, final Object data) {
		callback.owner.cursorLayer.visible = false;
		callback.owner.leftScroll.visible = false;
		callback.owner.buttonLayer.visible = true;
		callback.owner.setStage(4);
	}

}
