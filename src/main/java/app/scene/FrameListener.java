/*
 * Per-frame handler that, the first time it sees the game loading, posts a TaskRunner with code 17
 * to the engine.
 */
package app.scene;

import animation.TaskRunner;
import com.meldeto.BBVM.game.BBVMgame;
import update.UpdateHandler;

public final class FrameListener implements UpdateHandler {

    public FrameListener(SkipInputHandler owner) {
        this.owner = owner;
        started = true;
    }

    public final SkipInputHandler owner;
    public boolean started;

    @Override
    public final void onUpdate(float elapsed) {
        BBVMgame game = owner.game;
        if (game.isLoading && started) {
            // started is cleared before posting, so each listener posts the task at most once,
            // however many frames report loading.
            started = false;
            game.engine.post(new TaskRunner(this, 17));
        }
    }
}
