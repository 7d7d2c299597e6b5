/*
 * Action listener that acts only when its action finishes. It reaches the board through the
 * owner's this$0 reference and re-enables sprite 40 there; the start callback only casts its
 * argument.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;

public final class HideSpriteListener implements Action.ActionListener
{
    public final GameBoard.ShowOwner owner;
    
    @Override
    public final void onActionFinished(final ActionEvent f, final Object o) {
        // The cast throws ClassCastException if the action passes anything other than ActionArgs;
        // the value itself is not used.
        final ActionArgs ActionArgs = (ActionArgs)o;
        // Sprite 40 updates again and is visible.
        this.owner.this$0.sprites.get(40).ignoreUpdate = false;
        this.owner.this$0.sprites.get(40).visible = true;
    }
    
    public HideSpriteListener(final GameBoard.ShowOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onActionStarted(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
    }
}
