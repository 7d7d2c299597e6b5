/*
 * When its action ends, it hides sprite 40 of the board reached through owner and stops its
 * updates; starting the action only casts the item.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class UnlockCallback implements Action.ActionListener {
    public UnlockCallback(BoardSpriteListener owner) { this.owner = owner; }
    public final BoardSpriteListener owner;

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        owner.board.sprites.get(40).visible = false;
        // ignoreUpdate is set as well, so the hidden sprite stops updating and not just drawing.
        owner.board.sprites.get(40).ignoreUpdate = true;
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
    }
}
