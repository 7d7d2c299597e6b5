/*
 * Base timer state: frames and seconds counted by subclasses against a fixed five-second interval.
 */
package timing;

import update.UpdateHandler;

public abstract class FrameTimer implements UpdateHandler {
    public float secondsElapsed;

    public int frames;

    public final float interval;

    public FrameTimer() {
        interval = 5.0F;
        this.secondsElapsed = 0.0F;
        this.frames = 0;
    }
}
