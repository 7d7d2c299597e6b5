/*
 * A listener made with a stage index. On finish it shows sprite index+21 with updates ignored, and
 * unpauses the game only for index 7. It then registers sprite 11 for touch if it is enabled and
 * not yet registered.
 */
package app.scene;

import actors.ActionArgs;
import events.ActionEvent;
import actions.Action;

public final class StageUnlockCallback implements Action.ActionListener{
	public final GameScene screen;
	public final int index;
	@Override
	public final void onActionFinished(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
		// Index 0 maps to sprite 21, and index 7 maps to sprite 28.
		screen.sprites.get(index + 21).ignoreUpdate = true;
		screen.sprites.get(index + 21).visible = true;
		// Only the last index, 7, clears the shared GameState pause flag.
		if(index == 7){
			GameState.isPaused = false;
		}
		if(!screen.camera.contents.contains(screen.sprites.get(11))){
			if(screen.sprites.get(11).enabled){
				screen.camera.registerTouchArea(screen.sprites.get(11));
			}
		}
	}
	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs)dIn;
	}

	public StageUnlockCallback(GameScene d, int i) {
		index = i;
		screen = d;
	}
}
