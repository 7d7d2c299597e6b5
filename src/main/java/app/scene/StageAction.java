package app.scene;

public final class StageAction implements k3.g_2.a_2 {
    public final StageResetHandler owner;

    public StageAction(StageResetHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void c(q4.f_2 event, j3.b_2 args) {
        StageResetHandler owner = this.owner;
        // Sprite 40 and target get opposite a_5/b_4 values.
        owner.parent.scene.sprites.get(40).a_5 = false;
        owner.parent.scene.sprites.get(40).b_4 = true;
        owner.parent.scene.panel.f();
        owner.parent.target.f();
        owner.parent.target.b_4 = false;
        owner.parent.target.a_5 = true;
        // Target starts its own step before the panel's.
        owner.parent.target.L(new k3.a_2(0.5f, 0.0f, 0.7f));
        // The panel's step is paired with ShowBonusCallback, which receives this action.
        owner.parent.scene.panel.L(new k3.n_2(
                new ShowBonusCallback(this),
                new k3.m_2(0.5f, 1.0f, 3.0f)));
    }

    @Override
    public final void g(q4.f_2 event, j3.b_2 args) {
    }
}
