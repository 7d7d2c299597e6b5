/*
 * Listens on an action of the outer options scene group and, through owner.outer, switches three
 * of its actors off once that action is over. Nothing in this class turns them back on.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;

public final class TileHighlightHandler implements Action.ActionListener {
    public final GameScene.OptionsSceneGroup owner;

    /**
     * Hides sprites 35 and 11 and label 14 and stops their updates; onActionStarted does nothing.
     */
    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        // The argument is cast though never used, so a non-ActionArgs obj throws
        // ClassCastException before anything is hidden.
        ActionArgs args = (ActionArgs)obj;

        (owner.outer.sprites.get(35)).visible = false;
        (owner.outer.sprites.get(11)).visible = false;
        (owner.outer.labels.get(14)).visible = false;
        (owner.outer.sprites.get(11)).ignoreUpdate = true;
        (owner.outer.sprites.get(35)).ignoreUpdate = true;
        (owner.outer.labels.get(14)).ignoreUpdate = true;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

    }

    public TileHighlightHandler(GameScene.OptionsSceneGroup optionsSceneGroup) {
        this.owner = optionsSceneGroup;
    }
}
