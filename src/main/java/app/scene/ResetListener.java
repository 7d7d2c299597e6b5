package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import common.ActionRunnable;

public final class ResetListener implements k3.g_2.a_2 {
   public final StageScreen owner;

   public ResetListener(StageScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void c(q4.f_2 modifier, Object item) {
      j3.b_2 entity = (j3.b_2)item;
      ((BBVMgame)this.owner.host).postMessage(2);
      // hitShapes may already be null; it is only cleared and dropped when present.
      if (this.owner.hitShapes != null) {
         this.owner.hitShapes.clear();
         this.owner.hitShapes = null;
      }

      this.owner.overlay.a_5 = false;
      this.owner.overlay.x(0.0F, 0.0F);
      ((BBVMgame)this.owner.host).removeSprite(this.owner.introTween);
      this.owner.introTween = null;
      ((BBVMgame)this.owner.host).removeSprite(this.owner.musicPlayer);
      this.owner.musicPlayer = null;
      ((BBVMgame)this.owner.host).removeSprite(this.owner.overlay);
      this.owner.root.b_4 = false;
      this.owner.panels.get(1).b();
      // ActionRunnable code 9 is handed to audio only after the removals above.
      this.owner.audio.f(new ActionRunnable(this, 9));
   }

   @Override
   public final void g(q4.f_2 modifier, Object item) {
      j3.b_2 entity = (j3.b_2)item;
      // g only sets root.a_5; c sets root.b_4 and leaves a_5 as it was.
      this.owner.root.a_5 = true;
   }
}
