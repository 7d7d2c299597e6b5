/*
 * When its action starts, shows all eight buttons of the holder's owner. When the action finishes,
 * it re-enables the visualizer and dialog if physics exists and centers button7 on button6. It
 * then clears the input lock, requests season 5, registers button1 for touch, and posts a tutorial
 * message while the tutorial is unfinished.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import actors.ActionArgs;
import actions.Action;
import events.ActionEvent;

public final class ExitClickHandler implements Action.ActionListener {
	public final ScreenSetupListener holder;

	@Override
	public void onActionFinished(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
		if (this.holder.owner.owner.nextButton.physics != null) {
			this.holder.owner.owner.nextButton.physics.visualizer.setEnabled(true);
			this.holder.owner.owner.nextButton.dialog.visible = true;
		}
		this.holder.owner.button7.setAlpha(1.0F);
		// Centers button7 on button6. For example, button6 at x 100 with width 80 and button7 with
		// width 20 gives x = 100 + 40 − 10 = 130, and y is worked out the same way.
		this.holder.owner.button7.setPosition(
				this.holder.owner.button6.x + this.holder.owner.button6.width / 2.0F - this.holder.owner.button7.width / 2.0F,
				this.holder.owner.button6.y + this.holder.owner.button6.height / 2.0F - this.holder.owner.button7.height / 2.0F);
		this.holder.owner.button7.setRotationCenterX(this.holder.owner.button7.width);
		// inputLocked is cleared before the season request is sent.
		GameState.inputLocked = false;
		((BBVMgame) this.holder.owner.owner.nextButton.host).onSeasonRequest(5);
		if (!this.holder.owner.owner.nextButton.stage.activeSprites.contains(this.holder.owner.button1)) {
			this.holder.owner.owner.nextButton.stage.registerTouchArea(this.holder.owner.button1);
		}
		if(!GameState.tutorialDone) {
			// A run with no misses posts message 0, and any miss posts message 5.
			if (this.holder.owner.owner.nextButton.missCount == 0) {
				((BBVMgame) this.holder.owner.owner.nextButton.host).postMessage(0);
			} else {
				((BBVMgame) this.holder.owner.owner.nextButton.host).postMessage(5);
			}
		}
	}

	@Override
	public void onActionStarted(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
		this.holder.owner.button1.visible = true;
		this.holder.owner.button2.visible = true;
		this.holder.owner.button3.visible = true;
		this.holder.owner.button4.visible = true;
		this.holder.owner.button5.visible = true;
		this.holder.owner.button6.visible = true;
		this.holder.owner.button7.visible = true;
		this.holder.owner.button8.visible = true;
	}

	public ExitClickHandler(ScreenSetupListener owner) {
		this.holder = owner;
	}
}
