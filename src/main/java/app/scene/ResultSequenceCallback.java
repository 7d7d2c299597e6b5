package app.scene;

import app.scene.Board.SlotRemoveEvent;
import actors.ActionArgs;
import events.ActionEvent;
import actions.Action;
import actions.Delay;
import actions.Sequence;
import timer.DelayedCall;

public final class ResultSequenceCallback implements Action.ActionListener{
	public final SlotRemoveEvent owner;
	@Override
	public final void onActionFinished(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		owner.tile.userData = "perfect";
		float f3 = owner.hitTime;
		float b2 = owner.board.speed;
		float l = owner.board.latency;
		// Time is ceil((hitTime/speed + (1 - latency/1000)/speed)/20*1000). For example, hitTime 40,
		// speed 2 and latency 0 give 1025.
		double v = Math.ceil(((f3/b2) + (1-(l/1000f))/b2)/20f*1000);
		owner.noteD.setFrameDuration((long) v, false);
		// A new record with time 2 on an unpaused board queues CountdownAction after hitTime/count.
		if(owner.time == 2 && GameState.isNewRecord && !owner.board.paused){
			owner.tile.registerUpdateHandler( new DelayedCall(
					owner.hitTime/owner.count,
					true, new CountdownAction(this)
			));
		}else{
			// Otherwise ResultCallback2 follows a hitTime/speed delay, again only while unpaused.
			if(!owner.board.paused){
				owner.tile.addAction(new Sequence(
						new ResultCallback2(this),
						new Delay(owner.hitTime/owner.board.speed)));
			}
		}

	}
	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		// On start, noteA to noteD, the tile and the label are shown and the tile is marked bad.
		owner.noteA.visible = true;
		owner.noteB.visible = true;
		owner.noteC.visible = true;
		owner.tile.visible = true;
		owner.label.visible = true;
		owner.noteD.visible = true;
		owner.tile.userData = "bad";
		if(!GameState.isNewRecord){
			// The tile joins the actor pool only without a new record, and only when absent.
			if(!owner.board.actorPool.contents.contains(owner.tile)){
				owner.board.actorPool.registerTouchArea(owner.tile);
			}
		}
	}

	public ResultSequenceCallback(SlotRemoveEvent n1) {
		owner = n1;
	}
}
