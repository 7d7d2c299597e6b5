/*
 * Listener that runs when a slide-in action ends. It hides nextButton and stops its updates, lets
 * the logo update again, and starts a 0.25 MoveBy on the logo with EnsureItemsListener first in
 * the Sequence.
 */
package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;

public final class ShiftCameraListener implements Action.ActionListener {
    public final SlideInCallback owner;

    public ShiftCameraListener(SlideInCallback host) {
        this.owner = host;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        GameScene gs = this.owner.holder.scene;

        gs.nextButton.visible = false;
        gs.nextButton.ignoreUpdate = true;
        gs.logo.ignoreUpdate = false;
        // Logo x is set to -distance, keeping y, before a modifier given the same -distance and 0
        // starts.
        gs.logo.setPosition(-this.owner.holder.target.width, gs.logo.y);
        this.owner.holder.scene.logo.addAction(new Sequence(
                new EnsureItemsListener(this),
                new MoveBy(0.25f, -this.owner.holder.target.width, 0.0f)));
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
