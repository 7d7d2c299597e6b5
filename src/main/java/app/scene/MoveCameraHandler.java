package app.scene;

import actions.Action;
import events.ActionEvent;

/**
 * The end of the side page's slide out (SlotSlideListener): the page is hidden and its slot,
 * hidden with it, no longer takes touches.
 */
public final class MoveCameraHandler implements Action.ActionListener {
    public final SlotSlideListener owner;

    public MoveCameraHandler(SlotSlideListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object item) {
        GameScene scene = owner.slot.outer;
        scene.sidePanel.visible = false;
        scene.sidePanel.ignoreUpdate = true;
        scene.camera.unregisterTouchArea(owner.slot);
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object item) {
    }
}
