package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

public final class ExitCallback implements k3.g_2.a_2 {
   public final ResultScreen.ExitOwner owner;

   public ExitCallback(ResultScreen.ExitOwner owner) {
      this.owner = owner;
   }

   @Override public final void g(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
   }

   /**
    * Only c does work here. It posts 8, while ResultDialogHandler posts 11.
    */
   @Override public final void c(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
      ((BBVMgame)owner.outer.game).postMessage(8);
   }
}
