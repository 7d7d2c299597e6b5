package app.scene;

import actions.Action.ActionListener;
import events.ActionEvent;
import entities.ActionArgs;

public final class MenuListener implements ActionListener {
   public final MenuSlideListener listener;

   public MenuListener(MenuSlideListener listener) {
      this.listener = listener;
   }

   @Override
   public void onPressed(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      // Each button is added only if absent, so repeated presses never attach a child twice.
      if (!this.listener.parent.parent.outer.resources.children.contains(this.listener.parent.parent.outer.buttons.get(16))) {
         // Buttons are attached in the order 16, 14, 15, and that order sets their position among
         // the children.
         this.listener.parent.parent.outer.resources.addChild(this.listener.parent.parent.outer.buttons.get(16));
      }

      if (!this.listener.parent.parent.outer.resources.children.contains(this.listener.parent.parent.outer.buttons.get(14))) {
         this.listener.parent.parent.outer.resources.addChild(this.listener.parent.parent.outer.buttons.get(14));
      }

      if (!this.listener.parent.parent.outer.resources.children.contains(this.listener.parent.parent.outer.buttons.get(15))) {
         this.listener.parent.parent.outer.resources.addChild(this.listener.parent.parent.outer.buttons.get(15));
      }

      // Unpausing comes after the buttons are restored.
      this.listener.parent.parent.outer.isPaused = false;
   }

   @Override
   public void onReleased(ActionEvent event, Object data) {
      // customButton becomes visible on release, not on press.
      ActionArgs args = (ActionArgs)data;
      this.listener.parent.parent.outer.customButton.visible = true;
   }
}
