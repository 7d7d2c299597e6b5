/*
 * When its action finishes, clears the ButtonGroup's pressed flag, enables culling on the outer
 * scene's sprite 10 and queues a 0.15-second tween on it. The start of the action does nothing.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action.ActionListener;
import actions.Tween;
import events.ActionEvent;

public final class ResumeListener3 implements ActionListener
{
	public final ButtonGroup target;

	public ResumeListener3(ButtonGroup target)
	{
		this.target = target;
	}

	@Override
	public final void onActionFinished(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		target.pressed = false;
		target.outer.sprites.get(10).setCullingEnabled(true);
		target.outer.sprites.get(10).addAction(
				new Tween(0.15f, 0, 1, 1, 1));
	}

	@Override
	public final void onActionStarted (ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
	}
}
