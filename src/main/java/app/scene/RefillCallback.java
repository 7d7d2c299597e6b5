/*
 * Listener that, once its action ends, restores touch input on the scene reached through
 * owner.owner.parent, and shows that scene's logo when the action starts.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

/**
 * Puts buttons 0 to 3 and label 0 back into the camera's touchAreas list, then clears the screen's pause
 * flag.
 */
public final class RefillCallback implements Action.ActionListener {

    public RefillCallback(LevelActionListener owner) { this.owner = owner; }

    public final LevelActionListener owner;

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        // Each contains check keeps registerTouchArea from adding an area that is still
        // registered; the same guard repeats for buttons 1 to 3 and label 0.
        if (!owner.owner.parent.scene.camera.touchAreas.contains(owner.owner.parent.scene.buttons.get(0))) {
            owner.owner.parent.scene.camera.registerTouchArea(owner.owner.parent.scene.buttons.get(0));
        }
        if (!owner.owner.parent.scene.camera.touchAreas.contains(owner.owner.parent.scene.buttons.get(1))) {
            owner.owner.parent.scene.camera.registerTouchArea(owner.owner.parent.scene.buttons.get(1));
        }
        if (!owner.owner.parent.scene.camera.touchAreas.contains(owner.owner.parent.scene.buttons.get(2))) {
            owner.owner.parent.scene.camera.registerTouchArea(owner.owner.parent.scene.buttons.get(2));
        }
        if (!owner.owner.parent.scene.camera.touchAreas.contains(owner.owner.parent.scene.buttons.get(3))) {
            owner.owner.parent.scene.camera.registerTouchArea(owner.owner.parent.scene.buttons.get(3));
        }
        if (!owner.owner.parent.scene.camera.touchAreas.contains(owner.owner.parent.scene.labels.get(0))) {
            owner.owner.parent.scene.camera.registerTouchArea(owner.owner.parent.scene.labels.get(0));
        }
        // isPaused goes false only after all five areas are back in touchAreas.
        owner.owner.parent.scene.isPaused = false;
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        // The logo is shown as the action starts, before any touch area is restored.
        owner.owner.parent.scene.logo.visible = true;
    }
}
