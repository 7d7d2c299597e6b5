package app.scene;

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
		owner.val$g.perfectLabel = "perfect";
		float f3 = owner.val$k;
		float b2 = owner.board.speed;
		float l = owner.board.latency;
		// Time is ceil((k/speed + (1 - latency/1000)/speed)/20*1000). For example, k 40, speed 2
		// and latency 0 give 1025.
		double v = Math.ceil(((f3/b2) + (1-(l/1000f))/b2)/20f*1000);
		owner.val$i.setTime((long) v, false);
		// A new record with val$l 2 on an unpaused board queues CountdownAction after k/m.
		if(owner.val$l == 2 && GameState.isNewRecord && !owner.board.paused){
			owner.val$g.addDelayed( new DelayedCall(
					owner.val$k/owner.val$m,
					true, new CountdownAction(this)
			));
		}else{
			// Otherwise ResultCallback2 follows a k/speed delay, again only while unpaused.
			if(!owner.board.paused){
				owner.val$g.addAction(new Sequence(
						new ResultCallback2(this),
						new Delay(owner.val$k/owner.board.speed)));
			}
		}

	}
	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		// On abort, d through i are re-enabled and val$g is marked bad.
		owner.val$d.enabled = true;
		owner.val$e.enabled = true;
		owner.val$f.enabled = true;
		owner.val$g.enabled = true;
		owner.val$h.enabled = true;
		owner.val$i.enabled = true;
		owner.val$g.perfectLabel = "bad";
		if(!GameState.isNewRecord){
			// val$g joins the actor pool only without a new record, and only when absent.
			if(!owner.board.actorPool.contents.contains(owner.val$g)){
				owner.board.actorPool.addSprite(owner.val$g);
			}
		}
	}

	public ResultSequenceCallback(SlotRemoveEvent n1) {
		owner = n1;
	}
}
