/*
 * When the action finishes, hides sprites 29 and 30 in three ways at once: visible off, alpha 0,
 * and the hidden flag set.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action;
import events.ActionEvent;

public final class HideSlotsCallback implements Action.ActionListener {
	public final GameScene.OptionsSceneGroup holder;

	@Override
	public void onActionStarted(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
	}

	@Override
	public void onActionFinished(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
		this.holder.owner.sprites.get(29).visible = false;
		this.holder.owner.sprites.get(29).setAlpha(0.0F);
		this.holder.owner.sprites.get(29).hidden = true;
		this.holder.owner.sprites.get(30).visible = false;
		this.holder.owner.sprites.get(30).setAlpha(0.0F);
		this.holder.owner.sprites.get(30).hidden = true;
	}

	public HideSlotsCallback(GameScene.OptionsSceneGroup owner) {
		this.holder = owner;
	}
}
