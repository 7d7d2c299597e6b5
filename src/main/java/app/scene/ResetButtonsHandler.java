package app.scene;

import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actors.ActionArgs;
import entity.Actor;
import events.ActionEvent;

public final class ResetButtonsHandler
implements Action.ActionListener {
	public final ButtonPanel owner;

	public ResetButtonsHandler(ButtonPanel buttonPanel) {
		this.owner = buttonPanel;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		Actor actor = this.owner.hiddenPanel;
		// hiddenPanel gets both visible = false and hidden = true.
		actor.visible = false;
		actor.hidden = true;
		this.owner.shownPanel.visible = false;
		// shownPanel is made invisible before its colour and alpha animations are queued.
		this.owner.shownPanel.addAction(new ActionSequence(new ColorAnimation(0.25f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f), new AlphaAnimation(0.25f, 0.0f, 1.0f)));
		ButtonPanel buttonPanel = this.owner;
		buttonPanel.shownPanel.hidden = true;
		// The contains checks keep a button from being added to the scene twice.
		if (!buttonPanel.scene.activeSprites.contains(buttonPanel.firstButton)) {
			buttonPanel.scene.addSprite(buttonPanel.firstButton);
		}
		if (!buttonPanel.scene.activeSprites.contains(buttonPanel.secondButton)) {
			buttonPanel.scene.addSprite(buttonPanel.secondButton);
		}
		// Clears the same two flags as ResetScreenHandler.
		GameState.resetPending = false;
		GameState.confirmPending = false;
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
