/*
 * Action listener that makes the outer screen's logo visible when the action finishes, reaching it
 * through its RevealPanelListener owner's own owner. Starting the action changes nothing.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;

public final class IndicatorEnableHandler implements Action.ActionListener {
    public final RevealPanelListener owner;

    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        owner.owner.outer.logo.visible = true;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

    }

    public IndicatorEnableHandler(RevealPanelListener revealPanelListener) {
        this.owner = revealPanelListener;
    }
}
