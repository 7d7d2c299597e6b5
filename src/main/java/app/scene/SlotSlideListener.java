/*
 * When its action finishes, frees the slot and slides the outer scene's side panel over 0.25
 * seconds by minus the slot panel's width, with a MoveCameraHandler that holds this listener
 * leading the Sequence.
 */
package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;
import actors.ActionArgs;

public final class SlotSlideListener implements Action.ActionListener
{
    public final GameScene.PanelSlot slot;
    
    @Override
    public final void onActionFinished(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
        // pressed is cleared before the slide is queued, so the slot can take a new press while
        // the side panel is still moving.
        this.slot.pressed = false;
        this.slot.outer.sidePanel.addAction(new Sequence(new MoveCameraHandler(this), new MoveBy(0.25f, 0.0f, -this.slot.panel.width)));
    }
    
    public SlotSlideListener(final GameScene.PanelSlot slot) {
        this.slot = slot;
    }
    
    @Override
    public final void onActionStarted(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
    }
}
