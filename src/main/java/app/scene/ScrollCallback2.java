package app.scene;

public final class ScrollCallback2 implements k3.g_2.a_2 {

    public final GameScene.ScrollOwner screen;

    public ScrollCallback2(GameScene.ScrollOwner screen) {
        this.screen = screen;
    }

    @Override
    public void c(q4.f_2 event, Object payload) {

        // The background moves to the target's H plus 5. The frame sprite moves to minus the
        // view's H, with ScrollCallback attached.
        screen.scene.background.L(new k3.i_2(0.25f,
                screen.scene.background.m, screen.target.H + 5));
        screen.scene.frameSprite.L(new k3.n_2(
                new ScrollCallback(this),
                new k3.i_2(0.25f, 0.0f, -screen.view.H)));

    }

    @Override
    public void g(q4.f_2 event, Object payload) {
    }
}
