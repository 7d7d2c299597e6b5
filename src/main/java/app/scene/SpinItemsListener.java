package app.scene;

public final class SpinItemsListener implements k3.g_2.a_2 {
    public final GameScene owner;

    public SpinItemsListener(GameScene host) {
        this.owner = host;
    }

    @Override
    public final void c(q4.f_2 event, Object args) {
        this.owner.sprites.get(9).a_5 = false;
        this.owner.sprites.get(10).a_5 = false;
        this.owner.labels.get(10).a_5 = false;
        this.owner.labels.get(11).a_5 = false;
        this.owner.labels.get(12).a_5 = false;
        // Sprite 0 and frame 0 take their negated I. Sprite 1 and frame 1 take a fixed 720. All
        // four use 0.25.
        this.owner.sprites.get(0).L(new k3.j_2(0.25f, this.owner.sprites.get(0).n, -this.owner.sprites.get(0).I));
        this.owner.sprites.get(1).L(new k3.j_2(0.25f, this.owner.sprites.get(1).n, 720.0f));
        this.owner.frameSprite.get(0).L(new k3.j_2(0.25f, this.owner.frameSprite.get(0).n, -this.owner.frameSprite.get(0).I));
        this.owner.frameSprite.get(1).L(new k3.j_2(0.25f, this.owner.frameSprite.get(1).n, 720.0f));
        // ExitListener is attached to the background's k3.m_2 modifier.
        this.owner.background.L(new k3.n_2(new ExitListener(this), new k3.m_2(0.3f, 1.0f, 0.0f)));
    }

    @Override
    public final void g(q4.f_2 event, Object args) {
    }
}
