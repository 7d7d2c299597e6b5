/*
 * Runnable that does nothing while the board is paused; otherwise it hides the given animation and
 * label and calls detachSelf on each. It does not schedule itself again.
 */
package app.scene;

import animation.TileAnimation;
import text.Label2;

public final class DelayedHideTask implements Runnable {
    public final Board screen;
    public final TileAnimation audio;
    public final Label2 target;

    public DelayedHideTask(Board screen, TileAnimation audio, Label2 target) {
        this.screen = screen;
        this.audio = audio;
        this.target = target;
    }

    @Override
    public final void run() {
        if (!screen.paused) {
            audio.visible = false;
            audio.detachSelf();
            target.visible = false;
            target.detachSelf();
        }
    }
}
