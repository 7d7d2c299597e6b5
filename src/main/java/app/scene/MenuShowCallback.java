package app.scene;

public final class MenuShowCallback implements k3.g_2.a_2 {
   public final GameScene.MenuOwner owner;

   public MenuShowCallback(GameScene.MenuOwner owner) {
      this.owner = owner;
   }

   @Override public final void g(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
   }

   @Override public final void c(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
      GameScene scene = owner.outer;
      // Both other panels are cleared before the menu panel is set, and page 1 is chosen only
      // after that.
      scene.startPanel.a_5 = false;
      scene.backPanel.a_5 = false;
      scene.menuPanel.a_5 = true;
      scene.setMenuPage(1);
   }
}
