/*
 * Menu-group counterpart of BackButtonHandler. On finish it sets label 11 to the season string at
 * 90 degrees and starts a Sequence that passes on to ShakeAllListener, with a MoveBy and a Tween
 * inside an ActionSequence. Start does nothing.
 */
package app.scene;

import actions.Action;
import actions.ActionSequence;
import actions.MoveBy;
import actions.Sequence;
import actions.Tween;
import actors.ActionArgs;
import com.meldeto.BBVM.R;
import events.ActionEvent;
import text.Label;
import util.EntityUtils;

public final class SeasonButtonHandler
implements Action.ActionListener {
	public final GameScene.MenuGroup owner;

	public SeasonButtonHandler(GameScene.MenuGroup menuGroup) {
		this.owner = menuGroup;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		this.owner.outer.labels.get(11).setRotation(90.0f);
		Label label = this.owner.outer.labels.get(11);
		EntityUtils.setTextFromResource(this.owner.outer.context, R.string.season, label);
		// The MoveBy values are 1231 and 1236 minus half the label width; a label 80 wide gives
		// 1191 and 1196.
		this.owner.outer.labels.get(11).addAction(new Sequence(new ShakeAllListener(this), new ActionSequence(new MoveBy(0.15f, 1231.0f - this.owner.outer.labels.get(11).width / 2.0f, 1236.0f - this.owner.outer.labels.get(11).width / 2.0f), new Tween(0.15f, 0.6f, 0.6f, 0.0f, 0.6f))));
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
