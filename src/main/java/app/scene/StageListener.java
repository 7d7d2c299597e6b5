/*
 * Ties a callback pair to a stage number. Starting the action makes sprite stage + 21 visible, and
 * finishing it posts a DispatchTask2 to the scene's engine for stage 7 only.
 */
package app.scene;

import animation.DispatchTask2;
import actions.Action;
import events.ActionEvent;

public final class StageListener implements Action.ActionListener {
    public final GameScene owner;
    public final int stage;

    public StageListener(final GameScene owner, final int stage) {
        this.owner = owner;
        this.stage = stage;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        // Only stage 7 dispatches the DispatchTask2 event, with 6.
        if (stage == 7) {
            // The posted task receives this listener and 6. For any other stage, onActionFinished
            // has no effect.
            owner.engine.post(new DispatchTask2(this, 6));
        }
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
        // Sets visible on sprite stage + 21; stage 3 sets sprite 24.
        owner.sprites.get(stage + 21).visible = true;
    }
}
