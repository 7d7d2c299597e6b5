package app.scene;

public final class ButtonPulseCallback implements k3.g_2.a_2 {
   public final MenuScene owner;
   public final int index;

   public ButtonPulseCallback(MenuScene owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override public final void g(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
   }

   @Override public final void c(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
      owner.sprites.get(9).a_5 = true;
      owner.labels.get(10).a_5 = true;
      // Sprite 10 and label 11 are flagged only when a count is positive, but they are moved below
      // either way.
      if (owner.anyCountPositive()) {
         owner.sprites.get(10).a_5 = true;
         owner.labels.get(11).a_5 = true;
      }

      // The first pair moves +200 from its m and the second pair -200. m 300 ends at 500 or at
      // 100.
      k3.i_2 moveFirstSprite = new k3.i_2(0.25F, owner.sprites.get(9).m, owner.sprites.get(9).m + 200.0F);
      owner.sprites.get(9).L(moveFirstSprite);
      k3.i_2 moveSecondSprite = new k3.i_2(0.25F, owner.sprites.get(10).m, owner.sprites.get(10).m - 200.0F);
      owner.sprites.get(10).L(moveSecondSprite);
      k3.i_2 moveFirstLabel = new k3.i_2(0.25F, owner.labels.get(10).m, owner.labels.get(10).m + 200.0F);
      owner.labels.get(10).L(moveFirstLabel);
      ItemSyncListener listener = new ItemSyncListener(this);
      k3.i_2 moveSecondLabel = new k3.i_2(0.25F, owner.labels.get(11).m, owner.labels.get(11).m - 200.0F);
      // Only label 11's sequence carries ItemSyncListener.
      k3.n_2 sequence = new k3.n_2(listener, moveSecondLabel);
      owner.labels.get(11).L(sequence);
   }
}
