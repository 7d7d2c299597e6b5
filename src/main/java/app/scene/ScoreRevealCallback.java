/*
 * Final step of the delayed sequence that PerfectScoreCallback queues. When the delay ends, it
 * flashes the rank group's judgement on the group's lane unless the board is paused.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

    public final class ScoreRevealCallback implements Action.ActionListener {

        public final PerfectScoreCallback owner;

        @Override
        public final void onActionFinished(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            Board.RankGroup rank = owner.owner;
            Board board = rank.board;
            // The board's paused flag is checked again at the end of the delay, just as it was
            // checked when the delay was queued.
            if (!board.paused) {
                Board.flashJudgement(board,rank.lane, 1, 4, 1, rank.judgement);
            }
        }

        @Override
        public final void onActionStarted(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
        }

        public ScoreRevealCallback(PerfectScoreCallback owner1) {
            owner = owner1;
        }
    }
