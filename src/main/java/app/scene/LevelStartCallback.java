/*
 * Listener for the result screen's show action. On start it makes the result panel, title, score,
 * rank, per-grade labels and counts, max combo and the retry and menu controls visible. On finish
 * it adds the retry and menu buttons to the world if they are absent and clears
 * GameState.inputLocked.
 */
package app.scene;

import support.Clock;
import actors.ActionArgs;
import actions.Action;
import actions.Tween;
import events.ActionEvent;

public final class LevelStartCallback implements Action.ActionListener {

	public final ShowPanelsAction action;

	public LevelStartCallback(final ShowPanelsAction action) {
		this.action = action;
	}

	@Override
	public void onActionStarted(final ActionEvent e, final Object data) {
		action.owner.retryButton.visible = true;
		action.owner.retryIcon.visible = true;
		action.owner.resultPanel.visible = true;
		action.owner.menuButton.visible = true;
		action.owner.menuIcon.visible = true;
		action.owner.titleLabel.visible = true;
		action.owner.scoreLabel.visible = true;
		action.owner.scoreValue.visible = true;
		action.owner.rankValue.visible = true;
		action.owner.rankLabel.visible = true;
		// BeatUpdater sets debugMode true on a time-out and false once hitCount reaches
		// scoreBoost; only a false value shows the clear label and icon.
		if (!GameState.debugMode) {
			action.owner.clearLabel.visible = true;
			action.owner.clearIcon.visible = true;
		}
		action.owner.perfectLabel.visible = true;
		action.owner.perfectCount.visible = true;
		action.owner.greatLabel.visible = true;
		action.owner.greatCount.visible = true;
		action.owner.goodLabel.visible = true;
		action.owner.goodCount.visible = true;
		action.owner.badLabel.visible = true;
		action.owner.badCount.visible = true;
		action.owner.missLabel.visible = true;
		action.owner.missCount.visible = true;
		action.owner.maxComboLabel.visible = true;
		action.owner.maxComboValue.visible = true;
		System.out.println(GameState.keyCountG);
		System.out.println(GameState.keyCountH);
		// The badge appears only in play mode 0 and only when keyCountG is strictly greater than
		// keyCountH, so equal values show nothing. Its 0.5 s Tween runs on the Clock singleton.
		if (action.owner.playMode == 0 && GameState.keyCountG > GameState.keyCountH) {
			action.owner.newRecordBadge.addAction(new Tween(0.50f, 0f, 0.6f, Clock.getInstance()));
			action.owner.newRecordBadge.visible = true;
		}
	}

	@Override
	public void onActionFinished(final ActionEvent e, final Object data) {
		// Only the retry and menu buttons are attached here, each guarded so a second finish adds
		// no duplicate.
		if (!action.owner.screen.world.actors.contains(action.owner.retryButton)) {
			action.owner.screen.world.addActor(action.owner.retryButton);
		}
		if (!action.owner.screen.world.actors.contains(action.owner.menuButton)) {
			action.owner.screen.world.addActor(action.owner.menuButton);
		}
		// Clearing inputLocked lets BeatUpdater.update run again.
		GameState.inputLocked = false;
	}
}
