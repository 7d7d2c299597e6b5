/*
 * Drives the visuals and judgement of one hit around a single action. At start it shows the three
 * effects, the judge text and the duration bar, and marks the text "bad". At finish it marks the
 * text "perfect", sets the bar's frame duration from the board's latency and speed, and reports a
 * judgement unless the board is paused. GameState.isNewRecord decides both the touch registration
 * and which judgement call is used.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;

public final class TapAnimListener implements Action.ActionListener
{
    public final Board.HitOwner owner;
    
    @Override
    public final void onActionStarted(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
        this.owner.firstEffect.visible = true;
        this.owner.secondEffect.visible = true;
        this.owner.thirdEffect.visible = true;
        this.owner.judgeText.visible = true;
        this.owner.durationBar.visible = true;
        this.owner.judgeText.userData = "bad";
        // The judge text becomes a touch area only when this is not a new record; the contains
        // check keeps repeated starts from registering it twice.
        if (!GameState.isNewRecord && !this.owner.outer.actorPool.touchAreas.contains(this.owner.judgeText)) {
            this.owner.outer.actorPool.registerTouchArea(this.owner.judgeText);
        }
    }
    
    @Override
    public final void onActionFinished(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
        this.owner.judgeText.userData = "perfect";
        final Board board = this.owner.outer;
        // Duration in ms = ceil((1 − latency/1000) / speed / 20 × 1000). For example, latency 100
        // and speed 1 give 0.9 / 20 × 1000 = 45.
        final double ceil = Math.ceil((1.0f - board.latency / 1000.0f) / board.speed / 20.0f * 1000.0f);
        this.owner.durationBar.setFrameDuration((long)ceil, false);
        // Note type 2 during a new record goes to judgeNote and returns early; every other case
        // falls through to the static flashJudgement. Only one of the two ever runs, and neither
        // runs while the board is paused.
        if (this.owner.noteType == 2 && GameState.isNewRecord) {
            final Board judgingBoard = this.owner.outer;
            if (!judgingBoard.paused) {
                judgingBoard.judgeNote(this.owner.lane, 0, 1, 1, this.owner.noteType);
                return;
            }
        }
        final Board targetBoard = this.owner.outer;
        if (!targetBoard.paused) {
            Board.flashJudgement(targetBoard, this.owner.lane, 0, 1, 1, this.owner.noteType);
        }
    }
    
    public TapAnimListener(final Board.HitOwner owner) {
        this.owner = owner;
    }
}
