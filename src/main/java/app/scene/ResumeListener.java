package app.scene;

import actions.Action;
import events.ActionEvent;

public final class ResumeListener implements Action.ActionListener {
    public final GameBoard.Strip owner;

    public ResumeListener(GameBoard.Strip host) {
        this.owner = host;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        // The end clears running and L and sets sprites 65 and 66 back to scale 1; the start sets
        // running.
        this.owner.running = false;
        this.owner.L = false;
        this.owner.scene.sprites.get(65).setScale(1.0f);
        this.owner.scene.sprites.get(66).setScale(1.0f);
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
        this.owner.running = true;
    }
}
