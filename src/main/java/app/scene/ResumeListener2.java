/*
 * Resumes the game screen when the watched action finishes: hidePanels runs on the outer screen
 * first, then isPaused is cleared. The start callback only casts its data to ActionArgs.
 */
package app.scene;

import actions.Action.ActionListener;
import events.ActionEvent;
import actors.ActionArgs;

public final class ResumeListener2 implements ActionListener {
   public final GameScene.ResumeHandler handler;

   public ResumeListener2(GameScene.ResumeHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onActionFinished(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      GameScene.hidePanels(this.handler.outer);
      this.handler.outer.isPaused = false;
   }

   @Override
   public void onActionStarted(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
   }
}
