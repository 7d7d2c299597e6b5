/*
 * Runs when the background's fade-in in ButtonPanel.buildPanel reaches this listener, and decides
 * what the dialog shows next. On a first run it wakes the privacy notice's pieces and grows them
 * in. On any other run it hands over to refreshButtons.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action.ActionListener;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Sequence;
import actions.Tween;
import support.Clock;
import events.ActionEvent;

public final class ButtonRevealListener implements ActionListener
{
	public final ButtonPanel parent;

	public ButtonRevealListener(ButtonPanel parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onActionFinished(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		// Each notice piece is woken and its queued actions are cleared before new tweens are
		// added, so no leftover action runs alongside the 0 to 1 tween.
		if (GameState.firstRun)
		{
			parent.background.ignoreUpdate = false;
			parent.background.visible = true;
			parent.bgButton.ignoreUpdate = false;
			parent.bgButton.clearActions();
			parent.quitButton.ignoreUpdate = false;
			parent.quitButton.clearActions();
			parent.labelText.ignoreUpdate = false;
			parent.labelText.clearActions();
			parent.restartButton.ignoreUpdate = false;
			parent.restartButton.clearActions();
			parent.menuButton.ignoreUpdate = false;
			parent.menuButton.clearActions();
			
			parent.quitButton.addAction(new Tween(0.5f, 0, 1, Clock.getInstance()));
			parent.labelText.addAction(new Tween(0.5f, 0, 1, Clock.getInstance()));
			parent.restartButton.addAction(new Tween(0.5f, 0, 1, Clock.getInstance()));
			parent.menuButton.addAction(new Tween(0.5f, 0, 1, Clock.getInstance()));
			
			// ResetButtonsHandler is the listener of bgButton's colour and alpha fade.
			// refreshButtons pairs ResetScreenHandler with confirmButton in the same way.
			parent.bgButton.addAction(new Sequence(new ResetButtonsHandler(parent),
					new ActionSequence(
							new ColorAnimation(0.5f, 0, 1, 0, 1, 0, 1),
							new AlphaAnimation(0.5f, 0, 1)
							)
					));
			
			parent.quitButton.visible = true;
			parent.labelText.visible = true;
			parent.restartButton.visible = true;
			parent.menuButton.visible = true;
			parent.bgButton.visible = true;
		}
		else
		{
			// Later runs show the sign-in offer through refreshButtons, or go straight to
			// handleMenuAction(2) if the player is already signed in.
			ButtonPanel.refreshButtons(parent);
		}
	}

	@Override
	public final void onActionStarted(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
	}
}
