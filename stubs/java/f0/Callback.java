package f0;

/**
 * Stand-in for the FFmpeg library's session-complete callback: told the outcome of a command
 * once it has run.
 */
public interface Callback {
    void onResult(ActivityResult result);
}
