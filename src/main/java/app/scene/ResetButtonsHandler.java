/*
 * When the listened action finishes, re-enables and shows hintButton and soundButton, and fades
 * soundButton in with colour and alpha animations. It registers menuButton and restartButton on
 * sceneList if they are missing, then clears GameState.resetPending and confirmPending. Start does
 * nothing.
 */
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
		// hiddenPanel and shownPanel are the privacy notice's two texts, hintButton and soundButton.
		Actor actor = this.owner.hintButton;
		actor.ignoreUpdate = false;
		actor.visible = true;
		this.owner.soundButton.ignoreUpdate = false;
		// Both animations last 0.25 s; hintButton gets no animation, only its update and
		// visibility flags.
		this.owner.soundButton.addAction(new ActionSequence(new ColorAnimation(0.25f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f), new AlphaAnimation(0.25f, 0.0f, 1.0f)));
		ButtonPanel buttonPanel = this.owner;
		buttonPanel.soundButton.visible = true;
		// The contains checks keep each button from being registered twice in sceneList.
		if (!buttonPanel.sceneList.activeSprites.contains(buttonPanel.menuButton)) {
			buttonPanel.sceneList.registerTouchArea(buttonPanel.menuButton);
		}
		if (!buttonPanel.sceneList.activeSprites.contains(buttonPanel.restartButton)) {
			buttonPanel.sceneList.registerTouchArea(buttonPanel.restartButton);
		}
		// Both flags are cleared last, after the buttons are touchable again.
		GameState.resetPending = false;
		GameState.confirmPending = false;
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
