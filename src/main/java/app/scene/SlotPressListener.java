/*
 * When its action finishes, releases the slot and brings sprite 9 back with a 0.15-second Tween
 * from 0 to 1, with culling switched off for that sprite first.
 */
package app.scene;

import actions.Action;
import actions.Tween;
import events.ActionEvent;
import actors.ActionArgs;

public final class SlotPressListener implements Action.ActionListener
{
    public final GameScene.SlotOwner slot;
    
    @Override
    public final void onActionFinished(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
        // pressed stays true for as long as the listened action runs, so the slot reads as busy
        // until this point.
        this.slot.pressed = false;
        // Culling is disabled before the tween is queued, so culling cannot skip drawing the
        // sprite while it animates.
        this.slot.outer.sprites.get(9).setCullingEnabled(false);
        this.slot.outer.sprites.get(9).addAction(new Tween(0.15f, 0.0f, 1.0f, 1.0f, 1.0f));
    }
    
    public SlotPressListener(final GameScene.SlotOwner slot) {
        this.slot = slot;
    }
    
    @Override
    public final void onActionStarted(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
    }
}
