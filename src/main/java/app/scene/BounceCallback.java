/*
 * When its action finishes, it prints the centre x of label 10, clears sprite 9's actions and
 * gives both sprite 9 and label 10 a ten-unit nudge out and back. It reaches the screen through
 * owner.owner, so it relies on the BackButtonCallback that built it.
 */
package app.scene;

import actions.Action;
import actions.AnimationSet;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

public final class BounceCallback implements Action.ActionListener {
    public BounceCallback(BackButtonCallback owner) { this.owner = owner; }
    public final BackButtonCallback owner;

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        // The value printed is half the width plus x. Example: x = 34 and width = 40 print 54.
        System.out.println(owner.owner.screen.labels.get(10).width / 2f + owner.owner.screen.labels.get(10).x);
        // Only sprite 9 loses its queued actions here; label 10 keeps whatever it already carries.
        owner.owner.screen.sprites.get(9).clearActions();
        // Each goes from its current x to x + 10 and back, 0.3 per leg, so it ends where it began.
        // The x values are read when the modifier is built.
        owner.owner.screen.sprites.get(9).addAction(new AnimationSet(
            new Sequence(
                new MoveBy(0.3f, owner.owner.screen.sprites.get(9).x, owner.owner.screen.sprites.get(9).x + 10f),
                new MoveBy(0.3f, owner.owner.screen.sprites.get(9).x + 10f, owner.owner.screen.sprites.get(9).x))));
        // Label 10 gets the same out-and-back as sprite 9, built from its own x.
        owner.owner.screen.labels.get(10).addAction(new AnimationSet(
            new Sequence(
                new MoveBy(0.3f, owner.owner.screen.labels.get(10).x, owner.owner.screen.labels.get(10).x + 10f),
                new MoveBy(0.3f, owner.owner.screen.labels.get(10).x + 10f, owner.owner.screen.labels.get(10).x))));
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
    }
}
