package app.scene;

/**
 * Sets a_5 to false and P to 0.0f on the overlay, board sprites 0 to 5 and buttons 0 to 2. Then
 * shows label 1 with the text "3" and starts its modifiers.
 */
public final class ResetScoreboardListener implements k3.g_2.a_2 {
    public final TouchInputHandler owner;

    public ResetScoreboardListener(final TouchInputHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        owner.overlay.a_5 = false;
        owner.overlay.P(0.0f);
        owner.board.sprites.get(0).a_5 = false;
        owner.board.sprites.get(0).P(0.0f);
        owner.board.sprites.get(1).a_5 = false;
        owner.board.sprites.get(1).P(0.0f);
        owner.board.sprites.get(2).a_5 = false;
        owner.board.sprites.get(2).P(0.0f);
        owner.board.sprites.get(3).a_5 = false;
        owner.board.sprites.get(3).P(0.0f);
        owner.board.sprites.get(4).a_5 = false;
        owner.board.sprites.get(4).P(0.0f);
        owner.board.sprites.get(5).a_5 = false;
        owner.board.sprites.get(5).P(0.0f);
        owner.board.buttons3.get(0).a_5 = false;
        owner.board.buttons3.get(0).P(0.0f);
        owner.board.buttons3.get(1).a_5 = false;
        owner.board.buttons3.get(1).P(0.0f);
        owner.board.buttons3.get(2).a_5 = false;
        owner.board.buttons3.get(2).P(0.0f);
        owner.board.labels.get(1).b_4 = false;
        owner.board.labels.get(1).P(0.0f);
        owner.board.labels.get(1).a_5 = true;
        owner.board.labels.get(1).f0("3");
        // Q gets half the label's H and I. For an 80 by 40 label that is 40 and 20.
        owner.board.labels.get(1).Q(owner.board.labels.get(1).H / 2.0f, owner.board.labels.get(1).I / 2.0f);
        // The last argument is 640 minus half the label's H. For H = 100 it is 590.
        h3.a_2.j(owner.board.labels.get(1).I, 2.0f, 360.0f, owner.board.labels.get(1), 640.0f - owner.board.labels.get(1).H / 2.0f);
        // P(0.0f) is set again after h3.a_2.j, so the value still holds if that call changes it.
        owner.board.labels.get(1).P(0.0f);
        // PageTwoShowHandler is the callback for the two chained modifiers.
        owner.board.labels.get(1).L(new k3.n_2(new PageTwoShowHandler(this),
                new k3.m_2(0.5f, 0.0f, 3.0f, b0.a_2.w()),
                new k3.c_2(0.5f)));
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
    }
}
