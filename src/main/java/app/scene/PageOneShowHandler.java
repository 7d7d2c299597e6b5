/*
 * Follows PageTwoShowHandler's "2". On finish it puts "1" in StageScreen item 1, scaled to 0 and
 * pivoted at its centre, and queues a Sequence that passes on to ResetListener2, with a 0.5 s
 * Tween and a 0.5 s Delay. On start it sets customNames to black at 0.6 alpha.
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
import layout.LayoutMath;
import util.EntityUtils;

public final class PageOneShowHandler
implements Action.ActionListener {
	public final PageTwoShowHandler owner;

	public PageOneShowHandler(PageTwoShowHandler pageTwoShowHandler) {
		this.owner = pageTwoShowHandler;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		StageScreen mainMenu = this.owner.owner.owner.listHeight;
		mainMenu.items.get(1).setScale(0.0f);
		mainMenu.items.get(1).setText("1");
		// The pivot is set after the text changes, so later scaling uses the new text's centre.
		mainMenu.items.get(1).setScaleCenter(mainMenu.items.get(1).width / 2.0f, mainMenu.items.get(1).height / 2.0f);
		Label label = mainMenu.items.get(1);
		// The x position comes from LayoutMath.offsetFromCenter with an extra 40.
		// PageTwoShowHandler uses 640 minus half the width directly.
		float f = LayoutMath.offsetFromCenter(mainMenu.items.get(1).width, 2.0f, 640.0f, 40.0f);
		EntityUtils.setPositionCentered(mainMenu.items.get(1).height, 2.0f, 360.0f, label, f);
		mainMenu.items.get(1).addAction(new Sequence(new ResetListener2(this), new Tween(0.5f, 0.0f, 3.0f, Clock.getInstance()), new Delay(0.5f)));
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		this.owner.owner.owner.customNames.setColor(0.0f, 0.0f, 0.0f, 0.6f);
	}
}
