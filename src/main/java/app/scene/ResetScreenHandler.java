/*
 * On finish, re-enables and shows cancelButton with a 0.25 s colour and alpha fade-in. It
 * registers menuButton and restartButton on sceneList when activeSprites lacks them, then clears
 * both pending flags. This matches ResetButtonsHandler, except that it acts on cancelButton and
 * clears the flags in the opposite order. Start does nothing.
 */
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
		// resetPanel is the sign-in text, cancelButton; the two buttons are the panel's OK and cancel.
		Actor actor = this.owner.cancelButton;
		actor.ignoreUpdate = false;
		actor.addAction(new ActionSequence(new ColorAnimation(0.25f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f), new AlphaAnimation(0.25f, 0.0f, 1.0f)));
		ButtonPanel buttonPanel = this.owner;
		buttonPanel.cancelButton.visible = true;
		if (!buttonPanel.sceneList.activeSprites.contains(buttonPanel.menuButton)) {
			// owner is final, so reassigning buttonPanel from it here still refers to the same
			// panel.
			buttonPanel = this.owner;
			buttonPanel.sceneList.registerTouchArea(buttonPanel.menuButton);
		}
		if (!(buttonPanel = this.owner).sceneList.activeSprites.contains(buttonPanel.restartButton)) {
			buttonPanel = this.owner;
			buttonPanel.sceneList.registerTouchArea(buttonPanel.restartButton);
		}
		// The flags are set after the touch areas, so both buttons are registered by the time the
		// flags read false.
		GameState.confirmPending = false;
		GameState.resetPending = false;
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
