/*
 * Runnable that hides a TileAnimation and a Label2 and removes each from its parent when run.
 */
package app.scene;

import text.Label2;

import animation.TileAnimation;

/**
 * Every mode, including default, does the same work. It sets visible false and calls detachSelf()
 * on first, then on second. Any mode value gives that result.
 */
public final class ResetRunnable implements Runnable {
    /**
     * Neither item is checked for null, so both must be set before run is called.
     */
    public ResetRunnable(TileAnimation first, Label2 second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final int mode;
    public final TileAnimation first;
    public final Label2 second;

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                // Each item is hidden before detachSelf, and the first item is fully handled
                // before the second.
                first.visible = false;
                first.detachSelf();
                second.visible = false;
                second.detachSelf();
            }

            case 1 -> {
                first.visible = false;
                first.detachSelf();
                second.visible = false;
                second.detachSelf();
            }

            case 2 -> {
                first.visible = false;
                first.detachSelf();
                second.visible = false;
                second.detachSelf();
            }

            case 3 -> {
                first.visible = false;
                first.detachSelf();
                second.visible = false;
                second.detachSelf();
            }

            default -> {
                first.visible = false;
                first.detachSelf();
                second.visible = false;
                second.detachSelf();
            }
        }
    }
}
