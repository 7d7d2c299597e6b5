/*
 * A LevelState whose enter schedules a DelayedCall of 3.0 on the engine: variant 0 schedules
 * TaskDispatcher with 7, and any other variant schedules StateTask with 8. Its exit stops the
 * scene's resources and then closes them.
 */
package app.scene;

import timer.DelayedCall;

public final class SceneTransitionTask extends LevelState {
	public final GameScene scene;

	public final int variant;

	@Override
	public final void enter() {
		if (this.variant == 0) {
			this.scene.engine.registerUpdateHandler(new DelayedCall(3.0F, false, new TaskDispatcher(this, 7)));
		} else {
			this.scene.engine.registerUpdateHandler(new DelayedCall(3.0F, false, new StateTask(this, 8)));
		}
	}

	@Override
	public final void exit() {
		this.scene.resources.stop();
		this.scene.resources.close();
	}

	public SceneTransitionTask(GameScene owner, int variant) {
		super();
		this.scene = owner;
		this.variant = variant;
	}
}
