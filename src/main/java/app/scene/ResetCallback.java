package app.scene;

public final class ResetCallback implements k3.g_2.a_2 {
   public final MenuScene.ResetOwner owner;

   public ResetCallback(MenuScene.ResetOwner owner) {
      this.owner = owner;
   }

   @Override public final void g(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
   }

   @Override public final void c(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
      // sprites must hold an entry at index 29.
      owner.outer.sprites.get(29).a_5 = false;
      owner.outer.sprites.get(29).b_4 = true;
   }
}
