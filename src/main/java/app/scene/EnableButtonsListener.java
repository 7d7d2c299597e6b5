package app.scene;

import actions.Action.ActionListener;
import events.ActionEvent;
import entities.ActionArgs;

public final class EnableButtonsListener implements ActionListener {
   public final GameScreen.ButtonHandler handler;

   public EnableButtonsListener(GameScreen.ButtonHandler handler) {
      this.handler = handler;
   }

   /**
    * Controls 35 and 11 and label 14 are hidden and enabled together. Those indices must exist in
    * the outer lists, or get throws.
    */
   @Override
   public void onPressed(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      this.handler.outer.controls.get(35).visible = false;
      this.handler.outer.controls.get(11).visible = false;
      this.handler.outer.labels.get(14).visible = false;
      this.handler.outer.controls.get(11).enabled = true;
      this.handler.outer.controls.get(35).enabled = true;
      this.handler.outer.labels.get(14).enabled = true;
   }

   @Override
   public void onReleased(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
   }
}
