package callback;

/**
 * A drag note the chart maker previews (GameBoard, through Board.scheduleReset and SlotResetTask):
 * the grid cell it starts from and its steps (1 left, 2 up, 3 right, 4 down).
 */
public final class Callback {
    public final int cell;
    public final int[] moves;

    public Callback(int cell, int[] moves) {
        this.cell = cell;
        this.moves = moves;
    }
}
