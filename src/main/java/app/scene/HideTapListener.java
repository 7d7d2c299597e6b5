package app.scene;

import actions.Action;
import actions.Tween;
import events.ActionEvent;

public final class HideTapListener implements Action.ActionListener {
    public final GameScene.ButtonGroup owner;

    public HideTapListener(final GameScene.ButtonGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        // Clears the group's busy flag and turns culling off on sprite 10 before starting its 0.15f
        // modifier.
        owner.busy = false;
        owner.outer.sprites.get(10).setCullingEnabled(false);
        owner.outer.sprites.get(10).addAction(new Tween(0.15f, 0.0f, 1.0f, 1.0f, 1.0f));
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
    }
}
