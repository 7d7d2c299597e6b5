/*
 * Switches the game to mode 2 once the watched action finishes. The outer screen's game field is
 * cast to BBVMgame, so it must hold one or the cast throws.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import actions.Action.ActionListener;
import events.ActionEvent;
import actors.ActionArgs;

public final class ModeTwoListener implements ActionListener {
   public final GameScene.ModeTwoButton button;

   public ModeTwoListener(GameScene.ModeTwoButton button) {
      this.button = button;
   }

   @Override
   public void onActionFinished(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      ((BBVMgame)this.button.outer.game).selectMode(2);
   }

   @Override
   public void onActionStarted(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
   }
}
