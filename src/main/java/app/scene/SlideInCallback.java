/*
 * When an action finishes, starts two 0.25-second MoveBy actions: one on the background and one on
 * nextButton. The nextButton move runs in a Sequence that begins with a ShiftCameraListener.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;

public final class SlideInCallback implements Action.ActionListener {
	public final GameScene.PanelEntry holder;

	@Override
	public void onActionStarted(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
	}

	@Override
	public void onActionFinished(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
		this.holder.outer.background.addAction(
				new MoveBy(0.25F, this.holder.outer.background.x, this.holder.target.width + 5.0F));
		this.holder.outer.nextButton.addAction(new Sequence(new ShiftCameraListener(this), new MoveBy(0.25F, 0.0F,
				-this.holder.panel.width)));
	}

	public SlideInCallback(GameScene.PanelEntry owner) {
		this.holder = owner;
	}
}
