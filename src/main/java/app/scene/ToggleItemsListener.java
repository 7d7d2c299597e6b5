/*
 * When the action completes, hides sprites 35 and 11 and label 14 of the scene reached through
 * owner.outer; cancelling changes nothing.
 */
package app.scene;

import action.Action;
import actor.ActionArgs;
import event.ActionEvent;

/**
 * Listener that hides sprites 35 and 11 and label 14 and enables them once the action completes.
 */
public final class ToggleItemsListener implements Action.ActionListener {

    public final GameScene.OptionsSceneGroup owner;

    public ToggleItemsListener(GameScene.OptionsSceneGroup owner) {
        this.owner = owner;

    }

    @Override
    public void onComplete(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        this.owner.outer.sprites.get(35).visible = false;
        this.owner.outer.sprites.get(11).visible = false;
        this.owner.outer.labels.get(14).visible = false;
        // The enabled flags are set to true separately from visibility, so all three items end up
        // hidden yet enabled.
        this.owner.outer.sprites.get(11).enabled = true;
        this.owner.outer.sprites.get(35).enabled = true;
        this.owner.outer.labels.get(14).enabled = true;
    }

    @Override
    public void onCancel(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
    }
}
