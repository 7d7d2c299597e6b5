/*
 * Plain data holder of time and type arrays with a count, without behaviour.
 */
package animation;

public final class BeatData {
    public double[] times;
    public int[] types;
    public int count;

}
