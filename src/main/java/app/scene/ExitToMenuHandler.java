/*
 * When the listened action finishes, clears GameState.primaryStorage and asks the host, cast to
 * BBVMgame, to switch to scene 0; start does nothing.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import com.meldeto.BBVM.game.BBVMgame;
import events.ActionEvent;

public final class ExitToMenuHandler
implements Action.ActionListener {
	public final GameBoard.ExitHolder owner;

	public ExitToMenuHandler(GameBoard.ExitHolder exitHolder) {
		this.owner = exitHolder;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		// The flag is cleared before switchScene is called, so it is already false during the
		// switch.
		GameState.primaryStorage = false;
		((BBVMgame)this.owner.outer.host).switchScene(0);
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
