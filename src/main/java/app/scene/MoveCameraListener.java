package app.scene;

public final class MoveCameraListener implements k3.g_2.a_2 {
   public final SlideOutHandler owner;

   public MoveCameraListener(SlideOutHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void c(q4.f_2 modifier, Object item) {
      j3.b_2 entity = (j3.b_2)item;
      GameScene scene = this.owner.owner.scene;
      scene.logo.a_5 = false;
      scene.logo.b_4 = true;
      scene.frameSprite.b_4 = false;
      // Both tweens take their values from sprites.get(3).H, so changing that sprite's H moves
      // both frameSprite and background.
      scene.frameSprite.L(new k3.n_2(new TapCleanupCallback(this), new k3.i_2(0.25F, -scene.sprites.get(3).H, 0.0F)));
      scene.background.L(new k3.i_2(0.25F, scene.background.m, scene.sprites.get(3).H + 5.0F));
   }

   @Override
   public final void g(q4.f_2 modifier, Object item) {
      j3.b_2 entity = (j3.b_2)item;
   }
}
