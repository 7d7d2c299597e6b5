/*
 * When an action starts, shows the frame sprite. When it finishes, registers six sprites marked
 * "tap" and button 17 as touch areas on the camera, passing over any already in hiddenItems, then
 * clears both paused flags.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;

public final class TapItemsListener implements Action.ActionListener {
    /**
     * Reached through three owner links, ending at the scene that owns the sprites, buttons,
     * camera and frame.
     */
    public final CameraPanCallback2 owner;

    public TapItemsListener(final CameraPanCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        // Checks sprites 119, 123, 127, 131, 135 and 139. == compares String references, so only a
        // userData holding the same instance as the "tap" literal matches.
        for (int i = 119; i < 143; i += 4) {
            if (owner.owner.owner.outer.sprites.get(i).userData == "tap") {
                if (!owner.owner.owner.outer.camera.hiddenItems.contains(owner.owner.owner.outer.sprites.get(i))) {
                    owner.owner.owner.outer.camera.registerTouchArea(owner.owner.owner.outer.sprites.get(i));
                }
            }
        }
        if (!owner.owner.owner.outer.camera.hiddenItems.contains(owner.owner.owner.outer.buttons.get(17))) {
            owner.owner.owner.outer.camera.registerTouchArea(owner.owner.owner.outer.buttons.get(17));
        }
        // Both the static GameState flag and the scene's own field are cleared, and only after the
        // touch areas are registered.
        GameState.isPaused = false;
        owner.owner.owner.outer.isPaused = false;
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
        owner.owner.owner.outer.frameSprite.visible = true;
    }
}
