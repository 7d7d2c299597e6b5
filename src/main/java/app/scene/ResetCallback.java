/*
 * When its action finishes, sets sprite 29 of owner.outer to not visible with ignoreUpdate true.
 * onActionStarted only casts entity, which throws if it is not an ActionArgs.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class ResetCallback implements Action.ActionListener {
   public final GameScene.OptionsSceneGroup owner;

   public ResetCallback(GameScene.OptionsSceneGroup owner) {
      this.owner = owner;
   }

   @Override public final void onActionStarted(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
   }

   @Override public final void onActionFinished(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
      owner.outer.sprites.get(29).visible = false;
      owner.outer.sprites.get(29).ignoreUpdate = true;
   }
}
