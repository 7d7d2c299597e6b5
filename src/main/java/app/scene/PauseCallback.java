/*
 * On finish, disables the board's left scroll and then sets the board to stage 1; start does
 * nothing.
 */
package app.scene;

import actors.ActionArgs;
import events.ActionEvent;
import actions.Action;

public final class PauseCallback implements Action.ActionListener{
	public final GameBoard.IntroCallback owner;
	@Override
	public final void onActionFinished(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		owner.board.leftScroll.enabled = false;
		owner.board.setStage(1);
	}
	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
	}

	public PauseCallback(GameBoard.IntroCallback d1) {
		owner = d1;
	}
}
