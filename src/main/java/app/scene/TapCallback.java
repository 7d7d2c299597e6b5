package app.scene;

import timer.DelayedCall;
import timing.Ticker;

/**
 * Board.flashJudgement's timer: it fires when the perfect window of a note has passed. From then a
 * HitJudge steps the note's verdict down every tapDelay seconds (great, good, bad) and judges it
 * on the fourth step.
 */
public final class TapCallback implements Ticker {
    public final Board board;
    public final int keyID;
    public final float tapDelay;
    public final int lane;
    public final int noteType;
    public final int steps;
    public final int laneType;

    public TapCallback(Board board, int keyID, float tapDelay, int lane, int noteType, int steps, int laneType) {
        this.board = board;
        this.keyID = keyID;
        this.tapDelay = tapDelay;
        this.lane = lane;
        this.noteType = noteType;
        this.steps = steps;
        this.laneType = laneType;
    }

    @Override
    public final void onTick() {
        // HitJudge calls judgeNote(keyID, noteType, lane, steps, laneType): lane 3 (a hold) is
        // graded by its hold time, noteType is judgeNote's mode.
        board.glows.get(keyID).registerUpdateHandler(new DelayedCall(tapDelay, true, new HitJudge(board, lane, keyID, noteType, steps, laneType)));
    }
}
