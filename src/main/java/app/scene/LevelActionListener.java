package app.scene;

/**
 * Each handler casts item to j3.b_2 and ignores it.
 */
public final class LevelActionListener implements k3.g_2.a_2 {
   public final SlideInHandler owner;

   public LevelActionListener(SlideInHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void c(q4.f_2 modifier, Object item) {
      j3.b_2 entity = (j3.b_2)item;
      this.owner.parent.scene.panelAuto.a_5 = false;
      this.owner.parent.scene.panelAuto.b_4 = true;
      this.owner.parent.scene.logo.b_4 = false;
      // The logo is placed at the same -target.H value passed to the k3.i_2 below, so that tween
      // starts where the logo already sits.
      this.owner.parent.scene.logo.x(-this.owner.parent.target.H, this.owner.parent.scene.logo.n);
      this.owner.parent.scene.logo.L(new k3.n_2(new RefillCallback(this), new k3.i_2(0.25F, -this.owner.parent.target.H, 0.0F)));
   }

   @Override
   public final void g(q4.f_2 modifier, Object item) {
      j3.b_2 entity = (j3.b_2)item;
   }
}
