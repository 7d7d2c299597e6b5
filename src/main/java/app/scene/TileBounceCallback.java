/*
 * Follow-on listener queued by TileFlipCallback. When its action finishes, it gives sprite 10 and
 * label 11 a move toward x - 10 and back, and sprite 9 and label 10 a move toward x + 10 and back.
 * Each move is a Sequence of two 0.3 MoveBy steps wrapped in an AnimationSet.
 */
package app.scene;

import actions.Action;
import actions.AnimationSet;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

    public final class TileBounceCallback implements Action.ActionListener {

        public final TileFlipCallback owner;

        @Override
        public final void onActionFinished(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            // Both steps read x when the actions are built, so the second step undoes the first.
            // For x 400 the pair is (400, 390) and then (390, 400).
            owner.owner.scene.sprites.get(10).addAction(new AnimationSet(new Sequence(new MoveBy(0.3f, owner.owner.scene.sprites.get(10).x, owner.owner.scene.sprites.get(10).x - 10.0f), new MoveBy(0.3f, owner.owner.scene.sprites.get(10).x - 10.0f, owner.owner.scene.sprites.get(10).x))));
            owner.owner.scene.labels.get(11).addAction(new AnimationSet(new Sequence(new MoveBy(0.3f, owner.owner.scene.labels.get(11).x, owner.owner.scene.labels.get(11).x - 10.0f), new MoveBy(0.3f, owner.owner.scene.labels.get(11).x - 10.0f, owner.owner.scene.labels.get(11).x))));
            // Sprite 9 and label 10 mirror the left pair using +10. For x 200 the pair is (200,
            // 210) and then (210, 200).
            owner.owner.scene.sprites.get(9).addAction(new AnimationSet(new Sequence(new MoveBy(0.3f, owner.owner.scene.sprites.get(9).x, owner.owner.scene.sprites.get(9).x + 10.0f), new MoveBy(0.3f, owner.owner.scene.sprites.get(9).x + 10.0f, owner.owner.scene.sprites.get(9).x))));
            owner.owner.scene.labels.get(10).addAction(new AnimationSet(new Sequence(new MoveBy(0.3f, owner.owner.scene.labels.get(10).x, owner.owner.scene.labels.get(10).x + 10.0f), new MoveBy(0.3f, owner.owner.scene.labels.get(10).x + 10.0f, owner.owner.scene.labels.get(10).x))));
        }

        @Override
        public final void onActionStarted(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
        }

        public TileBounceCallback(TileFlipCallback owner1) {
            owner = owner1;
        }
    }
