package timer;

import timing.Ticker;
import update.UpdateHandler;

/**
 * Stand-in for the game engine's timer handler: calls its Ticker once after the given seconds,
 * or every that many seconds if it repeats, while it is registered as an update handler.
 */
public final class DelayedCall implements UpdateHandler {
    public final float seconds;
    public final boolean repeat;
    public final Ticker callback;
    public float elapsed;
    // A one-shot call that has fired.
    public boolean done;

    public DelayedCall(float seconds, boolean repeat, Ticker callback) {
        this.seconds = seconds;
        this.repeat = repeat;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        elapsed += secondsElapsed;
        // The time past each call is kept, so a repeating call keeps its period; a frame longer
        // than the period calls it once for each period that passed.
        while (!done && elapsed >= seconds) {
            elapsed -= seconds;
            done = !repeat;
            callback.onTick();
            if (seconds <= 0.0f) {
                break;
            }
        }
    }
}
