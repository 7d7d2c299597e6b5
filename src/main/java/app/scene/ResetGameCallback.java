/*
 * Resets the owner's screen when the listened action finishes. It rewinds the video to 0, shows
 * the intro tween, hides the music player, and sets buttons 0 to 5 and icons 0 to 2 updating at
 * scale 0. It then posts a message to the host chosen by missCount. On start, a TaskRunner built
 * from this listener and 8 is posted to audio.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import actors.ActionArgs;
import events.ActionEvent;
import actions.Action;
import animation.TaskRunner;

public final class ResetGameCallback implements Action.ActionListener{
	public final TouchSprite owner;
	@Override
	public final void onActionFinished(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		owner.owner.videoView.seekTo(0);
		owner.owner.introTween.ignoreUpdate = false;
		owner.owner.introTween.visible = true;
		owner.owner.musicPlayer.visible = false;
		owner.owner.buttons.get(0).ignoreUpdate = false;
		// Each button and icon is left at scale 0 with updates on, ready for later actions to grow
		// it.
		owner.owner.buttons.get(0).setScale(0);
		owner.owner.buttons.get(1).ignoreUpdate = false;
		owner.owner.buttons.get(1).setScale(0);
		owner.owner.buttons.get(2).ignoreUpdate = false;
		owner.owner.buttons.get(2).setScale(0);
		owner.owner.buttons.get(3).ignoreUpdate = false;
		owner.owner.buttons.get(3).setScale(0);
		owner.owner.buttons.get(4).ignoreUpdate = false;
		owner.owner.buttons.get(4).setScale(0);
		owner.owner.buttons.get(5).ignoreUpdate = false;
		owner.owner.buttons.get(5).setScale(0);
		owner.owner.icons.get(0).ignoreUpdate = false;
		owner.owner.icons.get(0).setScale(0);
		owner.owner.icons.get(1).ignoreUpdate = false;
		owner.owner.icons.get(1).setScale(0);
		owner.owner.icons.get(2).ignoreUpdate = false;
		owner.owner.icons.get(2).setScale(0);
		// missCount alone picks the message: 0 misses post 0, and any other count, such as 3,
		// posts 5.
		if(owner.owner.missCount==0){
			((BBVMgame) owner.owner.host).postMessage(0);
		}
		else{
			((BBVMgame) owner.owner.host).postMessage(5);
		}
	}
	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		owner.owner.audio.post(new TaskRunner(this, 8));
	}

	public ResetGameCallback(TouchSprite p) {
		owner = p;
	}
}
