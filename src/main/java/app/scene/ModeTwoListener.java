package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import actions.Action.ActionListener;
import events.ActionEvent;
import actors.ActionArgs;

public final class ModeTwoListener implements ActionListener {
   public final ModeSelectScreen.ModeTwoButton button;

   public ModeTwoListener(ModeSelectScreen.ModeTwoButton button) {
      this.button = button;
   }

   /**
    * Selects mode 2. activity must be a BBVMgame or the cast throws. Release does nothing.
    */
   @Override
   public void onActionFinished(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      ((BBVMgame)this.button.outer.activity).selectMode(2);
   }

   @Override
   public void onActionStarted(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
   }
}
