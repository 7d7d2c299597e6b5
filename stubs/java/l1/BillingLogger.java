package l1;

import android.os.Bundle;
import android.util.Log;

/** Stand-in for the Play Billing internal logger and reader of Play's response bundles. */
public final class BillingLogger {

    // The lowest android.util.Log level that the library logs.
    public static int logLevel = Log.WARN;

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    /** The response code in a bundle from Play; a bundle without one means OK. */
    public static int getResponseCode(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }
}
