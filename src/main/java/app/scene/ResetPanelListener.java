package app.scene;

import actions.Action;
import events.ActionEvent;

/**
 * onActionFinished sets visible false and ignoreUpdate true on five buttons, then refreshes the
 * panel. onActionStarted applies the same pair to the hint and sound buttons only.
 */
public final class ResetPanelListener implements Action.ActionListener {
    public final ButtonPanel owner;

    public ResetPanelListener(final ButtonPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        owner.quitButton.visible = false;
        owner.quitButton.ignoreUpdate = true;
        owner.labelText.visible = false;
        owner.labelText.ignoreUpdate = true;
        owner.restartButton.visible = false;
        owner.restartButton.ignoreUpdate = true;
        owner.menuButton.visible = false;
        owner.menuButton.ignoreUpdate = true;
        owner.bgButton.visible = false;
        owner.bgButton.ignoreUpdate = true;
        // refreshButtons runs only after all five flag pairs are set.
        ButtonPanel.refreshButtons(owner);
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
        owner.hintButton.visible = false;
        owner.hintButton.ignoreUpdate = true;
        owner.soundButton.visible = false;
        owner.soundButton.ignoreUpdate = true;
    }
}
