/*
 * Action listener for the editor's stop. When the action ends it hides buttons 0 and 1 and sprite
 * 62 and stops their updates. It registers touch areas for sprites 0 to 39 and for a visible
 * sprite 75, and shows sprites 65 and 66 when the current step has pressure or hits or colour mode
 * is 1. It then calls update(0) on the board.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;

public final class MenuSetupListener implements Action.ActionListener {
    public final GameBoard.EditorStopEvent owner;

    public MenuSetupListener(GameBoard.EditorStopEvent host) {
        this.owner = host;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        this.owner.scene.buttons.get(0).visible = false;
        this.owner.scene.buttons.get(1).visible = false;
        this.owner.scene.sprites.get(62).visible = false;
        this.owner.scene.buttons.get(0).ignoreUpdate = true;
        this.owner.scene.buttons.get(1).ignoreUpdate = true;
        this.owner.scene.sprites.get(62).ignoreUpdate = true;
        // registerTouchArea is called only for sprites not yet in activeSprites, so sprites that
        // are already active are skipped.
        for (int i = 0; i < 40; i++) {
            GameBoard gb = this.owner.scene;
            if (!gb.scene.activeSprites.contains(gb.sprites.get(i))) {
                gb.scene.registerTouchArea(gb.sprites.get(i));
            }
        }
        // The colour reset and the registration apply only to a visible sprite 75.
        if (this.owner.scene.sprites.get(75).visible) {
            this.owner.scene.sprites.get(75).setColor(1.0f, 1.0f, 1.0f);
            GameBoard gb = this.owner.scene;
            if (!gb.scene.activeSprites.contains(gb.sprites.get(75))) {
                gb.scene.registerTouchArea(gb.sprites.get(75));
            }
        }
        // Requires stepCount to be at least 1, since stepCount - 1 is used as an index.
        if (this.owner.scene.cellData.getPressure(GameState.stepCount - 1) != 0.0
                || this.owner.scene.cellData.getHitCount(GameState.stepCount - 1) != 0
                || this.owner.scene.colorMode() == 1) {
            this.owner.scene.sprites.get(65).ignoreUpdate = false;
            this.owner.scene.sprites.get(65).visible = true;
            this.owner.scene.sprites.get(66).ignoreUpdate = false;
            this.owner.scene.sprites.get(66).visible = true;
            // This is always true, since visible was set just above. Only sprite 65 gets a touch
            // area here.
            if (this.owner.scene.sprites.get(65).visible) {
                GameBoard gb = this.owner.scene;
                if (!gb.scene.activeSprites.contains(gb.sprites.get(65))) {
                    gb.scene.registerTouchArea(gb.sprites.get(65));
                }
            }
        }
        // update(0) runs after every visibility and touch change in this method, so it sees the
        // new state.
        this.owner.scene.update(0);
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
