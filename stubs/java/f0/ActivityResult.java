package f0;

/**
 * Stand-in for the FFmpeg library's finished session: the command's return code (0 success, 255
 * cancelled, anything else failed).
 */
public final class ActivityResult {
    public final int resultCode;

    public ActivityResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
