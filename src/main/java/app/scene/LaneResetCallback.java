/*
 * Listener on a StageScreen action. When the action starts, it makes buttons 0 to 5 and icons 0 to
 * 2 visible. When it finishes, it puts buttons 0, 2 and 4 back on the stage if they are missing.
 * Buttons 1, 3 and 5 and the icons are only made visible here and are never added to the stage.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action;
import events.ActionEvent;
import app.scene.StageScreen.StageScreenCallback;

public final class LaneResetCallback implements Action.ActionListener {

	public final StageScreenCallback callback;

	public LaneResetCallback(final StageScreenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onActionStarted(final ActionEvent e, final Object data) {
		callback.owner.buttons.get(0).visible = true;
		callback.owner.buttons.get(1).visible = true;
		callback.owner.buttons.get(2).visible = true;
		callback.owner.buttons.get(3).visible = true;
		callback.owner.buttons.get(4).visible = true;
		callback.owner.buttons.get(5).visible = true;
		callback.owner.icons.get(0).visible = true;
		callback.owner.icons.get(1).visible = true;
		callback.owner.icons.get(2).visible = true;
	}

	@Override
	public void onActionFinished(final ActionEvent e, final Object data) {
		// Each add is guarded by contains, so repeated finishes leave a single copy on the stage.
		if (!callback.owner.stage.actors.contains(callback.owner.buttons.get(0))) {
			callback.owner.stage.addActor(callback.owner.buttons.get(0));
		}
		if (!callback.owner.stage.actors.contains(callback.owner.buttons.get(2))) {
			callback.owner.stage.addActor(callback.owner.buttons.get(2));
		}
		if (!callback.owner.stage.actors.contains(callback.owner.buttons.get(4))) {
			callback.owner.stage.addActor(callback.owner.buttons.get(4));
		}
	}
}
