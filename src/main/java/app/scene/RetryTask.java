/*
 * On enter, registers with the screen's resourceLoader a DelayedCall of 3.0, with false as its
 * flag, that runs TaskDispatcher code 4. On exit, loads the audio's play and button textures.
 */
package app.scene;

import timer.DelayedCall;

public final class RetryTask extends LevelState {
   public final ResetLevelAction owner;

   public RetryTask(ResetLevelAction owner) {
      this.owner = owner;
   }

   @Override
   public final void enter() {
      this.owner.owner.owner.screen.resourceLoader.registerUpdateHandler(new DelayedCall(3.0F, false, new TaskDispatcher(this, 4)));
   }

   @Override
   public final void exit() {
      this.owner.owner.owner.screen.audio.loadPlayTextures();
      this.owner.owner.owner.screen.audio.loadButtonTextures();
   }
}
