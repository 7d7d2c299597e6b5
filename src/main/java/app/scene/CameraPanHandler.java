package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;
import stage.ActionArgs;

public final class CameraPanHandler implements Action.ActionListener {
    public final ExitSlideListener owner;

    @Override
    public final void onFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        // The next button is hidden but left active, and the back button is disabled while it
        // moves.
        owner.owner.outer.nextButton.visible = false;
        owner.owner.outer.nextButton.active = true;
        owner.owner.outer.backButton.active = false;
        // LevelResetListener runs first, then the back button moves over 0.25 by minus the height
        // of sprite 105.
        owner.owner.outer.backButton.addAction(new Sequence(
                new LevelResetListener(this)
                , new MoveBy(0.25F, -(owner.owner.outer.sprites.get(105)).height, 0)
        ));
        // The background moves over 0.25 by its own offsetX and by sprite 105's height plus 5.
        owner.owner.outer.background.addAction(new MoveBy(
                0.25F, owner.owner.outer.background.offsetX, (owner.owner.outer.sprites
        .get(105)).height + 5.0F
        ));
    }

    @Override
    public final void onStart(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;
    }

    public CameraPanHandler(ExitSlideListener exitSlideListener) {
        this.owner = exitSlideListener;
    }
}
