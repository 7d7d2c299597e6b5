/*
 * Each update adds one frame and its seconds. Subtracting the interval instead of zeroing keeps
 * the overshoot, so 5.02 s leaves 0.02 s.
 */
package timing;

import debug.Log2;

/**
 * Logs the frame rate every five seconds, along with the shortest and longest frame times.
 */
public final class FpsCounter extends FrameTimer {

    public float minFrameTime;
    public float maxFrameTime;

    public FpsCounter() {
        this.minFrameTime = Float.MAX_VALUE;
        this.maxFrameTime = Float.MIN_VALUE;
    }

    @Override
    public final void onUpdate(float pSecondsElapsed) {
        final int frameCount = ++this.frames;
        this.secondsElapsed = this.secondsElapsed + pSecondsElapsed;
        if (this.secondsElapsed > this.interval) {
            Log2.logError(String.format("FPS: %.2f (MIN: %.0f ms | MAX: %.0f ms)", frameCount / this.secondsElapsed, this.minFrameTime * 1000.0F, this.maxFrameTime * 1000.0F), null);
            this.maxFrameTime = Float.MIN_VALUE;
            this.minFrameTime = Float.MAX_VALUE;
            this.secondsElapsed -= this.interval;
            this.frames = 0;
        }
        // Min and max are updated after the reset, so the frame that closes a window counts toward
        // the next one. For example, 300 frames over 5.01 s log 59.88 FPS.
        this.minFrameTime = Math.min(this.minFrameTime, pSecondsElapsed);
        this.maxFrameTime = Math.max(this.maxFrameTime, pSecondsElapsed);
    }
}
