package app.scene;

import action.Action;
import actor.ActionArgs;
import event.ActionEvent;

/**
 * Listener that shows the logo once the action completes.
 */
public final class ShowFlagListener implements Action.ActionListener {

    public final LevelSetupListener owner;

    public ShowFlagListener(LevelSetupListener owner) {
        this.owner = owner;

    }

    @Override
    public void onComplete(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        // Only completion shows the logo; a cancelled action leaves its visibility unchanged.
        this.owner.owner.outer.logo.visible = true;
    }

    @Override
    public void onCancel(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
    }
}
