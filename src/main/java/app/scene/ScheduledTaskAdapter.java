package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

/**
 * The result screen's way back to the song list (ResetLevelAction in mode 1, through
 * DispatchTask2 kind 3; mode 0, the retry, is RetryTask): the season screen's textures load off
 * the UI thread, then the season screen is built again.
 */
public final class ScheduledTaskAdapter extends LevelState {
    public final ResetLevelAction owner;

    public ScheduledTaskAdapter(ResetLevelAction owner) {
        this.owner = owner;
    }

    @Override
    public final void enter() {
        ((BBVMgame) owner.owner.owner.screen.game).seasonScreen.buildScene();
    }

    @Override
    public final void exit() {
        owner.owner.owner.screen.audio.loadSelectTextures();
    }
}
