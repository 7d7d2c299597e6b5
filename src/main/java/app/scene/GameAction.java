/*
 * Level state whose enter unfreezes and shows game.fadeOverlay, then registers a 3 s DelayedCall
 * that runs TaskDispatcher with code 10. Exit resets the game's audio controller.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import timer.DelayedCall;

public final class GameAction extends LevelState {

	public final BBVMgame game;

	public GameAction(final BBVMgame game) {
		this.game = game;
	}

	@Override
	public void enter() {
		game.fadeOverlay.frozen = false;
		game.fadeOverlay.visible = true;
		game.engine.registerUpdateHandler(new DelayedCall(3.0f, false, new TaskDispatcher(this, 10)));
	}

	@Override
	public void exit() {
		game.audioController.reset();
	}
}
