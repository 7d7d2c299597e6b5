package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;
import actors.ActionArgs;

public final class CameraPanHandler implements Action.ActionListener {
    public final ExitSlideListener owner;

    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        // The next button is hidden and stops updating, and the back button updates again while it
        // moves.
        owner.owner.outer.nextButton.visible = false;
        owner.owner.outer.nextButton.ignoreUpdate = true;
        owner.owner.outer.backButton.ignoreUpdate = false;
        // LevelResetListener runs first, then the back button moves over 0.25 by minus the height
        // of sprite 105.
        owner.owner.outer.backButton.addAction(new Sequence(
                new LevelResetListener(this)
                , new MoveBy(0.25F, -(owner.owner.outer.sprites.get(105)).height, 0)
        ));
        // The background moves over 0.25 by its own x and by sprite 105's height plus 5.
        owner.owner.outer.background.addAction(new MoveBy(
                0.25F, owner.owner.outer.background.x, (owner.owner.outer.sprites
        .get(105)).height + 5.0F
        ));
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;
    }

    public CameraPanHandler(ExitSlideListener exitSlideListener) {
        this.owner = exitSlideListener;
    }
}
