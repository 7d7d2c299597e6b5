/*
 * When an action finishes, marks the slide group as no longer busy and slides the outer scene's
 * nextButton from 0 to minus the group target's width; onActionStarted does nothing.
 */
package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import app.scene.GameScene.SlideGroup;
import events.ActionEvent;

public final class ExitSlideListener implements Action.ActionListener
{
    public final SlideGroup owner;
    
    public ExitSlideListener(final SlideGroup owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onActionFinished(final ActionEvent actionEvent, final Object o) {
        // busy is cleared before nextButton's sequence, with CameraPanHandler, is started.
        this.owner.busy = false;
        // Example: with a target width of 200, the move goes from 0 to -200 over 0.25, after
        // CameraPanHandler.
        final Sequence sequence = new Sequence(new CameraPanHandler(this), new MoveBy(0.25f, 0.0f, -this.owner.target.width));
        this.owner.outer.nextButton.addAction(sequence);
    }
    
    @Override
    public final void onActionStarted(final ActionEvent actionEvent, final Object o) {
    }
}
