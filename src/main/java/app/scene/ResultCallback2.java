/*
 * Fires after the owner's delay ends and flashes a judgement on the board for the slot-remove
 * event's lane and time, unless the board is paused.
 */
package app.scene;

import actors.ActionArgs;
import events.ActionEvent;
import actions.Action;

public final class ResultCallback2 implements Action.ActionListener{
	public final ResultSequenceCallback parent;
	@Override
	public final void onActionFinished(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		// paused is read when this fires, not when the delay was queued, so pausing during the
		// delay stops the flash.
		Board board = parent.owner.board;
		if(!board.paused){
			// The label's text must parse as an integer, or NumberFormatException is thrown here.
			Board.flashJudgement(board,
					parent.owner.lane, 0, 2, Integer.parseInt(parent.owner.label.text), parent.owner.time
			);
		}
	}
	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
	}

	public ResultCallback2(ResultSequenceCallback o) {
		parent = o;
	}
}
