package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import timing.Ticker;

/**
 * When ticked, turns off the game's subtitle text, title text and fade shape, then registers a
 * FrameWaitTrigger built from this task with the audio engine.
 */
public final class SceneExitTask implements Ticker {
    public final SendMessageCallback owner;

    public SceneExitTask(SendMessageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onTick() {
        BBVMgame bbvmGame = this.owner.owner.game;
        bbvmGame.subtitleText.active = false;
        bbvmGame.titleText.active = false;
        bbvmGame.fadeShape.active = false;
        bbvmGame.audioEngine.registerUpdateHandler(new FrameWaitTrigger(this));
    }
}
