package app.scene;

import actions.Action.ActionListener;
import events.ActionEvent;
import actors.ActionArgs;

public final class EnableButtonsListener implements ActionListener {
   public final GameScene.ButtonGroup handler;

   public EnableButtonsListener(GameScene.ButtonGroup handler) {
      this.handler = handler;
   }

   /**
    * Sprites 35 and 11 and label 14 are hidden and stop updating together. Those indices must
    * exist in the outer lists, or get throws.
    */
   @Override
   public void onActionFinished(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      this.handler.outer.sprites.get(35).visible = false;
      this.handler.outer.sprites.get(11).visible = false;
      this.handler.outer.labels.get(14).visible = false;
      this.handler.outer.sprites.get(11).ignoreUpdate = true;
      this.handler.outer.sprites.get(35).ignoreUpdate = true;
      this.handler.outer.labels.get(14).ignoreUpdate = true;
   }

   @Override
   public void onActionStarted(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
   }
}
