package debug;

import android.util.Log;

/**
 * Stand-in for the game engine's debug logger: errors go to the Android log under one tag.
 */
public final class Log2 {
    public static final String TAG = "BBVM";

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
