/*
 * Action listener reached three owners deep, from a CameraMoveListener to the outer screen.
 * Starting the action shows the auto panel. Finishing it puts sliders 0, 1, 22, 23 and 24 and
 * button 9 back into the camera's running set and clears the pause flag.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;

public final class UnlockSlotHandler implements Action.ActionListener {
    public final CameraMoveListener owner;

    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        // Each add is guarded by a check of the running set, so finishing again does not add an
        // actor twice.
        if (!owner.owner.owner.outer.camera.running.contains(owner.owner.owner.outer.sliders
                .get(0)))
            owner.owner.owner.outer.camera.add(owner.owner.owner.outer.sliders.get(0));
        if (!owner.owner.owner.outer.camera.running.contains(owner.owner.owner.outer.sliders
                .get(1)))
            owner.owner.owner.outer.camera.add(owner.owner.owner.outer.sliders.get(1));
        if (!owner.owner.owner.outer.camera.running.contains(owner.owner.owner.outer.buttons
                .get(9)))
            owner.owner.owner.outer.camera.add(owner.owner.owner.outer.buttons.get(9));
        if (!owner.owner.owner.outer.camera.running.contains(owner.owner.owner.outer.sliders
                .get(23)))
            owner.owner.owner.outer.camera.add(owner.owner.owner.outer.sliders.get(23));
        if (!owner.owner.owner.outer.camera.running.contains(owner.owner.owner.outer.sliders
                .get(22)))
            owner.owner.owner.outer.camera.add(owner.owner.owner.outer.sliders.get(22));
        if (!owner.owner.owner.outer.camera.running.contains(owner.owner.owner.outer.sliders
                .get(24)))
            owner.owner.owner.outer.camera.add(owner.owner.owner.outer.sliders.get(24));
        // The pause flag drops only after all six actors are back in the camera.
        owner.owner.owner.outer.isPaused = false;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        // Only visibility changes here; the auto panel's update flag is left as it was.
        owner.owner.owner.outer.panelAuto.visible = true;
    }

    public UnlockSlotHandler(CameraMoveListener CameraMover) {
        this.owner = CameraMover;
    }
}
