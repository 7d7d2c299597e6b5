package app.scene;

import app.scene.GameScene.EditorScreenCallback;
import actions.Action;
import actors.ActionArgs;
import entity.Actor;
import events.ActionEvent;

public final class RefreshListener implements Action.ActionListener {
   public final EditorScreenCallback owner;

   public RefreshListener(EditorScreenCallback owner) {
      this.owner = owner;
   }

   @Override
   public final void onActionFinished(ActionEvent modifier, Object item) {
      ActionArgs entity = (ActionArgs)item;
      this.owner.scene.extendedLayout = false;
      this.owner.scene.isPaused = false;
      // The contains checks stop a sprite from being added to the camera twice. Sprites 9, 20 and
      // 21 to 28 are added whenever absent; 10, 11, 29 and 30 only when their visible is true.
      // sprites needs at least 31 entries.
      if (!this.owner.scene.camera.visibleSprites.contains(this.owner.scene.sprites.get(9))) {
         this.owner.scene.camera.registerTouchArea(this.owner.scene.sprites.get(9));
      }

      if (!this.owner.scene.camera.visibleSprites.contains(this.owner.scene.sprites.get(10)) && this.owner.scene.sprites.get(10).visible) {
         this.owner.scene.camera.registerTouchArea(this.owner.scene.sprites.get(10));
      }

      if (!this.owner.scene.camera.visibleSprites.contains(this.owner.scene.sprites.get(11)) && this.owner.scene.sprites.get(11).visible) {
         this.owner.scene.camera.registerTouchArea(this.owner.scene.sprites.get(11));
      }

      if (!this.owner.scene.camera.visibleSprites.contains(this.owner.scene.sprites.get(20))) {
         this.owner.scene.camera.registerTouchArea(this.owner.scene.sprites.get(20));
      }

      if (this.owner.scene.sprites.get(29).visible && !this.owner.scene.camera.visibleSprites.contains(this.owner.scene.sprites.get(29))) {
         this.owner.scene.camera.registerTouchArea(this.owner.scene.sprites.get(29));
      }

      if (this.owner.scene.sprites.get(30).visible && !this.owner.scene.camera.visibleSprites.contains(this.owner.scene.sprites.get(30))) {
         this.owner.scene.camera.registerTouchArea(this.owner.scene.sprites.get(30));
      }

      // The upper bound is exclusive, so this covers 21 to 28; 29 is handled above with its visible
      // check.
      for(int index = 21; index < 29; ++index) {
         if (!this.owner.scene.camera.visibleSprites.contains(this.owner.scene.sprites.get(index))) {
            this.owner.scene.camera.registerTouchArea(this.owner.scene.sprites.get(index));
         }
      }

      GameScene scene;
      // sprite and the scene field refer to the same object, so visible set through the field
      // and ignoreUpdate set through sprite change one sprite.
      Actor sprite = (scene = this.owner.scene).nextButton;
      scene.nextButton.visible = false;
      sprite.ignoreUpdate = true;
      sprite = scene.frameSprite;
      scene.frameSprite.visible = false;
      sprite.ignoreUpdate = true;
      sprite = scene.backButton;
      scene.backButton.visible = false;
      sprite.ignoreUpdate = true;
      sprite = scene.panelAuto;
      scene.panelAuto.visible = false;
      sprite.ignoreUpdate = true;
      sprite = scene.closeButton;
      scene.closeButton.visible = false;
      sprite.ignoreUpdate = true;
      sprite = scene.overlay;
      scene.overlay.visible = false;
      sprite.ignoreUpdate = true;
      sprite = scene.logo;
      scene.logo.visible = false;
      sprite.ignoreUpdate = true;
   }

   @Override
   public final void onActionStarted(ActionEvent modifier, Object item) {
      ActionArgs entity = (ActionArgs)item;
   }
}
