package app.scene;

/**
 * Starts a 0.5f k3.k_2 modifier on buttons 5, 6 and 7 and on sprite 41. Button 6 gets one only
 * while its a_5 is set.
 */
public final class PulseButtonsListener implements k3.g_2.a_2 {
    public final GameBoard.LevelGroup owner;

    public PulseButtonsListener(final GameBoard.LevelGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        // Each button passes its current i, j and k_3 to k3.b_2, while sprite 41 below is given
        // fixed 1.0f values.
        owner.outer.buttons3.get(5).L(new k3.k_2(
                new k3.b_2(0.5f, owner.outer.buttons3.get(5).i, 0.0f, owner.outer.buttons3.get(5).j, 0.0f,
                        owner.outer.buttons3.get(5).k_3, 0.0f),
                new k3.a_2(0.5f, 1.0f, 0.0f)));
        if (owner.outer.buttons3.get(6).a_5) {
            owner.outer.buttons3.get(6).L(new k3.k_2(
                    new k3.b_2(0.5f, owner.outer.buttons3.get(6).i, 0.0f, owner.outer.buttons3.get(6).j, 0.0f,
                            owner.outer.buttons3.get(6).k_3, 0.0f),
                    new k3.a_2(0.5f, 1.0f, 0.0f)));
        }
        owner.outer.buttons3.get(7).L(new k3.k_2(
                new k3.b_2(0.5f, owner.outer.buttons3.get(7).i, 0.0f, owner.outer.buttons3.get(7).j, 0.0f,
                        owner.outer.buttons3.get(7).k_3, 0.0f),
                new k3.a_2(0.5f, 1.0f, 0.0f)));
        // Only the sprite 41 modifier carries the MenuRefreshHandler callback.
        owner.outer.sprites.get(41).L(new k3.n_2(new MenuRefreshHandler(this),
                new k3.k_2(
                        new k3.b_2(0.5f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f),
                        new k3.a_2(0.5f, 1.0f, 0.0f))));
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
    }
}
