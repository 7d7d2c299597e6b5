/*
 * A listener whose start only casts entity to ActionArgs, and whose finish sends message 8 to
 * owner.outer.game. That game must be a BBVMgame, or the cast throws ClassCastException.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class ExitCallback implements Action.ActionListener {
   public final ResultScreen.ExitOwner owner;

   public ExitCallback(ResultScreen.ExitOwner owner) {
      this.owner = owner;
   }

   @Override public final void onActionStarted(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
   }

   /**
    * Only onActionFinished does work here. It posts 8, while ResultDialogHandler posts 11.
    */
   @Override public final void onActionFinished(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
      ((BBVMgame)owner.outer.game).postMessage(8);
   }
}
