/*
 * On finish, unless the board is paused, calls Board.flashJudgement with the task's lane and xPos
 * and the fixed values 0, 3 and 1.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class ScoreFadeHandler
implements Action.ActionListener {
	public final NoteJudgeHandler holder;

	public ScoreFadeHandler(NoteJudgeHandler noteJudgeHandler) {
		this.holder = noteJudgeHandler;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		Board.ListenerTask listenerTask = this.holder.owner;
		// Checked when the action finishes, so a pause that began after NoteJudgeHandler queued
		// this still suppresses the flash.
		if (!listenerTask.outer.paused) {
			Board.flashJudgement(listenerTask.outer, listenerTask.lane, 0, 3, 1, listenerTask.xPos);
		}
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
