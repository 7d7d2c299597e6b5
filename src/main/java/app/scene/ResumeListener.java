package app.scene;

public final class ResumeListener implements k3.g_2.a_2 {
    public final GameBoard.Strip owner;

    public ResumeListener(GameBoard.Strip host) {
        this.owner = host;
    }

    @Override
    public final void c(q4.f_2 event, Object args) {
        // c clears O and L and calls P(1.0) on sprites 65 and 66. g sets O back to true.
        this.owner.O = false;
        this.owner.L = false;
        this.owner.scene.sprites.get(65).P(1.0f);
        this.owner.scene.sprites.get(66).P(1.0f);
    }

    @Override
    public final void g(q4.f_2 event, Object args) {
        this.owner.O = true;
    }
}
