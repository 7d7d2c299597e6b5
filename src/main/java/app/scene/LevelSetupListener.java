/*
 * Action listener that runs when a tab's action ends. It hides two sprites and two buttons, fades
 * the tab's actor, and starts a Tween on the cursor layer behind ShowFlagListener. It then
 * registers touch areas for the board's first 40 sprites and for sprite 75, and shows sprites 65
 * and 66 when the current step has pressure or hits, or when colour mode is 1.
 */
package app.scene;

import actions.Action;
import actions.AlphaAnimation;
import actions.Sequence;
import actions.Tween;
import events.ActionEvent;

/**
 * onActionFinished turns visible off and ignoreUpdate on for sprites 63 and 64 and buttons3 24
 * and 25, then rebuilds the board. onActionStarted does nothing.
 */
public final class LevelSetupListener implements Action.ActionListener {
    public final GameBoard.Tab owner;

    public LevelSetupListener(GameBoard.Tab host) {
        this.owner = host;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        this.owner.scene.sprites.get(63).visible = false;
        this.owner.scene.sprites.get(63).ignoreUpdate = true;
        this.owner.scene.buttons3.get(24).visible = false;
        this.owner.scene.buttons3.get(24).ignoreUpdate = true;
        this.owner.scene.sprites.get(64).visible = false;
        this.owner.scene.sprites.get(64).ignoreUpdate = true;
        this.owner.scene.buttons3.get(25).visible = false;
        this.owner.scene.buttons3.get(25).ignoreUpdate = true;
        // The fade and the cursor Sequence are only added here. The touch registration below runs
        // in this same call.
        this.owner.actor.addAction(
                new AlphaAnimation(0.5f, 0.7f, 0.0f));
        // ShowFlagListener is handed this listener and comes first in the Sequence, ahead of the
        // Tween.
        this.owner.scene.cursorLayer.addAction(
                new Sequence(new ShowFlagListener(this), new Tween(0.5f, 3.0f, 1.0f)));
        // The contains check on activeSprites skips any of sprites 0 to 39 that is already there,
        // so registerTouchArea is called only for the missing ones.
        for (int i = 0; i < 40; i++) {
            GameBoard gb = this.owner.scene;
            if (!gb.scene.activeSprites.contains(gb.sprites.get(i))) {
                gb.scene.registerTouchArea(gb.sprites.get(i));
            }
        }
        // Sprite 75 is reset to white and made touchable only while it is visible. A hidden sprite
        // 75 keeps its colour and its registration state.
        if (this.owner.scene.sprites.get(75).visible) {
            this.owner.scene.sprites.get(75).setColor(1.0f, 1.0f, 1.0f);
            GameBoard gb = this.owner.scene;
            if (!gb.scene.activeSprites.contains(gb.sprites.get(75))) {
                gb.scene.registerTouchArea(gb.sprites.get(75));
            }
        }
        // stepCount - 1 is read as an index, so stepCount must be at least 1. It resets to 1.
        if (this.owner.scene.cellData.getPressure(GameState.stepCount - 1) != 0.0
                || this.owner.scene.cellData.getHitCount(GameState.stepCount - 1) != 0
                || this.owner.scene.colorMode() == 1) {
            // Sprites 65 and 66 are both shown and updated, but only 65 gets a touch area. Sprite
            // 66 is left unregistered.
            this.owner.scene.sprites.get(65).ignoreUpdate = false;
            this.owner.scene.sprites.get(65).visible = true;
            this.owner.scene.sprites.get(66).ignoreUpdate = false;
            this.owner.scene.sprites.get(66).visible = true;
            // visible was set true just above, so this check always passes.
            if (this.owner.scene.sprites.get(65).visible) {
                GameBoard gb = this.owner.scene;
                if (!gb.scene.activeSprites.contains(gb.sprites.get(65))) {
                    gb.scene.registerTouchArea(gb.sprites.get(65));
                }
            }
        }
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
