/*
 * Makes the logo of the scene reached through owner.owner.outer visible once the action finishes;
 * the start callback only casts its argument and does nothing else.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

/**
 * Listener that shows the logo once the action completes.
 */
public final class ShowFlagListener implements Action.ActionListener {

    public final LevelSetupListener owner;

    public ShowFlagListener(LevelSetupListener owner) {
        this.owner = owner;

    }

    @Override
    public void onActionFinished(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        this.owner.owner.outer.logo.visible = true;
    }

    @Override
    public void onActionStarted(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
    }
}
