package util;

/**
 * Stand-in for the game engine's animated-sprite time helper.
 */
public final class DurationUtils {

    /**
     * Fills frameEnds with the running sums of the frame durations, turned from milliseconds
     * into the nanoseconds that animation.TileAnimation compares them with: 100, 100, 100 ms
     * give ends at 100, 200 and 300 ms.
     */
    public static void accumulate(long[] durationsMs, long[] frameEnds) {
        long end = 0L;
        for (int i = 0; i < durationsMs.length; i++) {
            end += durationsMs[i] * 1000000L;
            frameEnds[i] = end;
        }
    }
}
