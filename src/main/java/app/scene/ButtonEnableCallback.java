/*
 * An action listener. On start it calls setTransitionVisible(1) on the owner's game. On finish it
 * does three things: it recolors the backdrop and fades in layer 11, except for media types "km4"
 * and "kmv"; it shows the bar when elapsedTime is positive; and it gives the sprite and the tile
 * animation each a 0.25 tween from minus their height to 0. The tile animation's tween sits behind
 * a ScreenSetupListener built from this object.
 */
package app.scene;

import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.KeyFrameTween;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;
import shape.BarSprite;
import sprite.Sprite;
import text.Label;
import text.Label2;

import animation.TileAnimation;
import com.meldeto.BBVM.game.BBVMgame;

public final class ButtonEnableCallback implements Action.ActionListener {
   /**
    * owner.state supplies the game, the backdrop and the layers list used by both listener
    * methods.
    */
   public final TrackLoadAction owner;
   public final BarSprite bar;
   public final Sprite sprite;
   public final TileAnimation tileAnimation;
   public final Sprite panelSprite;
   public final Sprite buttonSprite;
   public final Label2 valueLabel;
   public final BarSprite barFrame;
   public final Label titleLabel;
   public final Sprite leftSprite;
   public final Sprite rightSprite;
   public final Label2 hintLabel;
   public final float delay;
   // ExitClickHandler's names (through ScreenSetupListener) for the eight HUD parts, in the
   // constructor's order: the pause button, its back and mark, the song position, the score, the
   // life gauge's back, the gauge and the SCORE caption.
   public final Sprite button1, button2, button6, button7;
   public final Label2 button3, button8;
   public final BarSprite button4;
   public final Label button5;

   public ButtonEnableCallback(TrackLoadAction owner, BarSprite bar, Sprite sprite, TileAnimation tileAnimation, Sprite panelSprite, Sprite buttonSprite, Label2 valueLabel, BarSprite barFrame, Label titleLabel, Sprite leftSprite, Sprite rightSprite, Label2 hintLabel, float delay) {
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
      // Each buttonN alias holds the same reference as its named field, so work done through
      // either name reaches one object. A change to the constructor must keep both sets of
      // assignments in step.
      this.button1 = panelSprite; this.button2 = buttonSprite; this.button3 = valueLabel; this.button4 = barFrame;
      this.button5 = titleLabel; this.button6 = leftSprite; this.button7 = rightSprite; this.button8 = hintLabel;
   }

   /**
    * owner.state.game must be a BBVMgame, or the cast throws ClassCastException before
    * setTransitionVisible runs.
    */
   @Override public final void onActionStarted(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
      ((BBVMgame)this.owner.state.game).setTransitionVisible(1);
   }

   @Override public final void onActionFinished(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
      // mediaType must not be null, or equals throws. For "km4" and "kmv", the backdrop and layer 11
      // are left as they are.
      if (!GameState.mediaType.equals("km4") && !GameState.mediaType.equals("kmv")) {
         this.owner.state.backdrop.setColor(1.0F, 0.876F, 0.745F, 1.0F);
         this.owner.state.layers.get(11).ignoreUpdate = false;
         // Layer 11 is set to all-zero color so the fade below opens from 0 rather than from its
         // previous color. The layers list needs at least twelve entries.
         this.owner.state.layers.get(11).setColor(0.0F, 0.0F, 0.0F, 0.0F);
         // Fade the layer in: color and alpha from 0 to 1 at the same time.
         ActionSequence fadeIn = new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F));
         Sequence fadeSequence = new Sequence(fadeIn);
         this.owner.state.layers.get(11).addAction(fadeSequence);
         this.owner.state.layers.get(11).visible = true;
      }

      // An elapsedTime of 0 or below leaves the bar's ignoreUpdate and visible as they were.
      if (GameState.elapsedTime > 0.0F) {
         this.bar.ignoreUpdate = false;
         this.bar.visible = true;
      }

      // The tween gets 0.25, the sprite's negated height and 0. Height is read here, so a height
      // of 120 gives -120 and 0.
      KeyFrameTween spriteTween = new KeyFrameTween(0.25F, -this.sprite.height, 0.0F);
      this.sprite.addAction(spriteTween);
      Sequence sequence = new Sequence(
         new ScreenSetupListener(this),
         new KeyFrameTween(0.25F, -this.tileAnimation.height, 0.0F)
      );
      this.tileAnimation.addAction(sequence);
   }
}
