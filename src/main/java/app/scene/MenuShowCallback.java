/*
 * On finish, switches owner.outer from its start and back panels to its menu panel, then calls
 * setMenuPage(1), so the page is set once the menu panel is already visible.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;

public final class MenuShowCallback implements Action.ActionListener {
   public final GameScene.MenuOwner owner;

   public MenuShowCallback(GameScene.MenuOwner owner) {
      this.owner = owner;
   }

   @Override public final void onActionStarted(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
   }

   @Override public final void onActionFinished(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
      GameScene scene = owner.outer;
      scene.startPanel.visible = false;
      scene.backPanel.visible = false;
      scene.menuPanel.visible = true;
      scene.setMenuPage(1);
   }
}
