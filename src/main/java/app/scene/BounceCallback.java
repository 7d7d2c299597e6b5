package app.scene;

/**
 * Gives sprite 9 and label 10 a short up-and-back bounce.
 */
public final class BounceCallback implements k3.g_2.a_2 {
    public BounceCallback(BackButtonCallback owner) { this.owner = owner; }
    public final BackButtonCallback owner;

    @Override
    public final void c(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        System.out.println(owner.owner.screen.labels.get(10).H / 2f + owner.owner.screen.labels.get(10).m);
        owner.owner.screen.sprites.get(9).f();
        // Each goes from its current m to m + 10 and back, 0.3 per leg, so it ends where it began.
        // The m values are read when the modifier is built.
        owner.owner.screen.sprites.get(9).L(new k3.h_2(
            new k3.n_2(
                new k3.i_2(0.3f, owner.owner.screen.sprites.get(9).m, owner.owner.screen.sprites.get(9).m + 10f),
                new k3.i_2(0.3f, owner.owner.screen.sprites.get(9).m + 10f, owner.owner.screen.sprites.get(9).m))));
        owner.owner.screen.labels.get(10).L(new k3.h_2(
            new k3.n_2(
                new k3.i_2(0.3f, owner.owner.screen.labels.get(10).m, owner.owner.screen.labels.get(10).m + 10f),
                new k3.i_2(0.3f, owner.owner.screen.labels.get(10).m + 10f, owner.owner.screen.labels.get(10).m))));
    }

    @Override
    public final void g(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
    }
}
