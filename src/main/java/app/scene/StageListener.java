package app.scene;

public final class StageListener implements k3.g_2.a_2 {
    public final GameScene owner;
    public final int stage;

    public StageListener(final GameScene owner, final int stage) {
        this.owner = owner;
        this.stage = stage;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        // Only stage 7 dispatches the s1.v_2 event, with 6.
        if (stage == 7) {
            owner.engine.dispatch(new s1.v_2(this, 6));
        }
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
        // Sets a_5 on sprite stage + 21; stage 3 sets sprite 24.
        owner.sprites.get(stage + 21).a_5 = true;
    }
}
