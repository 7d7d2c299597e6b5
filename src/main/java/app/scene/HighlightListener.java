package app.scene;

import actions.Action;
import events.ActionEvent;

public final class HighlightListener implements Action.ActionListener {
    public final GameScene.OptionsSceneGroup owner;

    public HighlightListener(GameScene.OptionsSceneGroup host) {
        this.owner = host;
    }

    /**
     * Turns a_5 off and b_4 on for sprites 35 and 11 and label 14. Both flags change together.
     */
    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        this.owner.scene.sprites.get(35).visible = false;
        this.owner.scene.sprites.get(11).visible = false;
        this.owner.scene.labels.get(14).visible = false;
        this.owner.scene.sprites.get(11).ignoreUpdate = true;
        this.owner.scene.sprites.get(35).ignoreUpdate = true;
        this.owner.scene.labels.get(14).ignoreUpdate = true;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
