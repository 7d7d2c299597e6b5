package app.scene;

public final class HideButtonCallback implements k3.g_2.a_2 {

    public final GameScene.HideOwner screen;

    public HideButtonCallback(GameScene.HideOwner screen) {
        this.screen = screen;
    }

    @Override
    public void c(q4.f_2 event, Object payload) {

        // When c fires, sprite 30 gets a_5 cleared and b_4 set; g ignores its event.
        screen.scene.sprites.get(30).a_5 = false;
        screen.scene.sprites.get(30).b_4 = true;
    }

    @Override
    public void g(q4.f_2 event, Object payload) {
    }
}
