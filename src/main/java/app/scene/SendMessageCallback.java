package app.scene;

import android.os.Message;

import com.meldeto.BBVM.game.BBVMgame;

public final class SendMessageCallback implements k3.g_2.a_2 {
	public final DatabaseSetup owner;
	
	public SendMessageCallback (DatabaseSetup outer) {
		owner = outer;
	}
	
	@Override public final void c (q4.f_2 source, Object arg) {
		j3.b_2 obj = (j3.b_2)arg;
		
		// what = 0 is the only field set. Handler.sendMessage queues the message, so
		// displayHandler handles it later on its own looper thread.
		Message message = new Message();
		
		message.what = 0;
		
		owner.game.displayHandler.sendMessage(message);
		
		BBVMgame game = owner.game;
		
		// fadeShape and playSprite get opposite b_4 and a_5 values. fadeShape is passed to b0 only
		// after its flags are set.
		game.fadeShape.b_4 = false;
		game.fadeShape.a_5 = true;
		game.playSprite.b_4 = true;
		game.playSprite.a_5 = false;
		
		game.audioEngine.b0(game.fadeShape);
		
		owner.game.audioEngine.M(new g3.b_2(10.0F,
			                                    false,
			                                    new SceneExitTask(this)));
	}
	
	@Override public final void g (q4.f_2 source, Object arg) {
		j3.b_2 obj = (j3.b_2)arg;
		
		// g sets a_5 on both title texts.
		owner.game.titleText.a_5 = true;
		owner.game.subtitleText.a_5 = true;
	}
}
