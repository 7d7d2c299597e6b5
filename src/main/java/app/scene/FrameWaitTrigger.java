/*
 * Per-frame handler that fires once. On the first update where the game reports loading, it clears
 * the audio engine's update handlers and posts a DispatchTask2, with code 10 and this trigger, to
 * the game's handler.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import update.UpdateHandler;
import animation.DispatchTask2;

public final class FrameWaitTrigger implements UpdateHandler
{
    public final SceneExitTask host;
    public boolean pending;
    
    @Override
    public final void onUpdate(final float n) {
        final BBVMgame game = this.host.owner.owner.game;
        if (game.isLoading && this.pending) {
            game.audioEngine.clearUpdateHandlers();
            // Dropped before posting so that later updates in the same loading phase do nothing;
            // nothing here sets it back to true.
            this.pending = false;
            this.host.owner.owner.game.handler.post(new DispatchTask2(this, 10));
        }
    }
    
    public FrameWaitTrigger(final SceneExitTask host) {
        this.host = host;
        this.pending = true;
    }
}
