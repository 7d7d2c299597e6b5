package app.scene;

import actions.Action;
import events.ActionEvent;
import text.Label2;

/**
 * Listens to the COMBO label of Board.spawnHitEffect: once it has risen and faded, its removal is
 * posted, as judgeNote does for its own COMBO labels. Nothing is posted while the board is paused.
 */
public final class ResultAnimationHandler implements Action.ActionListener {
    public final Board board;
    public final Label2 combo;

    public ResultAnimationHandler(Board board, Label2 combo) {
        this.board = board;
        this.combo = combo;
    }

    @Override
    public final void onActionFinished(ActionEvent action, Object item) {
        if (!board.paused) {
            board.taskQueue.post(new ComboCleanup(combo, 3));
        }
    }

    @Override
    public final void onActionStarted(ActionEvent action, Object item) {
    }
}
