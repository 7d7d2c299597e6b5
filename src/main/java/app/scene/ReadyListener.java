/*
 * At the start of its action, flags the outer scene's closeButton dirty. At the finish, puts
 * buttons 13 and 12 on the camera and clears the outer isPaused flag.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action.ActionListener;
import events.ActionEvent;

public final class ReadyListener implements ActionListener
{
	public final PanelSlideHandler parent;

	public ReadyListener(PanelSlideHandler parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onActionFinished(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		// The contains checks stop a button from being added to the camera's actor list a second
		// time if it is already there.
		if (!parent.owner.owner.outer.camera.actors.contains(parent.owner.owner.outer.buttons.get(13)))
		{
			parent.owner.owner.outer.camera.addActor(parent.owner.owner.outer.buttons.get(13));
		}
		if (!parent.owner.owner.outer.camera.actors.contains(parent.owner.owner.outer.buttons.get(12)))
		{
			parent.owner.owner.outer.camera.addActor(parent.owner.owner.outer.buttons.get(12));
		}
		String header = GameState.sceneTitle;
		// isPaused is cleared only after both buttons are on the camera.
		parent.owner.owner.outer.isPaused = false;
	}

	@Override
	public final void onActionStarted(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		parent.owner.owner.outer.closeButton.dirty = true;
	}
}
