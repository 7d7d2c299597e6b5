/*
 * Removes one sprite from a row's chain and one from its ghost chain, detaching each from the
 * scene before dropping it from its list. Afterwards the row's first chain sprite is either
 * centred on the last one or hidden. Which happens depends only on the length of counts.
 */
package app.scene;

import java.util.Objects;

/**
 * Disposes and removes one sprite from each chain of a row, then repositions or hides the row's first sprite.
 */
public final class RemoveNoteRunnable implements Runnable {

    public final Board board;
    public final int row;
    public final int indexA;
    public final int indexB;
    public final int[] counts;

    public RemoveNoteRunnable(Board board, int row, int indexA, int indexB, int[] counts) {
        this.board = board;
        this.row = row;
        this.indexA = indexA;
        this.indexB = indexB;
        this.counts = counts;

    }

    @Override
    public void run() {
        // Each sprite is fetched and detached before remove(index), because removal shifts later
        // sprites into that index. requireNonNull throws NullPointerException when no chain is
        // stored for the row.
        Objects.requireNonNull(this.board.chains.get(this.row)).get(this.indexA).detachSelf();
        Objects.requireNonNull(this.board.chains.get(this.row)).remove(this.indexA);
        Objects.requireNonNull(this.board.ghostChains.get(this.row)).get(this.indexB).detachSelf();
        Objects.requireNonNull(this.board.ghostChains.get(this.row)).remove(this.indexB);
        // The first sprite's centre moves to the last sprite's centre: a last sprite at x 100 with
        // width 40 and a first sprite of width 20 give x = 100 + 20 - 10 = 110. Both branches need
        // the chain to still hold a sprite after the removal.
        if (this.counts.length > 1) {
            // Center the first sprite on the last one.
            Objects.requireNonNull(this.board.chains.get(this.row)).get(0).setPosition(Objects.requireNonNull(this.board.chains.get(this.row)).get(Objects.requireNonNull(this.board.chains.get(this.row)).size() - 1).x + Objects.requireNonNull(this.board.chains.get(this.row)).get(Objects.requireNonNull(this.board.chains.get(this.row)).size() - 1).width / 2 - Objects.requireNonNull(this.board.chains.get(this.row)).get(0).width / 2, Objects.requireNonNull(this.board.chains.get(this.row)).get(Objects.requireNonNull(this.board.chains.get(this.row)).size() - 1).y + Objects.requireNonNull(this.board.chains.get(this.row)).get(Objects.requireNonNull(this.board.chains.get(this.row)).size() - 1).height / 2 - Objects.requireNonNull(this.board.chains.get(this.row)).get(0).height / 2);
        } else {
            // The first sprite is hidden and stops updating.
            Objects.requireNonNull(this.board.chains.get(this.row)).get(0).visible = false;
            Objects.requireNonNull(this.board.chains.get(this.row)).get(0).ignoreUpdate = true;
        }

    }
}
