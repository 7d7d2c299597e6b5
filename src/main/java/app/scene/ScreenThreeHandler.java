/*
 * When the listened action finishes, calls runStep(3) on the outer GameBoard of its
 * ScreenThreeHolder; the start callback only casts its argument.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class ScreenThreeHandler
implements Action.ActionListener {
	public final GameBoard.ScreenThreeHolder owner;

	public ScreenThreeHandler(GameBoard.ScreenThreeHolder screenThreeHolder) {
		this.owner = screenThreeHolder;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		this.owner.outer.runStep(3);
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
