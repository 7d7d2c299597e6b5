/*
 * Per-frame handler that, while a round runs, keeps panel 1's x in step with video playback and
 * starts notes from scene.renderQueue on a quarter-beat grid. GameState.comboCount holds the next
 * grid time in milliseconds. When playback reaches that time, less comboLimit and hud.latency, the
 * entry at scene.multiplier - 1 goes to one of the hud's start methods, and comboCount moves ahead
 * one quarter beat. When GameState.timeLimit falls to zero or below, the video is paused, touch
 * areas are cleared and the round is finished.
 */
package app.scene;

import update.UpdateHandler;
import java.util.ArrayList;

public final class BeatUpdater implements UpdateHandler {

	public final StageScreen scene;
	/**
	 * X given to panel 1, scaled so that a playback fraction of 0 to 1 maps to 0 to 1275.
	 */
	public float progressX;
	/**
	 * Fractional milliseconds left over from each quarter-beat step, carried into
	 * GameState.comboCount once they reach 1.
	 */
	public float beatRemainder;
	/**
	 * Counts quarter-beat steps from 0 to 3; every fourth step adds one to scene.hitCount.
	 */
	public int beatCounter;

	public BeatUpdater(final StageScreen scene) {
		this.scene = scene;
		progressX = 0;
		beatRemainder = 0;
		beatCounter = 0;

	}

	@Override
	public void onUpdate(final float delta) {
		// Once inputLocked or tutorialDone is set, nothing here runs, so the time-out branch below
		// runs only once.
		if (!GameState.inputLocked) {
			if (!GameState.tutorialDone) {
				if (GameState.timeLimit > 0) {

					// The ratio check keeps the panel from being placed at or past the end of the
					// video; e.g. at 30000 of 60000 ms, progressX is 0.5 * 1275 = 637.5.
					if (!scene.musicPlayer.frozen && scene.videoView.isPlaying()
							&& ((float) scene.videoView.getCurrentPosition()) / scene.videoView.getDuration() < 1f) {
						progressX = (float) scene.videoView.getCurrentPosition()
								/ scene.videoView.getDuration() * 1275f;
						scene.panels.get(1).setPosition(progressX, scene.panels.get(1).y);
					}
					if (!scene.musicPlayer.frozen && scene.videoView.isPlaying()
							&& ((float) scene.videoView.getCurrentPosition()) / scene.videoView.getDuration() < 1f) {
						// Notes are scheduled only while scene.hitCount is below
						// GameState.scoreBoost.
						if (scene.hitCount < GameState.scoreBoost) {
							// Fires when playback reaches the next grid time less comboLimit and
							// hud.latency, so notes start that many milliseconds early; the size2
							// check keeps multiplier - 1 a valid index.
							if (scene.videoView.getCurrentPosition() >= GameState.comboCount
									- (GameState.comboLimit + scene.hud.latency)
									&& scene.multiplier - 1 < scene.renderQueue.size2()) {
								// multiplier is one past the entry to start; at 0 nothing is
								// started, but the grid still advances below.
								if (scene.multiplier != 0) {
									// An entry whose button is -1 starts nothing but still uses up
									// its grid step.
									if (scene.renderQueue.getButton(scene.multiplier - 1) != -1) {
										// The first nonzero field picks the kind: hit count, then
										// duration, then pressure, else a tap. Elements 0 and 1 of
										// the list from LayoutUtil.getOffsetItem are passed as two
										// floats. The last argument is hitCount * 15 / timerBase /
										// 1000; e.g. 4 at timerBase 60 gives 0.001.
										if (scene.renderQueue.getHitCount(scene.multiplier - 1) != 0) {
											scene.hud.startHit(scene.multiplier - 1,
													scene.renderQueue.getButton(scene.multiplier - 1),
													(float) ((ArrayList<?>) LayoutUtil.getOffsetItem(scene.multiplier,
															1, scene.renderQueue, scene.pathPoints)).get(0),
													(float) ((ArrayList<?>) LayoutUtil.getOffsetItem(scene.multiplier,
															1, scene.renderQueue, scene.pathPoints)).get(1),
													scene.renderQueue.getHitCount(scene.multiplier - 1), 2,
													scene.renderQueue.getHitCount(scene.multiplier - 1) * 15f
															/ (float) GameState.timerBase / 1000f);
										} else if (scene.renderQueue.getDuration(scene.multiplier - 1) != 0) {
											// The last argument scales the digit count of the
											// duration; 250 has 3 digits, giving 3 * 2 * 15 /
											// timerBase / 1000.
											scene.hud.startDrag(scene.multiplier - 1,
													scene.renderQueue.getButton(scene.multiplier - 1),
													(float) ((ArrayList<?>) LayoutUtil.getOffsetItem(scene.multiplier,
															1, scene.renderQueue, scene.pathPoints)).get(0),
													(float) ((ArrayList<?>) LayoutUtil.getOffsetItem(scene.multiplier,
															1, scene.renderQueue, scene.pathPoints)).get(1),
													scene.digitsOf(
															scene.renderQueue.getDuration(scene.multiplier - 1)),
													2,
													String.valueOf(
															scene.renderQueue.getDuration(scene.multiplier - 1))
															.length() * 2f * 15f / (float) GameState.timerBase / 1000f);
										} else if (scene.renderQueue.getPressure(scene.multiplier - 1) != 0d) {
											scene.hud.startPress(scene.multiplier - 1,
													scene.renderQueue.getButton(scene.multiplier - 1),
													(float) ((ArrayList<?>) LayoutUtil.getOffsetItem(scene.multiplier,
															1, scene.renderQueue, scene.pathPoints)).get(0),
													(float) ((ArrayList<?>) LayoutUtil.getOffsetItem(scene.multiplier,
															1, scene.renderQueue, scene.pathPoints)).get(1),
													2,
													(float) scene.renderQueue.getPressure(scene.multiplier - 1));
										} else {
											scene.hud.startTap(scene.multiplier - 1,
													scene.renderQueue.getButton(scene.multiplier - 1),
													(float) ((ArrayList<?>) LayoutUtil.getOffsetItem(scene.multiplier,
															1, scene.renderQueue, scene.pathPoints)).get(0),
													(float) ((ArrayList<?>) LayoutUtil.getOffsetItem(scene.multiplier,
															1, scene.renderQueue, scene.pathPoints)).get(1),
													2);
										}
									}

								}

								// Moves to the next entry whether or not one was started.
								scene.multiplier += 1;
								// advance by a quarter beat in milliseconds, carrying the fraction over
								GameState.comboCount += (int) (60.0 / GameState.timerValue * 1000.0 / 4.0)
										+ (int) beatRemainder;
								// The whole millisecond just added into comboCount is taken out of
								// the carry. At timerValue 90 a quarter beat is 166.67 ms, so the
								// steps add 166, 166, then 167 once the carry passes 1.
								if (beatRemainder >= 1.0f) {
									beatRemainder -= 1.0f;
								}

								beatRemainder += 60.0 / GameState.timerValue * 1000.0 / 4.0
										- (int) (60.0 / GameState.timerValue * 1000.0 / 4.0);
								// hitCount therefore rises once per four quarter-beat steps, that
								// is, once per whole beat.
								if (beatCounter >= 3) {
									beatCounter = 0;
									++scene.hitCount;
								} else {
									++beatCounter;
								}

							}
						} else if (scene.hitCount >= GameState.scoreBoost) {
							// Reached once hitCount has caught up with scoreBoost; from then on it
							// runs every frame while the video plays.
							GameState.debugMode = false;
						}

					}
				} else if (GameState.timeLimit <= 0) {
					// Time ran out. Setting inputLocked stops all further updates until it is cleared
					// again.
					scene.videoView.pause();
					// Clearing touch areas stops stage taps, and button 9 is hidden by alpha
					// rather than removed.
					scene.stage.clearTouchAreas();
					scene.buttons.get(9).setAlpha(0f);
					GameState.inputLocked = true;
					// LevelStartCallback shows the clear label and icon only when debugMode is
					// false, so a time-out hides them.
					GameState.debugMode = true;
					scene.hud.paused = true;
					scene.finishRound();
					scene.panels.get(1).clearActions();
				}
			}

		}
	}
}
