package app.scene;

/**
 * Owners of the maker board's EnableButtonCallback and EnableLabelCallback, which hide its
 * sprites 40 and 81. Nothing builds them.
 */
public final class NoteScene {

    public static final class NoteClearCallback {
        public final GameBoard outer;

        public NoteClearCallback(GameBoard outer) {
            this.outer = outer;
        }
    }

    public static final class NoteResetCallback {
        public final GameBoard outer;

        public NoteResetCallback(GameBoard outer) {
            this.outer = outer;
        }
    }
}
