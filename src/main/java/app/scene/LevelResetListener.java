package app.scene;

import actions.Action;
import entity.ActionArgs;
import events.ActionEvent;

/**
 * Restores the level view hidden earlier and unpauses when the reset control is pressed.
 */
public final class LevelResetListener implements Action.ActionListener {
    public final LevelScreen screen;

    @Override // actions.Action.ActionListener
    public final void onReleased(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        // The back button returns only on release, not on press.
        this.screen.owner.holder.scene.backButton.visible = true;
    }

    public LevelResetListener(LevelScreen levelScreen) {
        this.screen = levelScreen;
    }

    @Override // actions.Action.ActionListener
    public final void onPressed(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        // Tiles from index 8 up are re-attached. The contains check keeps repeated presses from
        // adding a tile twice.
        for (int i = 8; i < this.screen.owner.holder.scene.hiddenTiles.size(); i++) {
            if (!this.screen.owner.holder.scene.camera.children.contains(this.screen.owner.holder.scene.hiddenTiles.get(i))) {
                this.screen.owner.holder.scene.camera.addChild(this.screen.owner.holder.scene.hiddenTiles.get(i));
            }
        }
        if (!this.screen.owner.holder.scene.camera.children.contains(this.screen.owner.holder.scene.buttons.get(18))) {
            this.screen.owner.holder.scene.camera.addChild(this.screen.owner.holder.scene.buttons.get(18));
        }
        // Both the global and the scene pause flags are cleared.
        GameState.isPaused = false;
        this.screen.owner.holder.scene.isPaused = false;
    }
}
