package app.scene;

import animation.TileAnimation;
import com.meldeto.BBVM.game.BBVMgame;

public final class ButtonEnableCallback implements k3.g_2.a_2 {
   public final TrackLoadAction owner;
   public final l3.c_2 bar;
   public final p3.c_2 sprite;
   public final TileAnimation tileAnimation;
   public final p3.c_2 panelSprite;
   public final p3.c_2 buttonSprite;
   public final q3.b_2 valueLabel;
   public final l3.c_2 barFrame;
   public final q3.a_2 titleLabel;
   public final p3.c_2 leftSprite;
   public final p3.c_2 rightSprite;
   public final q3.b_2 hintLabel;
   public final float delay;

   public ButtonEnableCallback(TrackLoadAction owner, l3.c_2 bar, p3.c_2 sprite, TileAnimation tileAnimation, p3.c_2 panelSprite, p3.c_2 buttonSprite, q3.b_2 valueLabel, l3.c_2 barFrame, q3.a_2 titleLabel, p3.c_2 leftSprite, p3.c_2 rightSprite, q3.b_2 hintLabel, float delay) {
      this.owner = owner;
      this.bar = bar;
      this.sprite = sprite;
      this.tileAnimation = tileAnimation;
      this.panelSprite = panelSprite;
      this.buttonSprite = buttonSprite;
      this.valueLabel = valueLabel;
      this.barFrame = barFrame;
      this.titleLabel = titleLabel;
      this.leftSprite = leftSprite;
      this.rightSprite = rightSprite;
      this.hintLabel = hintLabel;
      this.delay = delay;
   }

   @Override public final void g(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
      ((BBVMgame)this.owner.state.game).setTransitionVisible(1);
   }

   @Override public final void c(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
      // bossTag must not be null, or equals throws. For "km4" and "kmv", the backdrop and layer 11
      // are left as they are.
      if (!GameState.bossTag.equals("km4") && !GameState.bossTag.equals("kmv")) {
         this.owner.state.backdrop.N(1.0F, 0.876F, 0.745F, 1.0F);
         this.owner.state.layers.get(11).b_4 = false;
         // Layer 11 is set to all-zero values before the fade is attached, so the fade begins from
         // zero.
         this.owner.state.layers.get(11).N(0.0F, 0.0F, 0.0F, 0.0F);
         // Fade the layer in: color and alpha from 0 to 1 at the same time.
         k3.k_2 fadeIn = new k3.k_2(new k3.b_2(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new k3.a_2(0.5F, 0.0F, 1.0F));
         k3.n_2 fadeSequence = new k3.n_2(fadeIn);
         this.owner.state.layers.get(11).L(fadeSequence);
         this.owner.state.layers.get(11).a_5 = true;
      }

      // Only a positive elapsedTime sets the bar flags. Zero or less leaves them unchanged.
      if (GameState.elapsedTime > 0.0F) {
         this.bar.b_4 = false;
         this.bar.a_5 = true;
      }

      k3.j_2 spriteTween = new k3.j_2(-this.sprite.I, 0.0F, e0.r_2.b());
      this.sprite.L(spriteTween);
      k3.n_2 sequence = new k3.n_2(
         new ScreenSetupListener(this),
         new k3.j_2(-this.tileAnimation.I, 0.0F, e0.r_2.b())
      );
      this.tileAnimation.L(sequence);
   }
}
