package retry;

/**
 * The table an interpolation.Interpolator shares: made once, as kind 11, and kept in instance.
 * No file reads more of it than its kind.
 */
public final class RetryHandler {
    public static RetryHandler instance;
    public final int kind;

    public RetryHandler(int kind) {
        this.kind = kind;
    }
}
