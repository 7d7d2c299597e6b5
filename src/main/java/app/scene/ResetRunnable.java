package app.scene;

import animation.TileAnimation;

/**
 * Every mode, including default, does the same work. It sets a_5 false and calls u() on first,
 * then on second. Any mode value gives that result.
 */
public final class ResetRunnable implements Runnable {
    public ResetRunnable(TileAnimation first, q3.b_2 second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final int mode;
    public final TileAnimation first;
    public final q3.b_2 second;

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                first.a_5 = false;
                first.u();
                second.a_5 = false;
                second.u();
            }

            case 1 -> {
                first.a_5 = false;
                first.u();
                second.a_5 = false;
                second.u();
            }

            case 2 -> {
                first.a_5 = false;
                first.u();
                second.a_5 = false;
                second.u();
            }

            case 3 -> {
                first.a_5 = false;
                first.u();
                second.a_5 = false;
                second.u();
            }

            default -> {
                first.a_5 = false;
                first.u();
                second.a_5 = false;
                second.u();
            }
        }
    }
}
