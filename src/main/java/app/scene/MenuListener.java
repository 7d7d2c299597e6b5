/*
 * Restores the screen's controls when the watched action finishes. Buttons 16, 14 and 15 of the
 * owning screen go back onto its camera, then isPaused is cleared; when the action starts,
 * customButton is shown.
 */
package app.scene;

import actions.Action.ActionListener;
import events.ActionEvent;
import actors.ActionArgs;

public final class MenuListener implements ActionListener {
   public final SlideOutCallback2 listener;

   public MenuListener(SlideOutCallback2 listener) {
      this.listener = listener;
   }

   @Override
   public void onActionFinished(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      // Each button is added only when the camera's touchAreas does not already hold it, so a
      // repeated finish does not add it twice.
      if (!this.listener.callback.owner.owner.camera.touchAreas.contains(this.listener.callback.owner.owner.buttons.get(16))) {
         this.listener.callback.owner.owner.camera.addChild(this.listener.callback.owner.owner.buttons.get(16));
      }

      if (!this.listener.callback.owner.owner.camera.touchAreas.contains(this.listener.callback.owner.owner.buttons.get(14))) {
         this.listener.callback.owner.owner.camera.addChild(this.listener.callback.owner.owner.buttons.get(14));
      }

      if (!this.listener.callback.owner.owner.camera.touchAreas.contains(this.listener.callback.owner.owner.buttons.get(15))) {
         this.listener.callback.owner.owner.camera.addChild(this.listener.callback.owner.owner.buttons.get(15));
      }

      // The game is unpaused only after all three buttons are back on the camera.
      this.listener.callback.owner.owner.isPaused = false;
   }

   @Override
   public void onActionStarted(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      this.listener.callback.owner.owner.customButton.visible = true;
   }
}
