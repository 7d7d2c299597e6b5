package app.scene;

public final class SlideCameraListener implements k3.g_2.a_2 {
    public final GameScene.CameraGroup owner;

    public SlideCameraListener(final GameScene.CameraGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        // The slide distance is the negative of owner.target.H. PanelSlideHandler receives this
        // listener as its owner.
        owner.outer.logo.L(new k3.n_2(new PanelSlideHandler(this),
                new k3.i_2(0.25f, 0.0f, -owner.target.H)));
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
    }
}
