package app.scene;

public final class ShiftCameraListener implements k3.g_2.a_2 {
    public final SlideInCallback owner;

    public ShiftCameraListener(SlideInCallback host) {
        this.owner = host;
    }

    @Override
    public final void c(q4.f_2 event, Object args) {
        GameScene gs = this.owner.holder.scene;

        gs.nextButton.a_5 = false;
        gs.nextButton.b_4 = true;
        gs.logo.b_4 = false;
        // Logo x is set to -distance, keeping n, before a modifier given the same -distance and 0
        // starts.
        gs.logo.x(-this.owner.holder.shift.distance, gs.logo.n);
        this.owner.holder.scene.logo.L(new k3.n_2(
                new EnsureItemsListener(this),
                new k3.i_2(0.25f, -this.owner.holder.shift.distance, 0.0f)));
    }

    @Override
    public final void g(q4.f_2 event, Object args) {
    }
}
