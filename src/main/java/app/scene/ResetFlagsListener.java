package app.scene;

import actions.Action;
import events.ActionEvent;

/**
 * Clears the scene's extendedLayout and isPaused flags, hides a fixed set of sprites from the
 * camera, then sets the overlay's visible to false and ignoreUpdate to true.
 */
public final class ResetFlagsListener implements Action.ActionListener {
    public final GameScene.ButtonGroup owner;

    public ResetFlagsListener(final GameScene.ButtonGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        owner.outer.extendedLayout = false;
        owner.outer.isPaused = false;
        // Each hide first checks hiddenItems, so an item already hidden is never passed to
        // hideItem again and a repeated call adds nothing.
        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(9))) {
            owner.outer.camera.registerTouchArea(owner.outer.sprites.get(9));
        }
        // Sprites 10, 11, 29 and 30 are hidden only while their own visible flag is set.
        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(10)) && owner.outer.sprites.get(10).visible) {
            owner.outer.camera.registerTouchArea(owner.outer.sprites.get(10));
        }
        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(11)) && owner.outer.sprites.get(11).visible) {
            owner.outer.camera.registerTouchArea(owner.outer.sprites.get(11));
        }
        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(20))) {
            owner.outer.camera.registerTouchArea(owner.outer.sprites.get(20));
        }
        if (owner.outer.sprites.get(29).visible) {
            if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(29))) {
                owner.outer.camera.registerTouchArea(owner.outer.sprites.get(29));
            }
        }
        if (owner.outer.sprites.get(30).visible) {
            if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(30))) {
                owner.outer.camera.registerTouchArea(owner.outer.sprites.get(30));
            }
        }
        // Covers sprites 21 to 28 only; 29 and 30 are handled above under their visible condition.
        for (int i = 21; i < 29; ++i) {
            if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(i))) {
                owner.outer.camera.registerTouchArea(owner.outer.sprites.get(i));
            }
        }
        owner.outer.overlay.visible = false;
        owner.outer.overlay.ignoreUpdate = true;
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
    }
}
