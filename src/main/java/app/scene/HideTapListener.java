package app.scene;

public final class HideTapListener implements k3.g_2.a_2 {
    public final GameScene.ButtonGroup owner;

    public HideTapListener(final GameScene.ButtonGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        // Clears the group's L flag and calls d0(false) on sprite 10 before starting its 0.15f
        // modifier.
        owner.L = false;
        owner.outer.sprites.get(10).d0(false);
        owner.outer.sprites.get(10).L(new k3.m_2(0.15f, 0.0f, 1.0f, 1.0f, 1.0f));
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
    }
}
