/*
 * Reacts to the start and end of an action on the scene reached through owner.owner.holder.outer.
 * On start it shows the logo. On finish it registers buttons 0 to 3 and label 0 as touch areas on
 * the camera, skipping any item held in hiddenTiles, and then clears the scene's paused flag.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

/**
 * Listener that reveals the required scene items if not already present.
 *
 * @see ShiftCameraListener
 */
public final class EnsureItemsListener implements Action.ActionListener {

    public final ShiftCameraListener owner;

    public EnsureItemsListener(ShiftCameraListener owner) {
        this.owner = owner;

    }

    @Override
    public void onActionFinished(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        // Each of the five checks is independent, so an item in hiddenTiles stays unregistered
        // while the others are still registered.
        if (!this.owner.owner.holder.outer.camera.hiddenTiles.contains(this.owner.owner.holder.outer.buttons.get(0))) {
            this.owner.owner.holder.outer.camera.registerTouchArea(this.owner.owner.holder.outer.buttons.get(0));
        }
        if (!this.owner.owner.holder.outer.camera.hiddenTiles.contains(this.owner.owner.holder.outer.buttons.get(1))) {
            this.owner.owner.holder.outer.camera.registerTouchArea(this.owner.owner.holder.outer.buttons.get(1));
        }
        if (!this.owner.owner.holder.outer.camera.hiddenTiles.contains(this.owner.owner.holder.outer.buttons.get(2))) {
            this.owner.owner.holder.outer.camera.registerTouchArea(this.owner.owner.holder.outer.buttons.get(2));
        }
        if (!this.owner.owner.holder.outer.camera.hiddenTiles.contains(this.owner.owner.holder.outer.buttons.get(3))) {
            this.owner.owner.holder.outer.camera.registerTouchArea(this.owner.owner.holder.outer.buttons.get(3));
        }
        if (!this.owner.owner.holder.outer.camera.hiddenTiles.contains(this.owner.owner.holder.outer.labels.get(0))) {
            this.owner.owner.holder.outer.camera.registerTouchArea(this.owner.owner.holder.outer.labels.get(0));
        }
        // Unpausing happens only after every visible item has been registered.
        this.owner.owner.holder.outer.isPaused = false;

    }

    @Override
    public void onActionStarted(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        this.owner.owner.holder.outer.logo.visible = true;
    }
}
