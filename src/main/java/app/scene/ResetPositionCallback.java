/*
 * After its action ends, it lets the scene's custom button update and show again. It places the
 * exit button at y = GameState.volume, asks the game for season 3 and lines slider 27 up with the
 * list offset. It then re-registers slider 26, the custom entries and rows, and the highlight as
 * touch areas. Everything is reached through owner.screen.scene.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;
import shape.BarSprite;

import com.meldeto.BBVM.game.BBVMgame;

public final class ResetPositionCallback implements Action.ActionListener {
    public ResetPositionCallback(StageStartHandler owner) { this.owner = owner; }
    public final StageStartHandler owner;

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;

        GameScene gameScene = owner.screen.scene;
        gameScene.customButton.ignoreUpdate = false;

        // The exit button's y set here is what the thumb formula below reads.
        gameScene.exitButton.setPosition(0f, GameState.volume);
        ((BBVMgame) owner.screen.scene.game).onSeasonRequest(3);
        // The size check guards get(27); with 27 or fewer sliders the thumb is left where it is.
        // Example: exitButton.y = -330, listHeight = 1000 and thumb height 40 give 330 / 660 * 280
        // + 10 = 150.
        if (owner.screen.scene.sliders.size() > 27) {
            // Moves the scroll thumb to match the current list offset.
            ((BarSprite) owner.screen.scene.sliders.get(27))
                .setPosition(owner.screen.scene.sliders.get(27).x,
                    Math.abs(owner.screen.scene.exitButton.y) / (owner.screen.scene.listHeight - 340f)
                        * (320f - owner.screen.scene.sliders.get(27).height) + 10f);
        }

        gameScene = owner.screen.scene;
        gameScene.customButton.visible = true;

        // Slider 26 is read without a size check, so sliders must hold at least 27 entries here.
        if (!gameScene.camera.touchAreas.contains(gameScene.sliders.get(26))) {
            gameScene.camera.registerTouchArea(gameScene.sliders.get(26));
        }
        // customRows is read with the same index, so it needs at least as many entries as
        // customEntries.
        for (int i = 0; i < owner.screen.scene.customEntries.size(); i++) {
            gameScene = owner.screen.scene;
            if (!gameScene.camera.touchAreas.contains(gameScene.customEntries.get(i))) {
                gameScene.camera.registerTouchArea(gameScene.customEntries.get(i));
            }
            gameScene = owner.screen.scene;
            if (!gameScene.camera.touchAreas.contains(gameScene.customRows.get(i))) {
                gameScene.camera.registerTouchArea(gameScene.customRows.get(i));
            }
        }
        // The highlight is re-added only when it is absent and its visible is true.
        if (!owner.screen.scene.camera.touchAreas.contains(owner.screen.highlightSprite) && owner.screen.highlightSprite.visible) {
            owner.screen.scene.camera.registerTouchArea(owner.screen.highlightSprite);
        }
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
    }
}
