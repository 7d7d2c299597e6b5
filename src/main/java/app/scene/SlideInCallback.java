package app.scene;

import j3.ActionArgs;
import k3.Action;
import k3.MoveBy;
import k3.Sequence;
import q4.ActionEvent;

/**
 * Starts two 0.25s moves when finished. On the next button, ShiftCameraListener runs before its
 * upward move of panel.width.
 */
public final class SlideInCallback implements Action.ActionListener {
	public final OptionsSceneQueue holder;

	@Override
	public void onSetup(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
	}

	@Override
	public void onFinish(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
		this.holder.owner.background.addAction(
				new MoveBy(0.25F, this.holder.owner.background.x, this.holder.target.width + 5.0F));
		this.holder.owner.nextButton.addAction(new Sequence(new ShiftCameraListener(this), new MoveBy(0.25F, 0.0F,
				-this.holder.panel.width)));
	}

	public SlideInCallback(OptionsSceneQueue owner) {
		this.holder = owner;
	}
}
