/*
 * Cleans up when its action ends. It posts message 2 to the host game, drops hitShapes, hides the
 * overlay at the origin, and removes the intro tween, music player and overlay sprites from the
 * host. Only introTween and musicPlayer are nulled. It then re-enables root updates, clears the
 * actions of panels.get(1) and posts a TaskRunner with code 9 to audio.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import animation.TaskRunner;
import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class ResetListener implements Action.ActionListener {
   public final StageScreen owner;

   public ResetListener(StageScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void onActionFinished(ActionEvent modifier, Object item) {
      ActionArgs entity = (ActionArgs)item;
      ((BBVMgame)this.owner.host).postMessage(2);
      // The null check lets a later finish skip this step; the list is emptied before the field is
      // dropped.
      if (this.owner.hitShapes != null) {
         this.owner.hitShapes.clear();
         this.owner.hitShapes = null;
      }

      this.owner.overlay.visible = false;
      this.owner.overlay.setPosition(0.0F, 0.0F);
      ((BBVMgame)this.owner.host).removeSprite(this.owner.introTween);
      this.owner.introTween = null;
      ((BBVMgame)this.owner.host).removeSprite(this.owner.musicPlayer);
      this.owner.musicPlayer = null;
      ((BBVMgame)this.owner.host).removeSprite(this.owner.overlay);
      this.owner.root.ignoreUpdate = false;
      this.owner.panels.get(1).clearActions();
      this.owner.audio.post(new TaskRunner(this, 9));
   }

   @Override
   public final void onActionStarted(ActionEvent modifier, Object item) {
      ActionArgs entity = (ActionArgs)item;
      // onActionStarted only sets root.visible; onActionFinished sets root.ignoreUpdate and
      // leaves visible as it was.
      this.owner.root.visible = true;
   }
}
