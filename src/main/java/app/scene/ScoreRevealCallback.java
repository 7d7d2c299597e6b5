package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

    /**
     * Runs after the delay queued by PerfectScoreCallback and flashes the stored judgement on the
     * rank's lane. A paused board skips the flash; it is not deferred.
     */
    public final class ScoreRevealCallback implements Action.ActionListener {

        public final PerfectScoreCallback owner;

        @Override
        public final void onActionFinished(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            RhythmBoard.RankGroup rank = owner.owner;
            RhythmBoard board = rank.board;
            if (!board.paused) {
                RhythmBoard.flashJudgement(board,rank.lane, 1, 4, 1, rank.judgement);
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
