package app.scene;

import actions.Action;
import events.ActionEvent;

public final class ResumeAction implements Action.ActionListener {
    public final PauseScene.ResumeButton owner;

    public ResumeAction(PauseScene.ResumeButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        PauseScene.ResumeButton owner = this.owner;
        // Calls o() on the player before switching the scene to state 2, then clears pressed.
        owner.scene.player.o();
        owner.scene.changeState(2);
        owner.pressed = false;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
