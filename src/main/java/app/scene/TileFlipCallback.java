/*
 * When its action finishes, turns label 11 by 90 degrees, sets its text from the season string
 * resource and starts a move-and-tween sequence on it. That sequence carries a TileBounceCallback
 * holding this listener, which adds the bounce actions to the tiles.
 */
package app.scene;

import com.meldeto.BBVM.R;

import actions.Action;
import actions.ActionSequence;
import actions.MoveBy;
import actions.Sequence;
import actions.Tween;
import actors.ActionArgs;
import events.ActionEvent;
import util.EntityUtils;

    public final class TileFlipCallback implements Action.ActionListener {

        public final GameScene.ButtonGroup owner;

        @Override
        public final void onActionFinished(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            owner.scene.labels.get(11).setRotation(90.0f);
            EntityUtils.setTextFromResource(owner.scene.context, R.string.season, owner.scene.labels.get(11));
            // The rotation and scale centres are set after the text changes, so they use the
            // label's new width and height.
            owner.scene.labels.get(11).setRotationCenter(owner.scene.labels.get(11).width / 2.0f, owner.scene.labels.get(11).height / 2.0f);
            owner.scene.labels.get(11).setScaleCenter(owner.scene.labels.get(11).width / 2.0f, owner.scene.labels.get(11).height / 2.0f);
            // The MoveBy values are 1231 and 1236 minus half the label's width; a width of 100
            // gives 1181 and 1186.
            owner.scene.labels.get(11).addAction(new Sequence(new TileBounceCallback(this), new ActionSequence(new MoveBy(0.15f, 1231.0f - (owner.scene.labels.get(11).width / 2.0f), 1236.0f - (owner.scene.labels.get(11).width / 2.0f)), new Tween(0.15f, 0.6f, 0.6f, 0.0f, 0.6f))));
        }

        @Override
        public final void onActionStarted(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
        }

        public TileFlipCallback(GameScene.ButtonGroup buttonGroup) {
            this.owner = buttonGroup;
        }
    }
