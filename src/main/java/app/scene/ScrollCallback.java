package app.scene;

public final class ScrollCallback implements k3.g_2.a_2 {
   public final ScrollCallback2 owner;

   public ScrollCallback(ScrollCallback2 owner) {
      this.owner = owner;
   }

   @Override public final void g(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
   }

   @Override public final void c(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
      owner.screen.outer.frameSprite.a_5 = false;
      owner.screen.outer.frameSprite.b_4 = true;
      // b_4 is cleared before the logo is placed and the move attached.
      owner.screen.outer.logo.b_4 = false;
      // Place the logo one label width to the left, then slide it back to x 0.
      owner.screen.outer.logo.x(-owner.screen.sourceLabel.H, owner.screen.outer.logo.n);
      ItemResetListener listener = new ItemResetListener(this);
      // The move starts at the same -H used for placement, so the logo does not jump. It lasts
      // 0.25.
      k3.i_2 move = new k3.i_2(0.25F, -owner.screen.sourceLabel.H, 0.0F);
      k3.n_2 sequence = new k3.n_2(listener, move);
      owner.screen.outer.logo.L(sequence);
   }
}
