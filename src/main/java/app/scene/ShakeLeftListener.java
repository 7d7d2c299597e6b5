/*
 * When its action finishes, gives the outer scene's sprite 10 and label 11 the same leftward
 * 10-unit shake as ShakeAllListener. Sprite 9 and label 10 stay still.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action.ActionListener;
import actions.AnimationSet;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;

public final class ShakeLeftListener implements ActionListener
{
	public final BackButtonHandler parent;

	public ShakeLeftListener(BackButtonHandler parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onActionFinished(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		// From x 300 the Sequence moves to 290 in 0.3 seconds and back to 300 in another 0.3. The
		// piece ends where it started only if nothing else changes x during those 0.6 seconds.
		parent.owner.outer.sprites.get(10).addAction(
				new AnimationSet(
						new Sequence(
								new MoveBy(0.3f, parent.owner.outer.sprites.get(
										10).x, parent.owner.outer.sprites.get(
												10).x - 10), 
								new MoveBy(0.3f, parent.owner.outer.sprites.get(
										10).x - 10, parent.owner.outer.sprites.get(
												10).x))));
		
		parent.owner.outer.labels.get(11).addAction(
				new AnimationSet(
						new Sequence(
								new MoveBy(0.3f, parent.owner.outer.labels.get(
										11).x, parent.owner.outer.labels.get(
												11).x - 10), 
								new MoveBy(0.3f, parent.owner.outer.labels.get(
										11).x - 10, parent.owner.outer.labels.get(
												11).x))));
	}

	@Override
	public final void onActionStarted(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
	}
}
