/*
 * On finish, puts "2" in StageScreen item 1 (listHeight), scales it to 0, pivots it at its centre
 * and places it around x 640. It then queues a Sequence whose next finish is handled by
 * PageOneShowHandler, which shows "1". On start it sets customNames to black at 0.9 alpha;
 * PageOneShowHandler later sets it to 0.6.
 */
package app.scene;

import actions.Action;
import actions.Delay;
import actions.Sequence;
import actions.Tween;
import actors.ActionArgs;
import support.Clock;
import events.ActionEvent;
import text.Label;
import util.EntityUtils;

public final class PageTwoShowHandler
implements Action.ActionListener {
	public final ResetScoreboardListener owner;

	public PageTwoShowHandler(ResetScoreboardListener resetScoreboardListener) {
		this.owner = resetScoreboardListener;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		this.owner.owner.listHeight.items.get(1).setScale(0.0f);
		this.owner.owner.listHeight.items.get(1).setText("2");
		this.owner.owner.listHeight.items.get(1).setScaleCenter(this.owner.owner.listHeight.items.get(1).width / 2.0f, this.owner.owner.listHeight.items.get(1).height / 2.0f);
		Label label = this.owner.owner.listHeight.items.get(1);
		// x is 640 minus half the width; a label 60 wide gives 610, so its centre sits at 640.
		float f = 640.0f - this.owner.owner.listHeight.items.get(1).width / 2.0f;
		EntityUtils.setPositionCentered(this.owner.owner.listHeight.items.get(1).height, 2.0f, 360.0f, label, f);
		// The new PageOneShowHandler receives this and reaches listHeight and customNames through
		// owner.owner.owner.
		this.owner.owner.listHeight.items.get(1).addAction(new Sequence(new PageOneShowHandler(this), new Tween(0.5f, 0.0f, 3.0f, Clock.getInstance()), new Delay(0.5f)));
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		this.owner.owner.customNames.setColor(0.0f, 0.0f, 0.0f, 0.9f);
	}
}
