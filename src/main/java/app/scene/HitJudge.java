/*
 * Ticker that grades one note in timed steps. Each tick while chart.paused is false moves step on
 * by one. The first three such ticks label the main note "great", "good", then "bad" for modes
 * other than 3. The fourth removes its touch area, sets the final grade, calls chart.judgeNote and
 * clears the ring's actions. Paused ticks and ticks after the fourth change nothing.
 */
package app.scene;

import timing.Ticker;

public final class HitJudge implements Ticker {

	/**
	 * Number of unpaused ticks handled so far, from 0 up to 4.
	 */
	public int step;
	public final Board chart;
	public final int mode;
	public final int index;
	public final int lane;
	public final int startFrame;
	public final int endFrame;

	public HitJudge(final Board scene, final int mode, final int index, final int lane, final int startFrame,
			final int endFrame) {
		chart = scene;
		this.mode = mode;
		this.index = index;
		this.lane = lane;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		step = 0;
	}

	@Override
	public void onTick() {
		if (step == 0 && !chart.paused) {
			step += 1;

			if (mode != 3) {
				chart.mainNotes.get(index).userData = "great";
			}

		} else if (step == 1 && !chart.paused) {
			step += 1;
			if (mode != 3) {
				chart.mainNotes.get(index).userData = "good";
			}

		} else if (step == 2 && !chart.paused) {
			step += 1;
			if (mode != 3) {
				chart.mainNotes.get(index).userData = "bad";
			}
		} else if (step == 3 && !chart.paused) {
			step += 1;
			chart.actorPool.unregisterTouchArea(chart.mainNotes.get(index));
			// Mode 3 is graded only when both the side and hold notes carry data. All other modes
			// end as "miss" when this step is reached.
			if (mode == 3 && chart.sideNotes.get(index).userData != null
					&& chart.holdNotes.get(index).userData != null) {
				chart.mainNotes.get(index).reset();
				chart.mainNotes.get(index).clearActions();
				// grade by the ratio of the hold value to the side value
				if (Float.parseFloat(chart.holdNotes.get(index).userData.toString()) / Float
						.parseFloat(chart.sideNotes.get(index).userData.toString()) <= 0.1f * 0.5f) {
					chart.mainNotes.get(index).userData = "perfect";
				} else if (Float.parseFloat(chart.holdNotes.get(index).userData.toString()) / Float
						.parseFloat(chart.sideNotes.get(index).userData.toString()) <= 0.2f * 0.5f) {
					chart.mainNotes.get(index).userData = "great";
				} else if (Float.parseFloat(chart.holdNotes.get(index).userData.toString()) / Float
						.parseFloat(chart.sideNotes.get(index).userData.toString()) <= 0.3f * 0.5f) {
					chart.mainNotes.get(index).userData = "good";
				} else if (Float.parseFloat(chart.holdNotes.get(index).userData.toString()) / Float
						.parseFloat(chart.sideNotes.get(index).userData.toString()) <= 1.9f * 0.5f) {
					chart.mainNotes.get(index).userData = "bad";
				} else {
					chart.mainNotes.get(index).userData = "miss";
				}

			} else {
				chart.mainNotes.get(index).userData = "miss";
			}

			// judgeNote runs after the final grade has been stored on the main note.
			chart.judgeNote(index, lane, mode, startFrame, endFrame);

			chart.rings.get(index).clearActions();
		}
	}
}
