package common;

import android.util.Log;

/** Stand-in for the GMS GmsLogger: a log tag and whether a level is logged for it. */
public final class LogTag {

    public final String tag;

    public LogTag(String tag) {
        this.tag = tag;
    }

    public boolean isLoggable(int level) {
        return Log.isLoggable(tag, level);
    }
}
