/*
 * When a reveal step finishes, this restores board tiles 34 to 37 and makes each one touchable
 * again. The start handler does nothing.
 */
package app.scene;

import actors.ActionArgs;
import events.ActionEvent;
import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;

public final class ResetTilesCallback implements Action.ActionListener{
	public final GameBoard.RevealCallback owner;
	@Override
	public final void onActionFinished(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		// Resets buttons3 entries 34 to 37. Each is set to update at zero colour, given a 0.5 s
		// colour and alpha fade, and shown.
		for(int i=34; i<38; i++){
			owner.board.buttons3.get(i).ignoreUpdate = false;
			// Zero colour is the point the 0.5 s colour and alpha animations start from.
			owner.board.buttons3.get(i).setColor(0, 0, 0, 0);
			owner.board.buttons3.get(i).addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0, 0, 0, 0.37f),
					new AlphaAnimation(0.5f, 0, 1)));

			owner.board.buttons3.get(i).visible = true;
			// Checking contents first keeps a tile that is already registered from being added
			// twice.
			if(!owner.board.scene.contents.contains(owner.board.buttons3.get(i))){
				owner.board.scene.registerTouchArea(owner.board.buttons3.get(i));
			}
		}
	}
	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
	}

	public ResetTilesCallback(GameBoard.RevealCallback p) {
		owner = p;
	}
}
