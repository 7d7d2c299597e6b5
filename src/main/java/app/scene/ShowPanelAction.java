/*
 * When the action it listens to finishes, deactivates and hides sprite 81 of the owning board;
 * starting the action only casts the argument.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class ShowPanelAction implements Action.ActionListener {
    public final GameBoard.Callbacks owner;

    public ShowPanelAction(GameBoard.Callbacks callbacks) {
        this.owner = callbacks;
    }

    @Override
    public void onActionFinished(ActionEvent actionEvent, Object param) {
        ActionArgs args = (ActionArgs)param;
        // Sprite 81 is the same sprite StatsLabelAction uses to centre the total label.
        this.owner.board.sprites.get(81).active = false;
        this.owner.board.sprites.get(81).hidden = true;
    }

    @Override
    public void onActionStarted(ActionEvent actionEvent, Object param) {
        ActionArgs args = (ActionArgs)param;
    }
}
