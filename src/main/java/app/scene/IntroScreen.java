package app.scene;

import timer.DelayedCall;

public final class IntroScreen extends LevelState {
   public final GameScene screen;

   public IntroScreen(GameScene screen) {
      this.screen = screen;
   }

   @Override
   public void enter() {
      // Schedules ScreenAction 8 once, after 3 seconds.
      this.screen.engine.registerUpdateHandler(new DelayedCall(3.0F, false, new ScreenAction(this, 8)));
   }

   @Override
   public void exit() {
      // Leaving cancels the countdown.
      this.screen.countdown.cancel();
   }
}
