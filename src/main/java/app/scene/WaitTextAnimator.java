/*
 * Cycles the loading label through the wait string followed by zero, one, two and then three dots,
 * one step per tick, then wraps back to zero dots.
 */
package app.scene;

import com.meldeto.BBVM.R;
import timing.Ticker;
import util.EntityUtils;

public final class WaitTextAnimator implements Ticker {
   public final LoadingScreen screen;
   public int frame;

   public WaitTextAnimator(LoadingScreen screen) {
      this.screen = screen;
      this.frame = 0;
   }

   @Override
   public void onTick() {
      // frame holds the text to show next. A value outside 0 to 3 matches no branch, so the label
      // stops changing.
      if (this.frame == 0) {
         // Frame 0 sets the bare string by resource id through EntityUtils instead of calling
         // setText directly.
         EntityUtils.setTextFromResource(this.screen.context, R.string.maker_wait, this.screen.label);
         this.frame = 1;
      } else if (this.frame == 1) {
         this.screen.label.setText(this.screen.context.getResources().getString(R.string.maker_wait) + ".");
         this.frame = 2;
      } else if (this.frame == 2) {
         this.screen.label.setText(this.screen.context.getResources().getString(R.string.maker_wait) + "..");
         this.frame = 3;
      } else if (this.frame == 3) {
         this.screen.label.setText(this.screen.context.getResources().getString(R.string.maker_wait) + "...");
         this.frame = 0;
      }
   }
}
