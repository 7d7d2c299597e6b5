/*
 * When the listened action finishes, sprites 14 and 15 and text button 0 tween from 1 to 0 over
 * 0.25 s, and text button 1 tweens from 0.6 with ResetButtonsCallback attached. All of these are
 * reached through the start button's owner. The start handler only casts its argument.
 */
package app.scene;

import actors.ActionArgs;
import events.ActionEvent;
import actions.Action;
import actions.Tween;
import actions.Sequence;

public final class LevelSelectCallback implements Action.ActionListener{
	public final MenuScene.StartButton owner;
	@Override
	public final void onActionFinished(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		owner.owner.sprites.get(14).addAction(new Tween(0.25f, 1, 0));
		owner.owner.textButtons.get(0).addAction(new Tween(0.25f, 1, 0));
		owner.owner.sprites.get(15).addAction(new Tween(0.25f, 1, 0));
		// Overlay 1 goes from 0.6 to 0. Its sequence carries ResetButtonsCallback, the only listener
		// attached here.
		owner.owner.textButtons.get(1).addAction(new Sequence(
				new ResetButtonsCallback(this),
				new Tween(0.25f, 0.6f, 0)
		));
	}
	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
	}

	public LevelSelectCallback(MenuScene.StartButton d1) {
		owner = d1;
	}
}
