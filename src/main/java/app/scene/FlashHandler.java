package app.scene;

/**
 * Owner of TileFlashListener, which fades in the maker board's buttons3 38-42 and 23; nothing
 * builds it.
 */
public final class FlashHandler {
    public final GameBoard outer;

    public FlashHandler(GameBoard outer) {
        this.outer = outer;
    }
}
