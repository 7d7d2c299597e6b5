package analysis;

/**
 * Stand-in for the game engine's sound analysis result: one amplitude per analysis frame of a
 * sound, which the chart maker smooths and draws as its waveform strips.
 */
public class AmplitudeData {
    public final int count;
    public final int[] values;

    public AmplitudeData(int count, int[] values) {
        this.count = count;
        this.values = values;
    }
}
