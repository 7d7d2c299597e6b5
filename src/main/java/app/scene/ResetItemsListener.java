/*
 * Listener that gives a GameScene's camera back its touch input once a slide-out action ends, and
 * shows the logo when that action starts. It reaches the scene through three owner links from its
 * SlideOutCallback.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;

/**
 * onActionFinished puts buttons 0 to 3 and label 0 back on the camera and clears isPaused.
 * onActionStarted only sets logo.visible.
 */
public final class ResetItemsListener implements Action.ActionListener {
    public final SlideOutCallback owner;

    public ResetItemsListener(SlideOutCallback host) {
        this.owner = host;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        // Each of the five checks reads the scene afresh through the owner chain.
        // registerTouchArea is skipped for an item already in activeSprites.
        GameScene gs = this.owner.owner.owner.scene;
        if (!gs.camera.activeSprites.contains(gs.buttons.get(0))) {
            GameScene gs2 = this.owner.owner.owner.scene;
            gs2.camera.registerTouchArea(gs2.buttons.get(0));
        }
        GameScene gs3 = this.owner.owner.owner.scene;
        if (!gs3.camera.activeSprites.contains(gs3.buttons.get(1))) {
            GameScene gs4 = this.owner.owner.owner.scene;
            gs4.camera.registerTouchArea(gs4.buttons.get(1));
        }
        GameScene gs5 = this.owner.owner.owner.scene;
        if (!gs5.camera.activeSprites.contains(gs5.buttons.get(2))) {
            GameScene gs6 = this.owner.owner.owner.scene;
            gs6.camera.registerTouchArea(gs6.buttons.get(2));
        }
        GameScene gs7 = this.owner.owner.owner.scene;
        if (!gs7.camera.activeSprites.contains(gs7.buttons.get(3))) {
            GameScene gs8 = this.owner.owner.owner.scene;
            gs8.camera.registerTouchArea(gs8.buttons.get(3));
        }
        GameScene gs9 = this.owner.owner.owner.scene;
        if (!gs9.camera.activeSprites.contains(gs9.labels.get(0))) {
            GameScene gsa = this.owner.owner.owner.scene;
            gsa.camera.registerTouchArea(gsa.labels.get(0));
        }
        // isPaused is cleared only after all five items are back on the camera, so the scene
        // resumes with its buttons and label touchable.
        this.owner.owner.owner.scene.isPaused = false;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
        this.owner.owner.owner.scene.logo.visible = true;
    }
}
