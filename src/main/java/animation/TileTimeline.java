/*
 * Frame table: count, optional tile ids, loop count and frame end times.
 */
package animation;

public final class TileTimeline {
    public int frameCount;
    public int[] tileIds;
    public int defaultTile;
    public int loopCount;
    public long[] frameEnds;
    public long totalDuration;

    @Deprecated
    public TileTimeline() {
    }
}
