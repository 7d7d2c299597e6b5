package app.scene;

import actions.Action;
import entity.Actor;
import events.ActionEvent;

/**
 * Ends the start press on the title menu, once LevelSelectCallback has shrunk the start and maker
 * buttons and their captions to nothing: they stop showing and updating until state 2 grows them
 * again, and state 0 opens the download panel, which checks the version before the seasons.
 */
public final class LevelSelectTween implements Action.ActionListener {
    public final LevelSelectCallback owner;

    public LevelSelectTween(LevelSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object item) {
        MenuScene menu = owner.owner.owner;
        for (Actor part : new Actor[]{menu.sprites.get(14), menu.sprites.get(15),
                menu.textButtons.get(0), menu.textButtons.get(1)}) {
            part.visible = false;
            part.ignoreUpdate = true;
        }
        menu.changeState(0);
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object item) {
    }
}
