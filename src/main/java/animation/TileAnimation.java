/*
 * Sprite that steps through the tiles of its AnimatedRegion, using a TileTimeline of frame end
 * times measured in nanoseconds. animate gives every tile one equal duration and arms playback;
 * animateTimes and animateLoop then set how many extra passes run. Each onManagedUpdate adds the
 * frame's time and wraps it past the total duration to count passes. It then picks the first frame
 * whose end lies beyond that time and tells the Listener about the start, frame changes, finished
 * passes and the end. stop clears the inherited running flag as well as playing.
 */
package animation;

import java.util.Arrays;

import sprite.Scroller;
import region.AnimatedRegion;
import util.DurationUtils;

public class TileAnimation extends Scroller {

    /**
     * This is the timeline position of the frame shown, not the tile id given to setTileIndex.
     * Each update compares it with the new result, so listeners hear only real changes.
     */
    public int         tileIndex;
    public boolean started;
    public boolean playing;
    public Listener listener;
    public long        elapsedNanos;
    /**
     * Passes still to play after the current one. It is counted down only when loopCount is not
     * -1.
     */
    public int remainingLoops;

    public final TileTimeline frameTimes = new TileTimeline();

    // The chart maker's two range handles (GameBoard.buttons): the bar a handle sits on, whether
    // a finger holds it, and its mode (1 runs the reach check in GameBoard.moveHandles).
    public int track;
    public boolean pressed;
    public int mode;

    public TileAnimation(final float pX, final float pY, final AnimatedRegion pTiledTextureRegion) {
        super(pX, pY, pTiledTextureRegion);
    }



    @Override
    public final void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (playing) {
            TileTimeline frameTimes = this.frameTimes;
            int loopCount = frameTimes.loopCount;
            int[] tileIds = frameTimes.tileIds;
            long totalDuration = frameTimes.totalDuration;
            int tileIndex;
            // The first update after animate shows the first frame before any time is added, then
            // fires onStarted and onFrameChanged(0). The started flag keeps this from repeating.
            if (!started && elapsedNanos == 0L) {
                started = true;
                int tileId = tileIds == null ? frameTimes.defaultTile : tileIds[0];
                setTileIndex(tileId);
                this.tileIndex = 0;
                Listener listener = this.listener;
                if (listener != null) {
                    listener.onStarted();
                    this.listener.onFrameChanged(0);
                }
            }
            // For example, 0.016 s adds about 16,000,000.
            elapsedNanos += (long) (pSecondsElapsed * 1.0E9F);
            if (loopCount == -1) {
                while (elapsedNanos > totalDuration) {
                    elapsedNanos -= totalDuration;

                    if (listener != null) {
                        listener.onLoopFinished();
                    }
                }
            } else {
                // Each whole pass subtracted costs one remaining loop. Example with totalDuration
                // 300, loopCount 0 and elapsedNanos 650: the first subtraction leaves 350 and
                // drops remainingLoops to -1. The loop breaks and the check below stops playback,
                // with no onLoopFinished call.
                while (elapsedNanos > totalDuration) {
                    elapsedNanos -= totalDuration;
                    remainingLoops--;
                    if (remainingLoops < 0) {
                        break;
                    }

                    if (listener != null) {
                        listener.onLoopFinished();
                    }
                }
            }

            // When playback ends, the last frame shown stays on screen, because the frame search
            // below is skipped.
            if (loopCount != -1 && remainingLoops < 0) {
                playing = false;
                if (listener != null) {
                    listener.onFinished(this);
                    return;
                }

                return;
            }

            final long animationElapsed = this.elapsedNanos;
            final long[] frameEnds = this.frameTimes.frameEnds;
            int frameDurationCount = this.frameTimes.frameCount;

            // First frame that ends after the elapsed time, else the last frame.
            for (tileIndex = 0; tileIndex < frameDurationCount; tileIndex++) {
                if (frameEnds[tileIndex] > animationElapsed) {
                    break;
                }
            }
            if (tileIndex >= frameDurationCount) {
                tileIndex = frameDurationCount - 1;
            }
            if (this.tileIndex != tileIndex) {
                // Without tileIds, tiles run in order from defaultTile, so frame 2 with
                // defaultTile 0 shows tile 2.
                int tileId = tileIds == null ? this.frameTimes.defaultTile + tileIndex : tileIds[tileIndex];
                setTileIndex(tileId);
                if (listener != null) {
                    listener.onFrameChanged(tileIndex);
                }
            }

            this.tileIndex = tileIndex;
        }
    }

    /**
     * durationPer uses the same nanosecond units as elapsedNanos. Each tile gets durationPer,
     * DurationUtils.accumulate turns these into frame ends, and loopCount 0 means one pass. The
     * frameEnds array is reused when it is long enough. With fewer than two tiles the method
     * throws, but only after the timeline fields have already been overwritten.
     */
    public final void animate(final long durationPer, final Listener pTileAnimationListener) {

        setFrameDuration(durationPer, false);

        TileTimeline frames = this.frameTimes;

        final int tileCount = ((AnimatedRegion) textureRegion).tileCount;
        final long[] pFrameDurations = new long[tileCount];
        Arrays.fill(pFrameDurations, durationPer);

        final int lastTile = tileCount - 1;
        final int frameCount = lastTile + 1;
        if (tileCount != frameCount) {
            throw new IllegalArgumentException("pFrameDurations does not equal pFrameCount!");
        }
        frames.frameCount = frameCount;
        frames.tileIds = null;
        frames.defaultTile = 0;
        frames.loopCount = 0;
        if (frames.frameEnds == null || frameCount > frames.frameEnds.length) {
            frames.frameEnds = new long[frameCount];
        }
        final long[] frameEnds = frames.frameEnds;
        DurationUtils.accumulate(pFrameDurations, frameEnds);
        frames.totalDuration = frameEnds[frames.frameCount - 1];

        if (1 > lastTile) {
            throw new IllegalArgumentException("An animation needs at least two tiles to animate between.");
        } else {
            started = false;
            this.listener = pTileAnimationListener;
            this.remainingLoops = this.frameTimes.loopCount;
            this.elapsedNanos = 0L;
            playing = true;
        }

    }

    /**
     * With playing false, onManagedUpdate skips all timeline work, so elapsedNanos and tileIndex
     * keep their last values.
     */
    public final void stop() {
        running = false;
        playing = false;
    }

    @Override
    public final void stopAnimation() {
        stop();
    }

    /** As animate, but plays the tiles loopCount + 1 times; -1 loops forever. */
    public final void animateTimes(final long durationPer, final int loopCount, final Listener listener) {
        // loopCount is written after animate, because animate resets it to 0.
        animate(durationPer, listener);
        frameTimes.loopCount = loopCount;
        remainingLoops = loopCount;
    }

    /** Plays the tiles once, or forever with loop, telling no listener. */
    public final void animateLoop(final long durationPer, final boolean loop) {
        animateTimes(durationPer, loop ? -1 : 0, null);
    }

    public final boolean isPressed() {
        return pressed;
    }

    public final int getMode() {
        return mode;
    }

    /**
     * Called from onManagedUpdate. onStarted fires at the first update after animate, and
     * onFrameChanged receives the timeline index. onLoopFinished fires for each pass that is
     * followed by another, and onFinished fires once when a counted animation runs out.
     */
    public interface Listener {
        void onLoopFinished();

        void onFrameChanged(int tileIndex);

        void onFinished(Scroller animation);

        void onStarted();
    }

}
