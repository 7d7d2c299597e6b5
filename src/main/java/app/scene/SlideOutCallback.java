/*
 * When an action finishes, hides the close button, unhides the logo and places it one target width
 * to the left of the origin. It then runs a Sequence on the logo: a ResetItemsListener first,
 * followed by a 0.25-second MoveBy.
 */
package app.scene;

import app.scene.GameScene.ScrollStepListener;
import actors.ActionArgs;
import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;

public final class SlideOutCallback implements Action.ActionListener {
	public final ScrollStepListener owner;

	@Override
	public void onActionFinished(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
		this.owner.owner.owner.closeButton.visible = false;
		this.owner.owner.owner.closeButton.hidden = true;
		this.owner.owner.owner.logo.hidden = false;
		// The logo is placed before its move is added, so the MoveBy starts from this position;
		// the logo keeps its y.
		this.owner.owner.owner.logo.setPosition(-this.owner.owner.target.width, this.owner.owner.owner.logo.y);
		this.owner.owner.owner.logo.addAction(
				new Sequence(new ResetItemsListener(this), new MoveBy(0.25F, -this.owner.owner.target.width, 0.0F)));
	}

	@Override
	public void onActionStarted(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
	}

	public SlideOutCallback(ScrollStepListener owner) {
		this.owner = owner;
	}
}
