package app.scene;

import j3.ActionArgs;
import k3.Action;
import q4.ActionEvent;

/**
 * Clears visible, alpha and hidden together for sprites 29 and 30. Anything that shows them again
 * must restore alpha as well.
 */
public final class HideSlotsCallback implements Action.ActionListener {
	public final OptionsSceneGroup holder;

	@Override
	public void onSetup(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
	}

	@Override
	public void onFinish(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
		this.holder.owner.sprites.get(29).visible = false;
		this.holder.owner.sprites.get(29).setAlpha(0.0F);
		this.holder.owner.sprites.get(29).hidden = true;
		this.holder.owner.sprites.get(30).visible = false;
		this.holder.owner.sprites.get(30).setAlpha(0.0F);
		this.holder.owner.sprites.get(30).hidden = true;
	}

	public HideSlotsCallback(OptionsSceneGroup owner) {
		this.holder = owner;
	}
}
