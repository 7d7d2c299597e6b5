package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

/**
 * Listener that clears the label's active flag and starts a move sequence on the logo.
 *
 * @see CameraMoveListener
 */
public final class ResumeListener4 implements Action.ActionListener {

    public final GameScene.SlideLabel owner;

    public ResumeListener4(GameScene.SlideLabel owner) {
        this.owner = owner;

    }

    /**
     * The active flag is cleared before the logo's sequence starts; the sequence runs
     * CameraMoveListener first, then a MoveBy that uses the negated target width.
     */
    @Override
    public void onActionFinished(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        this.owner.ignoreUpdate = false;
        this.owner.outer.logo.addAction(new Sequence(new CameraMoveListener(this), new MoveBy(0.25f, 0.0f, -owner.target.width)));
    }

    @Override
    public void onActionStarted(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
    }
}
