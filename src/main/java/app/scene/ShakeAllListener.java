/*
 * When its action finishes, shakes four pieces of the outer scene for 0.6 seconds. Sprite 10 and
 * label 11 move 10 units left and back, while sprite 9 and label 10 move 10 right and back. Each
 * shake is two 0.3-second MoveBy steps in a Sequence.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action.ActionListener;
import actions.AnimationSet;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;

public final class ShakeAllListener implements ActionListener
{
	public final SeasonButtonHandler parent;

	public ShakeAllListener(SeasonButtonHandler parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onActionFinished(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		// Both endpoints are read from x when the listener fires. For x 200 the steps go from 200
		// to 190, then from 190 back to 200.
		parent.owner.outer.sprites.get(10).addAction(new AnimationSet(new Sequence(
				new MoveBy(0.3f, parent.owner.outer.sprites.get(10).x,
						parent.owner.outer.sprites.get(10).x - 10),
				new MoveBy(0.3f, parent.owner.outer.sprites.get(10).x - 10,
						parent.owner.outer.sprites.get(10).x))));

		parent.owner.outer.labels.get(11).addAction(new AnimationSet(new Sequence(
				new MoveBy(0.3f, parent.owner.outer.labels.get(11).x,
						parent.owner.outer.labels.get(11).x - 10),
				new MoveBy(0.3f, parent.owner.outer.labels.get(11).x - 10,
						parent.owner.outer.labels.get(11).x))));

		// These two mirror the first pair with +10, so the two pairs shake in opposite directions.
		parent.owner.outer.sprites.get(9).addAction(new AnimationSet(new Sequence(
				new MoveBy(0.3f, parent.owner.outer.sprites.get(9).x,
						parent.owner.outer.sprites.get(9).x + 10),
				new MoveBy(0.3f, parent.owner.outer.sprites.get(9).x + 10,
						parent.owner.outer.sprites.get(9).x))));

		parent.owner.outer.labels.get(10).addAction(new AnimationSet(new Sequence(
				new MoveBy(0.3f, parent.owner.outer.labels.get(10).x,
						parent.owner.outer.labels.get(10).x + 10),
				new MoveBy(0.3f, parent.owner.outer.labels.get(10).x + 10,
						parent.owner.outer.labels.get(10).x))));
	}

	@Override
	public final void onActionStarted (ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;	
	}
}
