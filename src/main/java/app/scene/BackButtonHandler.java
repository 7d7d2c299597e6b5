/*
 * When the listened action finishes, sets label 11 of the button group's outer scene to the back
 * string at -90 degrees. It then starts a Sequence that passes on to a ShakeLeftListener and runs
 * a MoveBy and a Tween inside an ActionSequence. The start callback only casts its argument.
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

public final class BackButtonHandler
implements Action.ActionListener {
	public final GameScene.ButtonGroup owner;

	public BackButtonHandler(GameScene.ButtonGroup buttonGroup) {
		this.owner = buttonGroup;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		this.owner.outer.labels.get(11).setRotation(-90.0f);
		Label label = this.owner.outer.labels.get(11);
		EntityUtils.setTextFromResource(this.owner.outer.context, R.string.back, label);
		// The MoveBy values are 1231 and 1226 minus half the label's width, read after the new
		// text is set; a label 100 wide gives 1181 and 1176.
		this.owner.outer.labels.get(11).addAction(new Sequence(new ShakeLeftListener(this), new ActionSequence(new MoveBy(0.15f, 1231.0f - this.owner.outer.labels.get(11).width / 2.0f, 1226.0f - this.owner.outer.labels.get(11).width / 2.0f), new Tween(0.15f, 0.6f, 0.7f, 0.0f, 0.7f))));
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
