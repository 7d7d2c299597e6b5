/*
 * A 1280 by 720 bar sprite used as a skip control. When a skip fires, it clears the game's
 * audioEngine touch areas and actions, hides the subtitle and title text, and registers a
 * FrameListener.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import input.TouchEvent;
import shape.BarSprite;

public final class SkipInputHandler extends BarSprite {
   public final BBVMgame game;
   public boolean armed = false;

   public SkipInputHandler(BBVMgame game) {
      super(0.0F, 0.0F, 1280.0F, 720.0F);
      this.game = game;
   }

   @Override
   public final boolean onAreaTouched(TouchEvent event) {
      // action 0 arms the skip, a following action 1 performs it
      switch(event.action) {
      case 0:
         this.armed = true;
         break;
      // An action 1 without an earlier action 0 does nothing, and any other action leaves armed
      // unchanged.
      case 1:
         if (this.armed) {
            System.out.println("skip");
            // armed is reset first, so a second action 1 does nothing until another action 0
            // arrives.
            this.armed = false;
            this.game.audioEngine.clearTouchAreas();
            this.game.audioEngine.clearActions();
            this.game.subtitleText.visible = false;
            this.game.titleText.visible = false;
            this.game.audioEngine.registerUpdateHandler(new FrameListener(this));
         }
      }

      // true is returned for every action, armed or not.
      return true;
   }
}
