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
	public void onAnimationStart(final ActionEvent e, final ActionArgs data) {

	}

	@Override
	public void onAnimationEnd(final ActionEvent e, final ActionArgs data) {
		callback.owner.cursorLayer.visible = false;
		callback.owner.leftScroll.visible = false;
		callback.owner.buttonLayer.visible = true;
		callback.owner.setStage(4);
	}

}
