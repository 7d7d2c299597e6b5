/*
 * A level state that, on enter, schedules a DelayedCall of 3.0 into ScreenAction with code 8 on
 * the scene engine, and on exit unregisters that same call so it cannot fire later.
 */
package app.scene;

import timer.DelayedCall;

public final class IntroScreen extends LevelState {
   public final GameScene screen;
   // The countdown enter schedules, kept so that leaving can cancel it.
   public DelayedCall countdown;

   public IntroScreen(GameScene screen) {
      this.screen = screen;
   }

   @Override
   public void enter() {
      this.countdown = new DelayedCall(3.0F, false, new ScreenAction(this, 8));
      this.screen.engine.registerUpdateHandler(this.countdown);
   }

   @Override
   public void exit() {
      this.screen.engine.unregisterUpdateHandler(this.countdown);
   }
}
