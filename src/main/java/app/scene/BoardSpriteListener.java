package app.scene;

/** Owner of UnlockCallback, which hides the maker board's sprite 40; nothing builds it. */
public final class BoardSpriteListener {
    public final GameBoard board;

    public BoardSpriteListener(GameBoard board) {
        this.board = board;
    }
}
