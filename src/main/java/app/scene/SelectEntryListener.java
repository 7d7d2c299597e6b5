/*
 * When an action finishes, sets the rotation center X of one entry in the board's ghost chain for
 * the owner's lane to that entry's width. index is one-based, so index 1 changes element 0.
 */
package app.scene;

import java.util.Objects;
import actions.Action;
import events.ActionEvent;

public final class SelectEntryListener implements Action.ActionListener {
    public final Board.RankGroup owner;
    public final int index;

    public SelectEntryListener(final Board.RankGroup owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        // requireNonNull throws NullPointerException when the lane has no chain.
        Objects.requireNonNull(owner.board.ghostChains.get(owner.lane)).get(index - 1).setRotationCenterX(Objects.requireNonNull(owner.board.ghostChains.get(owner.lane)).get(index - 1).width);
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
    }
}
