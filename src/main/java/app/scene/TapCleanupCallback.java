/*
 * After its action ends, it restores the tap sprites and button 17 as touch areas on the screen
 * reached through owner.owner.owner, then clears both the global pause flag and the screen's own.
 * When the action starts, it shows the frame sprite.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class TapCleanupCallback implements Action.ActionListener {
    public TapCleanupCallback(MoveCameraListener owner) { this.owner = owner; }
    public final MoveCameraListener owner;

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        // Checks every fourth sprite from 119 to 139, six in all. Tap sprites missing from
        // camera.touchAreas are re-added, as is button 17 afterwards.
        for (int i = 119; i < 143; i += 4) {
            // Sprites whose userData is not "tap" are skipped and stay out of touchAreas.
            if (owner.owner.owner.screen.sprites.get(i).userData == "tap") {
                if (!owner.owner.owner.screen.camera.touchAreas.contains(owner.owner.owner.screen.sprites.get(i))) {
                    owner.owner.owner.screen.camera.registerTouchArea(owner.owner.owner.screen.sprites.get(i));
                }
            }
        }
        // Button 17 is restored whatever any sprite's userData holds.
        if (!owner.owner.owner.screen.camera.touchAreas.contains(owner.owner.owner.screen.buttons.get(17))) {
            owner.owner.owner.screen.camera.registerTouchArea(owner.owner.owner.screen.buttons.get(17));
        }
        // GameState.isPaused is cleared before the screen's own flag, and both end false.
        GameState.isPaused = false;
        owner.owner.owner.screen.isPaused = false;
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        owner.owner.owner.screen.frameSprite.visible = true;
    }
}
