/*
 * Level state whose enter registers a 3 s DelayedCall on the host's game engine that runs
 * TaskDispatcher with code 9; exit resets the game's audio controller.
 */
package app.scene;

import timer.DelayedCall;

public final class RetryAction extends LevelState {

	public final ClearSpritesAction host;

	public RetryAction(final ClearSpritesAction host) {
		this.host = host;
	}

	@Override
	public void enter() {
		host.game.engine.registerUpdateHandler(new DelayedCall(3.0f, false, new TaskDispatcher(this, 9)));
	}
	
	@Override
	public void exit() {
		host.game.audioController.reset();
	}
}
