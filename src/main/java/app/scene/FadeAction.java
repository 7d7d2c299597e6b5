/*
 * Listens for an action's start and finish and does nothing on either, since both callbacks are
 * empty.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;

public final class FadeAction implements Action.ActionListener {

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
