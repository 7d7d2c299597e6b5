/*
 * Listener on a RankGroup's action. On start it shows the glows, the note and the counter, marks
 * the note bad and, outside a new-record run, makes the note touchable. On finish it marks the
 * note perfect and sets the counter's frame duration. It then either queues a delayed
 * ScoreRevealCallback or starts Board.animateStep along the group's path.
 */
package app.scene;

import actions.Action;
import actions.Delay;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

    public final class PerfectScoreCallback implements Action.ActionListener {

        public final Board.RankGroup owner;

        @Override
        public final void onActionFinished(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            owner.note.userData = "perfect";
            float longPress = owner.timing;
            Board choreo = owner.board;
            float barSpeed = choreo.speed;
            // The duration in ms is ceil(((1 - latency/1000)/speed + timing/speed) / 20 * 1000).
            // With latency 0, speed 1 and timing 1 this gives ceil(2/20*1000) = 100.
            double hitTime = Math.ceil(((1.0f - choreo.latency / 1000.0f) / barSpeed + longPress / barSpeed) / 20.0f * 1000.0f);
            owner.counter.setFrameDuration((long) hitTime, false);
            Board.RankGroup rank = owner;
            int result = rank.judgement;
            // The reveal is delayed by timing/speed unless the judgement is 2 during a new-record
            // run. A paused board skips both paths.
            if (result != 2 || !GameState.isNewRecord) {
                Board board = rank.board;
                if (!board.paused) {
                    rank.note.addAction(new Sequence(new ScoreRevealCallback(this), new Delay(rank.timing / board.speed)));
                    return;
                }
                return;
            }
            Board choreo2 = rank.board;
            if (!choreo2.paused) {
                // Animation starts at step 0 and the timing is split evenly over the path indices;
                // a timing of 1.2 over 4 indices gives 0.3 each.
                Board.animateStep(choreo2, rank.pathIndices, 0, rank.lane, result, rank.timing / rank.pathIndices.length);
            }
        }

        @Override
        public final void onActionStarted(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            owner.glowA.visible = true;
            owner.glowB.visible = true;
            owner.glowC.visible = true;
            owner.note.visible = true;
            owner.counter.visible = true;
            // The note starts out bad and becomes perfect only when the action finishes.
            owner.note.userData = "bad";
            // No touch area is registered in a new-record run; otherwise the contains check
            // prevents a duplicate registration.
            if (!GameState.isNewRecord) {
                Board choreographer = owner.board;
                if (!choreographer.actorPool.activeSprites.contains(owner.note)) {
                    Board choreographer2 = owner.board;
                    choreographer2.actorPool.registerTouchArea(owner.note);
                }
            }
        }

        public PerfectScoreCallback(Board.RankGroup rankGroup) {
            this.owner = rankGroup;
        }
    }
