package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import timer.DelayedCall;

/**
 * State that schedules a three-second delayed task on entry and disposes the font on exit.
 */
public final class PlayAgainAction extends LevelState {

    public final ExitToSceneListener owner;

    public PlayAgainAction(ExitToSceneListener owner) {
        this.owner = owner;

    }

    @Override
    public void enter() {
        // Entry adds a ticker to the game that runs task 10 after 3 seconds.
        ((BBVMgame) this.owner.owner.scene.game).engine.registerUpdateHandler(new DelayedCall(3.0f, false, new StateTask(this, 10)));
    }

    @Override
    public void exit() {
        // Exit disposes the outer font.
        this.owner.owner.scene.font.dispose();
        // The season screen draws from the select textures, which StateTask kind 10 builds it with.
        this.owner.owner.scene.audio.loadSelectTextures();
    }
}
