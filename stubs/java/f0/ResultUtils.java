package f0;

/**
 * Stand-in for the FFmpeg library's return-code checks.
 */
public final class ResultUtils {
    public static boolean isSuccess(int code) {
        return code == 0;
    }

    public static boolean isCancelled(int code) {
        return code == 255;
    }
}
