package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

/**
 * Follows the same steps as ResetFlagsListener, except that hiding sprites 20 to 30 and calling
 * onSeasonRequest(4) happen only when GameState.fpsCap is below 8.
 */
public final class FinishLevelListener implements k3.g_2.a_2 {
    public final GameScene.MenuGroup owner;

    public FinishLevelListener(final GameScene.MenuGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        owner.outer.extendedLayout = false;
        owner.outer.isPaused = false;
                // With fpsCap at 8 or above, sprites 20 to 30 keep their state, no season request
                // is made and releaseUnused runs instead.
                if (GameState.fpsCap < 8) {
                    if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(20))) {
                        owner.outer.camera.hideItem(owner.outer.sprites.get(20));
                    }
                    if (owner.outer.sprites.get(29).a_5) {
                        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(29))) {
                            owner.outer.camera.hideItem(owner.outer.sprites.get(29));
                        }
                    }
                    if (owner.outer.sprites.get(30).a_5) {
                        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(30))) {
                            owner.outer.camera.hideItem(owner.outer.sprites.get(30));
                        }
                    }
                    for (int i = 21; i < 29; ++i) {
                        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(i))) {
                            owner.outer.camera.hideItem(owner.outer.sprites.get(i));
                        }
                    }
                    ((BBVMgame)owner.outer.game).onSeasonRequest(4);
                } else {
                    owner.outer.releaseUnused();
                }
        // Sprites 9 to 11 are hidden on both paths, after the branch; 10 and 11 only while their
        // a_5 is set.
        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(9))) {
            owner.outer.camera.hideItem(owner.outer.sprites.get(9));
        }
        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(10)) && owner.outer.sprites.get(10).a_5) {
            owner.outer.camera.hideItem(owner.outer.sprites.get(10));
        }
        if (!owner.outer.camera.hiddenItems.contains(owner.outer.sprites.get(11)) && owner.outer.sprites.get(11).a_5) {
            owner.outer.camera.hideItem(owner.outer.sprites.get(11));
        }
        // Each panel element gets the same pair of changes as the overlay: a_5 cleared and b_4
        // set.
        owner.outer.nextButton.a_5 = false;
        owner.outer.nextButton.b_4 = true;
        owner.outer.frameSprite.a_5 = false;
        owner.outer.frameSprite.b_4 = true;
        owner.outer.backButton.a_5 = false;
        owner.outer.backButton.b_4 = true;
        owner.outer.closeButton.a_5 = false;
        owner.outer.closeButton.b_4 = true;
        owner.outer.panelAuto.a_5 = false;
        owner.outer.panelAuto.b_4 = true;
        owner.outer.logo.a_5 = false;
        owner.outer.logo.b_4 = true;
        owner.outer.overlay.a_5 = false;
        owner.outer.overlay.b_4 = true;
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
    }
}
