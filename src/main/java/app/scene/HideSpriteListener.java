package app.scene;

import actions.EntityAction;
import animation.Animation;
import entity.ActionArgs;

public final class HideSpriteListener implements EntityAction.Listener
{
    public final GameBoard.ShowOwner owner;
    
    @Override
    public final void onActionFinished(final Animation f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
        // Sprite 40 is turned inactive while visible is reset to true, so the next user only has
        // to reactivate it.
        this.owner.this$0.sprites.get(40).active = false;
        this.owner.this$0.sprites.get(40).visible = true;
    }
    
    public HideSpriteListener(final GameBoard.ShowOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onActionStarted(final Animation f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
    }
}
