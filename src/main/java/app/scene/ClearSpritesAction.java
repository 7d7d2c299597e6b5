package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

/**
 * The target of DispatchTask2 kind 8, which starts RetryAction with it. Nothing in the game's
 * files posts that kind; RetryAction does with it what GameAction does with the game (its engine
 * schedules the next step, its UiAssetManager is reset), so this holds the game.
 */
public final class ClearSpritesAction {
    public final BBVMgame game;

    public ClearSpritesAction(BBVMgame game) {
        this.game = game;
    }
}
