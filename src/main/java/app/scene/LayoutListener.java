/*
 * When its action finishes, lines sprite 11 up under sprites 0 and 8 and tints sprite 35 from
 * GameState.colorTable. It then centres sprite 35 and label 14 vertically on sprite 11 and shows
 * all three.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action.ActionListener;
import util.EntityUtils;
import events.ActionEvent;

public final class LayoutListener implements ActionListener
{
	public final GameScene parent;

	public LayoutListener(GameScene parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onActionFinished(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		parent.sprites.get(35).dirty = false;
		parent.sprites.get(11).dirty = false;
		parent.labels.get(14).dirty = false;
	
		// y is the height of sprite 0, plus 15, plus the height of sprite 8, minus its own height,
		// plus 10, so its bottom edge sits 25 below the two stacked heights. For example, heights
		// 100, 40 and 30 give y 135 and a bottom at 165.
		parent.sprites.get(11).setPosition(
				parent.sprites.get(11).x,
				parent.sprites.get(0).height
				+ 15.0f 
				+ parent.sprites.get(8).height 
				- parent.sprites.get(11).height 
				+ 10.0f
				);
		
		// The row picked by computeDifficultyIndex gives the three colour components. The index is
		// recomputed for each one.
		parent.sprites.get(35).setColor(
				GameState.colorTable[GameState.computeDifficultyIndex()][0], 
				GameState.colorTable[GameState.computeDifficultyIndex()][1], 
				GameState.colorTable[GameState.computeDifficultyIndex()][2]);
		
		// centre the indicator vertically on the level box
		parent.sprites.get(35).setPosition(
				parent.sprites.get(35).x, 
				parent.sprites.get(11).height / 2
				+ parent.sprites.get(11).y 
				- parent.sprites.get(35).height / 2
				);
		
		
		EntityUtils.setPositionCentered(
				parent.labels.get(14).height, 2.0f,
				parent.sprites.get(11).height / 2
				+ parent.sprites.get(11).y,
				parent.labels.get(14),
				parent.labels.get(14).x);
		
		// The three pieces become visible only after their dirty flags, positions and colour are
		// set.
		parent.sprites.get(11).visible = true;
		parent.sprites.get(35).visible = true;
		parent.labels.get(14).visible = true;
	}

	@Override
	public final void onActionStarted (ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
	}
}
