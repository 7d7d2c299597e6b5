package app.scene;

public final class CameraMoveListener implements k3.g_2.a_2
{
    public final ResumeListener4 owner;
    
    public CameraMoveListener(final ResumeListener4 owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void c(final q4.f_2 actionEvent, final Object o) {
        final GameScene outer = this.owner.owner.outer;
        outer.logo.a_5 = false;
        outer.logo.b_4 = true;
        outer.panelAuto.b_4 = false;
        // Places panelAuto at -H of sprites[4], which is also the start value of the k3.i_2 that
        // follows.
        outer.panelAuto.x(-outer.sprites.get(4).H, outer.panelAuto.n);
        // UnlockSlotHandler rides on panelAuto's sequence.
        final k3.n_2 sequence = new k3.n_2(new UnlockSlotHandler(this), new k3.i_2(0.25f, -outer.sprites.get(4).H, 0.0f));
        final j3.a_2 panelAuto = outer.panelAuto;
        panelAuto.L(sequence);
        // The background's target is sprites[4].H plus 5.
        outer.background.L(new k3.i_2(0.25f, outer.background.m, outer.sprites.get(4).H + 5.0f));
    }
    
    @Override
    public final void g(final q4.f_2 actionEvent, final Object o) {
    }
}
