/*
 * When an action finishes, hides four controls of the button group's outer scene, fades the target
 * and scales the cursor layer down, then makes sprites 0 to 39, sprite 75 when visible, and sprite
 * 65 when the previous step has data active as touch areas again; onActionStarted does nothing.
 */
package app.scene;

import actions.Action;
import actions.AlphaAnimation;
import actions.Sequence;
import actions.Tween;
import events.ActionEvent;

public final class RevealPanelListener implements Action.ActionListener
{
    public final ButtonGroup owner;
    
    public RevealPanelListener(final ButtonGroup owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onActionFinished(final ActionEvent actionEvent, final Object o) {
        // Sprites 63 and 64 and buttons3 24 and 25 all get visible false and ignoreUpdate true.
        this.owner.outer.sprites.get(63).visible = false;
        this.owner.outer.sprites.get(63).ignoreUpdate = true;
        this.owner.outer.buttons3.get(24).visible = false;
        this.owner.outer.buttons3.get(24).ignoreUpdate = true;
        this.owner.outer.sprites.get(64).visible = false;
        this.owner.outer.sprites.get(64).ignoreUpdate = true;
        this.owner.outer.buttons3.get(25).visible = false;
        this.owner.outer.buttons3.get(25).ignoreUpdate = true;
        // The target's alpha goes from 0.7 to 0 over 0.5.
        this.owner.target.addAction(new AlphaAnimation(0.5f, 0.7f, 0.0f));
        // IndicatorEnableHandler is the first step of the sequence, ahead of a 0.5 tween from 3.0
        // down to 1.0.
        this.owner.outer.cursorLayer.addAction(new Sequence(new IndicatorEnableHandler(this), new Tween(0.5f, 3.0f, 1.0f)));
        // Each of the first 40 sprites is registered only when activeSprites does not already
        // contain it, so a sprite that is still active is not registered a second time.
        for (int i = 0; i < 40; ++i) {
            if (!this.owner.outer.scene.activeSprites.contains(this.owner.outer.sprites.get(i))) {
                this.owner.outer.scene.registerTouchArea(this.owner.outer.sprites.get(i));
            }
        }
        // Sprite 75 is reset with setColor and activated only if its visible is already true.
        if (this.owner.outer.sprites.get(75).visible) {
            this.owner.outer.sprites.get(75).setColor(1.0f, 1.0f, 1.0f);
            if (!this.owner.outer.scene.activeSprites.contains(this.owner.outer.sprites.get(75))) {
                this.owner.outer.scene.registerTouchArea(this.owner.outer.sprites.get(75));
            }
        }
        // Looks at the entry for the previous step, stepCount - 1: a nonzero pressure, a nonzero
        // hit count or colorMode 1 is enough to show sprites 65 and 66.
        if (this.owner.outer.cellData.getPressure(GameState.stepCount - 1) != 0.0 || this.owner.outer.cellData.getHitCount(GameState.stepCount - 1) != 0 || this.owner.outer.colorMode() == 1) {
            this.owner.outer.sprites.get(65).ignoreUpdate = false;
            this.owner.outer.sprites.get(65).visible = true;
            this.owner.outer.sprites.get(66).ignoreUpdate = false;
            this.owner.outer.sprites.get(66).visible = true;
            // visible was set true just above, so only the contains check decides. Sprite 66 is not
            // activated here.
            if (this.owner.outer.sprites.get(65).visible && !this.owner.outer.scene.activeSprites.contains(this.owner.outer.sprites.get(65))) {
                this.owner.outer.scene.registerTouchArea(this.owner.outer.sprites.get(65));
            }
        }
    }
    
    @Override
    public final void onActionStarted(final ActionEvent actionEvent, final Object o) {
    }
}
