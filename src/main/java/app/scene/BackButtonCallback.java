/*
 * Listener for the back button's intro. When its action finishes, it turns label 10 to a rotation
 * of 90, gives it the back string and queues a sequence on it: a BounceCallback, then a 0.15 move
 * together with a tween. Both handlers cast item to ActionArgs, so any other item type fails the
 * cast.
 */
package app.scene;

import actions.Action;
import actions.ActionSequence;
import actions.MoveBy;
import actions.Sequence;
import actions.Tween;
import actors.ActionArgs;
import events.ActionEvent;

import com.meldeto.BBVM.R;
import util.EntityUtils;

public final class BackButtonCallback implements Action.ActionListener {
    public BackButtonCallback(GameScene.EditorScreenCallback owner) { this.owner = owner; }
    public final GameScene.EditorScreenCallback owner;

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        owner.screen.labels.get(10).setRotation(90f);
        // The text is set first, so width read below reflects the new text. Example: width = 40
        // moves the label from 29 to 34.
        EntityUtils.setTextFromResource(owner.screen.context, R.string.back, owner.screen.labels.get(10));
        // BounceCallback is placed ahead of the move and tween in the Sequence. It receives this
        // callback as owner, which is how it reaches label 10 and sprite 9 through
        // owner.owner.screen.
        owner.screen.labels.get(10).addAction(new Sequence(
            new BounceCallback(this),
            new ActionSequence(
                new MoveBy(0.15f,
                    49f - owner.screen.labels.get(10).width / 2f,
                    54f - owner.screen.labels.get(10).width / 2f),
                new Tween(0.15f, 0.7f, 0.7f, 0f, 0.7f))));
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
    }
}
