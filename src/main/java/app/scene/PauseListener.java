/*
 * On activation, stops the MenuGroup's playing flag and deactivates its outer scene's sprite 10.
 * It then runs a 0.15-second tween on that sprite. Deactivation does nothing.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action.ActionListener;
import actions.Tween;
import events.ActionEvent;

public final class PauseListener implements ActionListener
{
	public final MenuGroup target;

	public PauseListener(MenuGroup target)
	{
		this.target = target;
	}

	@Override
	public final void onActivate(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		target.playing = false;
		target.outer.sprites.get(10).setActive(false);
		target.outer.sprites.get(10).runAction(
				new Tween(0.15f, 0, 1, 1, 1));
	}

	@Override
	public final void onDeactivate (ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
	}
}
