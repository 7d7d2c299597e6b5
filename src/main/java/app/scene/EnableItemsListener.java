/*
 * When an action finishes, registers buttons 5, 6 and 7 of the outer board's buttons3 list as
 * touch areas on its scene, passing over any button already held in the scene's hiddenItems. The
 * start callback does nothing.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;

/**
 * Hides buttons 5, 6 and 7 through scene.hideItem. Button 6 is hidden only while its visible is
 * set.
 */
public final class EnableItemsListener implements Action.ActionListener {
    /**
     * The inner group whose outer board supplies both the scene and the buttons3 list read on each
     * callback.
     */
    public final GameBoard.LevelButtons owner;

    public EnableItemsListener(final GameBoard.LevelButtons owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        if (!owner.outer.scene.hiddenItems.contains(owner.outer.buttons3.get(5))) {
            owner.outer.scene.registerTouchArea(owner.outer.buttons3.get(5));
        }
        // Button 6 is passed over entirely while invisible, even when it is not in hiddenItems.
        if (owner.outer.buttons3.get(6).visible) {
            if (!owner.outer.scene.hiddenItems.contains(owner.outer.buttons3.get(6))) {
                owner.outer.scene.registerTouchArea(owner.outer.buttons3.get(6));
            }
        }
        if (!owner.outer.scene.hiddenItems.contains(owner.outer.buttons3.get(7))) {
            owner.outer.scene.registerTouchArea(owner.outer.buttons3.get(7));
        }
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
    }
}
