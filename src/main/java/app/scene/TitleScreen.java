package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

/**
 * The title, started by DispatchTask2 kind 9 once the warning screen is gone: the title's
 * textures load off the UI thread, then the title menu is built.
 */
public final class TitleScreen extends LevelState {
    public final BBVMgame game;

    public TitleScreen(BBVMgame game) {
        this.game = game;
    }

    @Override
    public final void enter() {
        game.changeState(2);
    }

    @Override
    public final void exit() {
        game.audioController.loadTitleTextures();
    }
}
