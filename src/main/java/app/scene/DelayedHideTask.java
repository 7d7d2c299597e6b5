package app.scene;

import animation.TileAnimation;

public final class DelayedHideTask implements Runnable {
    public final RhythmBoard screen;
    public final TileAnimation audio;
    public final q3.b_2 target;

    public DelayedHideTask(RhythmBoard screen, TileAnimation audio, q3.b_2 target) {
        this.screen = screen;
        this.audio = audio;
        this.target = target;
    }

    @Override
    public final void run() {
        // While the screen is paused the run does nothing, and audio and target keep their state.
        if (!screen.paused) {
            audio.a_5 = false;
            audio.u();
            target.a_5 = false;
            target.u();
        }
    }
}
