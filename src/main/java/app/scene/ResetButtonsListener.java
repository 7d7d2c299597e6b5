package app.scene;

import actions.Action;
import events.ActionEvent;

/**
 * Runs after the label modifier from ShowButtonsListener. It refreshes the shop panel, clears
 * visible on the four animated items, then shows page 5.
 */
public final class ResetButtonsListener implements Action.ActionListener {
    public final ShowButtonsListener owner;

    public ResetButtonsListener(final ShowButtonsListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        owner.owner.outer.sceneManager.refresh();
        owner.owner.outer.sprites.get(14).visible = false;
        owner.owner.outer.textButtons.get(0).visible = false;
        owner.owner.outer.sprites.get(16).visible = false;
        owner.owner.outer.labels.get(0).visible = false;
        owner.owner.outer.changeState(5);
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
    }
}
