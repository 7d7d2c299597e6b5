/*
 * When the listened action finishes, either restores the GameBoard's touch controls or advances
 * the board with runStep(2), depending on gameBoard.locked. In the locked case it shows the cursor
 * layer and left scroll instead of the button layer. It then registers touch areas for fixed
 * buttons2 and buttons3 entries and for groups tied to sprites 79 and 80, and clears locked. Each
 * registration is guarded by a contains check on activeSprites.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class MenuRefreshHandler
implements Action.ActionListener {
	public final PulseButtonsListener owner;

	public MenuRefreshHandler(PulseButtonsListener pulseButtonsListener) {
		this.owner = pulseButtonsListener;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		GameBoard gameBoard = this.owner.owner.outer;
		if (gameBoard.locked) {
			gameBoard.buttonLayer.visible = false;
			gameBoard.cursorLayer.visible = true;
			gameBoard.leftScroll.visible = true;
			if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons2.get(0))) {
				gameBoard.scene.registerTouchArea(gameBoard.buttons2.get(0));
			}
			if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons2.get(1))) {
				gameBoard.scene.registerTouchArea(gameBoard.buttons2.get(1));
			}
			if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons2.get(2))) {
				gameBoard.scene.registerTouchArea(gameBoard.buttons2.get(2));
			}
			// Covers buttons3 indexes 2, 3 and 4; the bound 5 is exclusive.
			for (int i = 2; i < 5; ++i) {
				if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons3.get(i))) {
					gameBoard.scene.registerTouchArea(gameBoard.buttons3.get(i));
				}
			}
			// A visible sprite 80 brings back button 23 and buttons 38 to 42.
			if (gameBoard.sprites.get(80).visible) {
				if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons3.get(23))) {
					gameBoard.scene.registerTouchArea(gameBoard.buttons3.get(23));
				}
				// Indexes 38 to 42, five buttons.
				for (int i = 38; i < 43; ++i) {
					if (gameBoard.scene.activeSprites.contains(gameBoard.buttons3.get(i))) continue;
					gameBoard.scene.registerTouchArea(gameBoard.buttons3.get(i));
				}
			}
			// A visible sprite 79 brings back buttons 34 to 37.
			if (gameBoard.sprites.get(79).visible) {
				// Indexes 34 to 37. Of these, 36 and 37 are registered only here.
				for (int i = 34; i < 38; ++i) {
					if (gameBoard.scene.activeSprites.contains(gameBoard.buttons3.get(i))) continue;
					gameBoard.scene.registerTouchArea(gameBoard.buttons3.get(i));
				}
			}
			// Buttons 23, 34 and 35 are added whatever sprites 79 and 80 show. The contains checks stop
			// them being added twice after the blocks above.
			if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons3.get(23))) {
				gameBoard.scene.registerTouchArea(gameBoard.buttons3.get(23));
			}
			if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons3.get(34))) {
				gameBoard.scene.registerTouchArea(gameBoard.buttons3.get(34));
			}
			if (!gameBoard.scene.activeSprites.contains(gameBoard.buttons3.get(35))) {
				gameBoard.scene.registerTouchArea(gameBoard.buttons3.get(35));
			}
			// locked is cleared only after every registration, so the next finish takes the
			// runStep(2) branch unless something sets it again.
			gameBoard.locked = false;
		} else {
			// When unlocked, no layer or touch area changes here; the board only advances with
			// step 2.
			gameBoard.runStep(2);
		}
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
