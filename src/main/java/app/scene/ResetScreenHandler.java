package app.scene;

import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actors.ActionArgs;
import entity.Actor;
import events.ActionEvent;

public final class ResetScreenHandler
implements Action.ActionListener {
	public final ButtonPanel owner;

	public ResetScreenHandler(ButtonPanel buttonPanel) {
		this.owner = buttonPanel;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		Actor actor = this.owner.resetPanel;
		// resetPanel is made invisible before its colour and alpha animations are queued, then
		// marked hidden.
		actor.visible = false;
		actor.addAction(new ActionSequence(new ColorAnimation(0.25f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f), new AlphaAnimation(0.25f, 0.0f, 1.0f)));
		ButtonPanel buttonPanel = this.owner;
		buttonPanel.resetPanel.hidden = true;
		// The contains checks keep a button from being added to the scene twice.
		if (!buttonPanel.scene.activeSprites.contains(buttonPanel.firstButton)) {
			buttonPanel = this.owner;
			buttonPanel.scene.addSprite(buttonPanel.firstButton);
		}
		if (!(buttonPanel = this.owner).scene.activeSprites.contains(buttonPanel.secondButton)) {
			buttonPanel = this.owner;
			buttonPanel.scene.addSprite(buttonPanel.secondButton);
		}
		// Clears the same two flags as ResetButtonsHandler.
		GameState.confirmPending = false;
		GameState.resetPending = false;
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
