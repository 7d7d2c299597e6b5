package app.scene;

import actions.EntityAction;
import actions.Tween;
import animation.Animation;
import entity.ActionArgs;

public final class SlotPressListener implements EntityAction.Listener
{
    public final GameScene.SlotOwner slot;
    
    @Override
    public final void onActionFinished(final Animation f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
        // pressed is cleared and sprite 9 is made untouchable before its 0.15 tween starts, so it
        // cannot be touched again mid-tween.
        this.slot.pressed = false;
        this.slot.outer.sprites.get(9).setTouchable(false);
        this.slot.outer.sprites.get(9).addAction(new Tween(0.15f, 0.0f, 1.0f, 1.0f, 1.0f));
    }
    
    public SlotPressListener(final GameScene.SlotOwner slot) {
        this.slot = slot;
    }
    
    @Override
    public final void onActionStarted(final Animation f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
    }
}
