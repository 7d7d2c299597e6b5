/*
 * When the listened action finishes, label 10 of the menu group's screen is turned to -90 degrees
 * and given the menu string. It then runs a sequence carrying BounceButtonsCallback around a 0.15
 * s move and a 0.15 s tween. The start handler does nothing else.
 */
package app.scene;

import com.meldeto.BBVM.R;

import actors.ActionArgs;
import events.ActionEvent;
import actions.Action;
import actions.MoveBy;
import actions.ActionSequence;
import actions.Tween;
import actions.Sequence;
import util.EntityUtils;

public final class MenuButtonCallback2 implements Action.ActionListener{
	public final GameScene.MenuGroup owner;
	@Override
	public final void onActionFinished(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		owner.screen.labels.get(10).setRotation(-90.0f);
		EntityUtils.setTextFromResource(owner.screen.context, R.string.menu, owner.screen.labels.get(10));
		// The move offsets read x and width after setTextFromResource, so they use the label's
		// size after its text changes.
		owner.screen.labels.get(10).addAction(new Sequence(
				new BounceButtonsCallback(this),
				new ActionSequence(
						new MoveBy(0.15f, owner.screen.labels.get(10).x - 11.0f, 44.0f - owner.screen.labels.get(10).width/2f),
						new Tween(0.15f, 0.7f, 0.7f, 0.0f, 0.7f)
				)
		));
	}
	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
	}

	public MenuButtonCallback2(GameScene.MenuGroup l1) {
		owner = l1;
	}
}
