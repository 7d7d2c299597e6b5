/*
 * When its action finishes, clears the replay button's pressed flag and queues a sequence on the
 * scene's next button: first a CameraPanCallback2 step, then a MoveBy with 0.25, 0 and the
 * target's width negated.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;
import actions.Sequence;
import actions.MoveBy;

public final class ReplayAction implements Action.ActionListener {
    public final GameScene.ReplayButton owner;

    public ReplayAction(GameScene.ReplayButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        GameScene.ReplayButton owner = this.owner;
        // pressed is cleared before the next button's sequence is queued.
        owner.pressed = false;
        // The step's last argument is the negative of the target's width.
        owner.scene.nextButton.addAction(new Sequence(
                new CameraPanCallback2(this),
                new MoveBy(0.25f, 0.0f, -owner.target.width)));
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
