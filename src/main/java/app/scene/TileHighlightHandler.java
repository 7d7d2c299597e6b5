package app.scene;

import actions.Action;
import events.ActionEvent;
import stage.ActionArgs;

public final class TileHighlightHandler implements Action.ActionListener {
    public final GameScene.OptionsSceneGroup owner;

    /**
     * Hides sprites 35 and 11 and label 14, then marks them active again; onStart does nothing.
     */
    @Override
    public final void onFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        (owner.outer.sprites.get(35)).visible = false;
        (owner.outer.sprites.get(11)).visible = false;
        (owner.outer.labels.get(14)).visible = false;
        (owner.outer.sprites.get(11)).active = true;
        (owner.outer.sprites.get(35)).active = true;
        (owner.outer.labels.get(14)).active = true;
    }

    @Override
    public final void onStart(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

    }

    public TileHighlightHandler(GameScene.OptionsSceneGroup optionsSceneGroup) {
        this.owner = optionsSceneGroup;
    }
}
