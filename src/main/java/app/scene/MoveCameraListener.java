/*
 * Hides the logo and stops its updates when the watched action finishes, then starts two
 * 0.25-second MoveBy tweens: one on frameSprite, run after a TapCleanupCallback in a Sequence, and
 * one on background, which passes background.x as its horizontal amount. The scene is reached
 * through owner.owner.scene.
 */
package app.scene;

import app.scene.GameScene.SlideOutHandler;
import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;
import actions.Sequence;
import actions.MoveBy;

public final class MoveCameraListener implements Action.ActionListener {
   public final SlideOutHandler owner;

   public MoveCameraListener(SlideOutHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void onActionFinished(ActionEvent modifier, Object item) {
      ActionArgs entity = (ActionArgs)item;
      GameScene scene = this.owner.owner.scene;
      scene.logo.visible = false;
      scene.logo.ignoreUpdate = true;
      // frameSprite's updates are switched back on before its tween is added, while the logo's are
      // switched off as it is hidden.
      scene.frameSprite.ignoreUpdate = false;
      // Both tweens take their values from sprites.get(3).width, so changing that sprite's
      // width moves both frameSprite and background.
      scene.frameSprite.addAction(new Sequence(new TapCleanupCallback(this), new MoveBy(0.25F, -scene.sprites.get(3).width, 0.0F)));
      scene.background.addAction(new MoveBy(0.25F, scene.background.x, scene.sprites.get(3).width + 5.0F));
   }

   @Override
   public final void onActionStarted(ActionEvent modifier, Object item) {
      ActionArgs entity = (ActionArgs)item;
   }
}
