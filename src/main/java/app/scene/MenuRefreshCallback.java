package app.scene;

import com.meldeto.BBVM.R;

import actors.ActionArgs;
import events.ActionEvent;
import actions.Action;
import layout.StringUtils;

public final class MenuRefreshCallback implements Action.ActionListener{
	public final GameScene.ButtonGroup owner;

	@Override
	public final void onActionFinished(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs) dIn;
		// Unpauses the screen. Sprite 9, sprite 10 (only if enabled) and slider 2 go back on the
		// camera, each only when absent.
		owner.screen.isPaused = false;
		if (!owner.screen.camera.contents.contains(owner.screen.sprites.get(9))) {
			owner.screen.camera.registerTouchArea(owner.screen.sprites.get(9));
		}
		if (!owner.screen.camera.contents.contains(owner.screen.sprites.get(10)) && (owner.screen.sprites.get(10).enabled)) {
			owner.screen.camera.registerTouchArea(owner.screen.sprites.get(10));
		}
		if (!owner.screen.camera.contents.contains(owner.screen.sliders.get(2))) {
			owner.screen.camera.registerTouchArea(owner.screen.sliders.get(2));
		}
		// Labels 1 to 8 return when enabled and not showing the soon or wait strings. The label
		// whose index minus one equals season is skipped, so season 3 leaves out label 4.
		for (int i = 1; i < 9; i++) {
			if (owner.screen.labels.get(i).enabled && !StringUtils.matchesResource(owner.screen.context, R.string.soon, owner.screen.labels.get(i).text) && !StringUtils.matchesResource(owner.screen.context, R.string.wait, owner.screen.labels.get(i).text)) {
				if ((GameState.season != (i - 1))) {
					if (!owner.screen.camera.contents.contains(owner.screen.labels.get(i))) {
						owner.screen.camera.registerTouchArea(owner.screen.labels.get(i));
					}
				}
			}
		}
		if ((owner.screen.labels.get(9).enabled) && !owner.screen.camera.contents.contains(owner.screen.labels.get(9))) {
			// Label 9 extends the same rule: it is skipped when season is 8.
			if (GameState.season != 8) {
				owner.screen.camera.registerTouchArea(owner.screen.labels.get(9));
			}
		}
	}

	@Override
	public final void onActionStarted(ActionEvent aIn, Object dIn){
		final ActionArgs a = (ActionArgs) dIn;
		// On abort, hidePanels is re-enabled.
		owner.screen.hidePanels.enabled = true;
	}

	public MenuRefreshCallback(GameScene.ButtonGroup e1) {
		owner = e1;
	}
}
