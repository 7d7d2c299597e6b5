package app.scene;

import actions.Action;
import events.ActionEvent;

public final class ResumeAction implements Action.ActionListener {
    public final MenuScene.Quit owner;

    public ResumeAction(MenuScene.Quit owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        MenuScene.Quit owner = this.owner;
        // Cancels the controller's downloads before switching the scene to state 2, then clears armed.
        owner.scene.controller.cancelAll();
        owner.scene.changeState(2);
        owner.armed = false;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
