/*
 * When its action finishes, restarts a fade-in on buttons 38 to 42 and button 23 of the outer
 * scene. Each one is hidden, set to fully transparent black and given a 0.5-second colour
 * animation together with an alpha animation. It is then marked dirty and added to the scene if it
 * is missing.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action.ActionListener;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import events.ActionEvent;

public final class TileFlashListener implements ActionListener
{
	public final FlashHandler parent;

	public TileFlashListener(FlashHandler parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onActionFinished(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		
		// The bounds cover indices 38 through 42, five buttons; button 23 gets the same treatment
		// after the loop.
		for (int index=38; index<43; index++)
		{
			parent.outer.buttons3.get(index).visible = false;
			// Zeroing the colour and hiding the button before the new animations means each flash
			// starts from transparent.
			parent.outer.buttons3.get(index).setColor(0, 0, 0, 0);
			// with nothing pending, button 41 flashes grey instead of the usual colour
			if(index==41 && parent.outer.pendingIndices.size()==0)
			{
				parent.outer.buttons3.get(index).addAction(new ActionSequence(
						new ColorAnimation(0.5f, 0, 0.3f, 0, 0.3f, 0, 0.3f),
						new AlphaAnimation(0.5f, 0, 1)
						));
			}
			else 
			{
				parent.outer.buttons3.get(index).addAction(new ActionSequence(
						new ColorAnimation(0.5f, 0, 1, 0, 0, 0, 0.37f),
						new AlphaAnimation(0.5f, 0, 1)
						));
			}
			
			parent.outer.buttons3.get(index).dirty = true;
			// The contains check stops a button from being added to the scene's actor list again
			// if it is already there.
			if (!parent.outer.scene.actors.contains(parent.outer.buttons3.get(index)))
			{
				parent.outer.scene.addActor( parent.outer.buttons3.get(index));
			}
		}
		
		// Button 23 always takes the coloured branch, even when pendingIndices is empty.
		parent.outer.buttons3.get(23).visible = false;
		parent.outer.buttons3.get(23).setColor(0, 0, 0, 0);
		parent.outer.buttons3.get(23).addAction(new ActionSequence(
				new ColorAnimation(0.5f, 0, 1, 0, 0, 0, 0.37f),
				new AlphaAnimation(0.5f, 0, 1)
				));
		
		parent.outer.buttons3.get(23).dirty = true;
		if (!parent.outer.scene.actors.contains(parent.outer.buttons3.get(23)))
		{
			parent.outer.scene.addActor(parent.outer.buttons3.get(23));
		}
	}

	@Override
	public final void onActionStarted(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
	}
}
