/*
 * When the listened action finishes, registers GameBoard buttons3 entries 5 and 7 as touch areas,
 * and entry 6 only while it is hidden. Each is registered only if activeSprites does not already
 * hold it.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class SlotCheckHandler
implements Action.ActionListener {
	public final GameBoard.SlotHolder owner;

	public SlotCheckHandler(GameBoard.SlotHolder slotHolder) {
		this.owner = slotHolder;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		GameBoard gameBoard = this.owner.outer;
		if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons3.get(5))) {
			gameBoard.scene.registerTouchArea(gameBoard.buttons3.get(5));
		}
		// Button 6 is registered only when its hidden flag is true; when the flag is false, the
		// button is left untouched.
		if (this.owner.outer.buttons3.get(6).hidden) {
			if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons3.get(6))) {
				gameBoard.scene.registerTouchArea(gameBoard.buttons3.get(6));
			}
		}
		if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons3.get(7))) {
			gameBoard.scene.registerTouchArea(gameBoard.buttons3.get(7));
		}
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
