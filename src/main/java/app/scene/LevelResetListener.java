/*
 * Handles the end of a level-reset action. When the action starts, it shows the outer screen's
 * back button. When it finishes, it puts hidden tiles from index 8 up and button 18 back on the
 * camera. It then clears both the global and the screen-level pause flags, so play resumes.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class LevelResetListener implements Action.ActionListener {
    public final CameraPanHandler screen;

    @Override // actions.Action.ActionListener
    public final void onActionStarted(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        this.screen.owner.owner.outer.backButton.visible = true;
    }

    public LevelResetListener(CameraPanHandler levelScreen) {
        this.screen = levelScreen;
    }

    @Override // actions.Action.ActionListener
    public final void onActionFinished(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        // Tiles 0 to 7 are never re-added. Each remaining tile is added only when it is not
        // already in the camera's touch areas, so repeated resets do not attach the same tile
        // twice.
        for (int i = 8; i < this.screen.owner.owner.outer.hiddenTiles.size(); i++) {
            if (!this.screen.owner.owner.outer.camera.touchAreas.contains(this.screen.owner.owner.outer.hiddenTiles.get(i))) {
                this.screen.owner.owner.outer.camera.addChild(this.screen.owner.owner.outer.hiddenTiles.get(i));
            }
        }
        if (!this.screen.owner.owner.outer.camera.touchAreas.contains(this.screen.owner.owner.outer.buttons.get(18))) {
            this.screen.owner.owner.outer.camera.addChild(this.screen.owner.owner.outer.buttons.get(18));
        }
        // Both flags are cleared: the shared GameState flag and the outer screen's own copy.
        GameState.isPaused = false;
        this.screen.owner.owner.outer.isPaused = false;
    }
}
