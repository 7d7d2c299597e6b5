/*
 * Action listener that shows sprite 67 and label 9 while an action runs. When the action ends it
 * hides them, restores opaque white color, stops their updates and clears the shared tile-drag
 * flag.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;

public final class ButtonVisibilityHandler implements Action.ActionListener {
    public final GameBoard owner;

    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        (owner.sprites.get(67)).visible = false;
        (owner.labels.get(9)).visible = false;
        (owner.sprites.get(67)).setColor(1, 1, 1, 1);
        (owner.labels.get(9)).setColor(1, 1, 1, 1);
        (owner.sprites.get(67)).ignoreUpdate = true;
        (owner.labels.get(9)).ignoreUpdate = true;
        // The drag flag is reset only after both actors are hidden and frozen, so code reading
        // GameState sees no drag once the pair is gone.
        GameState.isTileDrag = false;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        (owner.sprites.get(67)).visible = true;
        (owner.labels.get(9)).visible = true;
    }

    public ButtonVisibilityHandler(GameBoard gameBoard) {
        this.owner = gameBoard;
    }
}
