package app.scene;

import android.os.Message;

import com.meldeto.BBVM.game.BBVMgame;
import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;
import timer.DelayedCall;

public final class SendMessageCallback implements Action.ActionListener {
	public final DatabaseSetup owner;
	
	public SendMessageCallback (DatabaseSetup outer) {
		owner = outer;
	}
	
	@Override public final void onActionFinished(ActionEvent source, Object arg) {
		ActionArgs obj = (ActionArgs)arg;
		
		// what = 0 is the only field set. Handler.sendMessage queues the message, so
		// displayHandler handles it later on its own looper thread.
		Message message = new Message();
		
		message.what = 0;
		
		owner.game.displayHandler.sendMessage(message);
		
		BBVMgame game = owner.game;
		
		// fadeShape and playSprite get opposite ignoreUpdate and visible values. fadeShape is passed
		// to registerTouchArea only after its flags are set.
		game.fadeShape.ignoreUpdate = false;
		game.fadeShape.visible = true;
		game.playSprite.ignoreUpdate = true;
		game.playSprite.visible = false;
		
		game.audioEngine.registerTouchArea(game.fadeShape);
		
		owner.game.audioEngine.registerUpdateHandler(new DelayedCall(10.0F,
			                                    false,
			                                    new SceneExitTask(this)));
	}
	
	@Override public final void onActionStarted(ActionEvent source, Object arg) {
		ActionArgs obj = (ActionArgs)arg;
		
		// onActionStarted sets visible on both title texts.
		owner.game.titleText.visible = true;
		owner.game.subtitleText.visible = true;
	}
}
