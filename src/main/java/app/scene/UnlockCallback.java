package app.scene;

public final class UnlockCallback implements k3.g_2.a_2 {
    public UnlockCallback(BoardSpriteListener owner) { this.owner = owner; }
    public final BoardSpriteListener owner;

    /**
     * Sprite 40 must exist in the board's list, or get throws IndexOutOfBoundsException.
     */
    @Override
    public final void c(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        owner.board.sprites.get(40).a_5 = false;
        owner.board.sprites.get(40).b_4 = true;
    }

    @Override
    public final void g(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
    }
}
