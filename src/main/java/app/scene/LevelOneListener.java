/*
 * Starts animation set 1 on the result screen reached through button.outer when the watched action
 * finishes; both callbacks cast their data to ActionArgs, so other data types throw.
 */
package app.scene;

import actions.Action.ActionListener;
import events.ActionEvent;
import actors.ActionArgs;

public final class LevelOneListener implements ActionListener {
   public final ResultScreen.ExitOwner button;

   public LevelOneListener(ResultScreen.ExitOwner button) {
      this.button = button;
   }

   @Override
   public void onActionFinished(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      this.button.outer.startAnimations(1);
   }

   @Override
   public void onActionStarted(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
   }
}
