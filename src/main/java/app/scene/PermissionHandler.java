package app.scene;

/**
 * Owner of StoragePermissionListener: the maker intro's button for the device's own storage,
 * which reaches the game through the board.
 */
public final class PermissionHandler {
    public final GameBoard outer;

    public PermissionHandler(GameBoard outer) {
        this.outer = outer;
    }
}
