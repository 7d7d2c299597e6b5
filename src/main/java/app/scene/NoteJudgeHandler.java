/*
 * Listener on a Board.ListenerTask's note action. On start it hides rings A and C and the timer,
 * shows ring B and the note, tags the note "bad" and may register it for touch. On finish it
 * retags the note "perfect" and sets the timer's frame duration. It then either enlarges the
 * note's parts or queues a ScoreFadeHandler sequence, depending on xPos, the record flag and
 * pause.
 */
package app.scene;

import actions.Action;
import actions.Delay;
import actions.Sequence;
import actors.ActionArgs;
import entity.Actor;
import events.ActionEvent;

public final class NoteJudgeHandler
implements Action.ActionListener {
	public final Board.ListenerTask owner;

	public NoteJudgeHandler(Board.ListenerTask listenerTask) {
		this.owner = listenerTask;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		this.owner.note.userData = "perfect";
		float f = this.owner.delayBase;
		Board rhythmBoard = this.owner.outer;
		// Frame duration in ms is ((0.6 - latency/1000) / speed + delayBase) / 20 * 1000, rounded
		// up. With latency 100, speed 1 and delayBase 0.5, that is (0.5 + 0.5) / 20 = 0.05 s,
		// which gives 50.
		double d = Math.ceil(((0.6f - rhythmBoard.latency / 1000.0f) / rhythmBoard.speed + f) / 20.0f * 1000.0f);
		this.owner.timer.setFrameDuration((long)d, false);
		// Only xPos 2 during a new-record run, while not paused, takes this branch. ringA is
		// marked "canupdate" and no ScoreFadeHandler is queued.
		if (this.owner.xPos == 2 && GameState.isNewRecord && !this.owner.outer.paused) {
			this.owner.glowA.hidden = true;
			this.owner.glowB.hidden = true;
			this.owner.note.setScale(1.5f);
			this.owner.ringA.setScale(1.5f);
			this.owner.ringB.setScale(1.5f);
			this.owner.ringC.setScale(1.5f);
			this.owner.glowA.setScale(1.5f);
			this.owner.glowB.setScale(1.5f);
			this.owner.timer.setScale(1.5f);
			this.owner.ringA.userData = "canupdate";
		} else if (!this.owner.outer.paused) {
			this.owner.glowA.hidden = true;
			this.owner.glowB.hidden = true;
			this.owner.note.addAction(new Sequence(new ScoreFadeHandler(this), new Delay(f)));
		}
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		this.owner.ringA.hidden = true;
		this.owner.ringB.visible = true;
		this.owner.ringC.hidden = true;
		Actor actor = this.owner.note;
		actor.visible = true;
		this.owner.timer.hidden = true;
		actor.userData = "bad";
		// Registration is skipped in a new-record run and when the note is already in
		// activeSprites.
		if (!GameState.isNewRecord && !this.owner.outer.actorPool.activeSprites.contains(actor)) {
			this.owner.outer.actorPool.registerTouchArea(this.owner.note);
		}
	}
}
