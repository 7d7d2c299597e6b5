package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import actions.Action;
import events.ActionEvent;

/**
 * Follows the same steps as ResetFlagsListener, except that hiding sprites 20 to 30 and calling
 * onSeasonRequest(4) happen only when GameState.season is below 8.
 */
public final class FinishLevelListener implements Action.ActionListener {
    public final GameScene.MenuGroup owner;

    public FinishLevelListener(final GameScene.MenuGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        owner.outer.extendedLayout = false;
        owner.outer.isPaused = false;
                // With season at 8 or above, sprites 20 to 30 keep their state, no season request
                // is made and releaseUnused runs instead.
                if (GameState.season < 8) {
                    if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(20))) {
                        owner.outer.camera.registerTouchArea(owner.outer.sprites.get(20));
                    }
                    if (owner.outer.sprites.get(29).visible) {
                        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(29))) {
                            owner.outer.camera.registerTouchArea(owner.outer.sprites.get(29));
                        }
                    }
                    if (owner.outer.sprites.get(30).visible) {
                        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(30))) {
                            owner.outer.camera.registerTouchArea(owner.outer.sprites.get(30));
                        }
                    }
                    for (int i = 21; i < 29; ++i) {
                        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(i))) {
                            owner.outer.camera.registerTouchArea(owner.outer.sprites.get(i));
                        }
                    }
                    ((BBVMgame)owner.outer.game).onSeasonRequest(4);
                } else {
                    owner.outer.releaseUnused();
                }
        // Sprites 9 to 11 are hidden on both paths, after the branch; 10 and 11 only while their
        // visible is set.
        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(9))) {
            owner.outer.camera.registerTouchArea(owner.outer.sprites.get(9));
        }
        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(10)) && owner.outer.sprites.get(10).visible) {
            owner.outer.camera.registerTouchArea(owner.outer.sprites.get(10));
        }
        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(11)) && owner.outer.sprites.get(11).visible) {
            owner.outer.camera.registerTouchArea(owner.outer.sprites.get(11));
        }
        // Each panel element gets the same pair of changes as the overlay: visible cleared and
        // ignoreUpdate set.
        owner.outer.nextButton.visible = false;
        owner.outer.nextButton.ignoreUpdate = true;
        owner.outer.frameSprite.visible = false;
        owner.outer.frameSprite.ignoreUpdate = true;
        owner.outer.backButton.visible = false;
        owner.outer.backButton.ignoreUpdate = true;
        owner.outer.closeButton.visible = false;
        owner.outer.closeButton.ignoreUpdate = true;
        owner.outer.panelAuto.visible = false;
        owner.outer.panelAuto.ignoreUpdate = true;
        owner.outer.logo.visible = false;
        owner.outer.logo.ignoreUpdate = true;
        owner.outer.overlay.visible = false;
        owner.outer.overlay.ignoreUpdate = true;
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
    }
}
