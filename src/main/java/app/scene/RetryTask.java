package app.scene;

import timer.DelayedCall;

public final class RetryTask extends LevelState {
   public final RetryOwner owner;

   public RetryTask(RetryOwner owner) {
      this.owner = owner;
   }

   @Override
   public final void enter() {
      // The work under TaskDispatcher code 4 is handed to the engine instead of running during
      // enter.
      this.owner.handler.listener.scene.engine.registerUpdateHandler(new DelayedCall(3.0F, false, new TaskDispatcher(this, 4)));
   }

   @Override
   public final void exit() {
      this.owner.handler.listener.scene.beatClock.s();
      this.owner.handler.listener.scene.beatClock.q();
   }
}
