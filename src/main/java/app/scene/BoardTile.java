package app.scene;

/**
 * One maker cell as GameBoard.saveHistory records it for undo: its index, its note (button,
 * duration, pressure, hit count) and its drag source {source column, target column, state}, or
 * null when the cell has none. The array is kept as given, not copied.
 */
public final class BoardTile {
    public final int index;
    public final int button;
    public final long duration;
    public final double pressure;
    public final int hitCount;
    public final int[] dragSource;

    public BoardTile(int index, int button, long duration, double pressure, int hitCount, int[] dragSource) {
        this.index = index;
        this.button = button;
        this.duration = duration;
        this.pressure = pressure;
        this.hitCount = hitCount;
        this.dragSource = dragSource;
    }
}
