/*
 * Wraps Android logging for the games code. Each method builds a tag of the form
 * PlayGamesServices[tag] and writes the message only when the shared "Games" LogTag reports that
 * priority as loggable.
 */
package games.services;

import android.util.Log;

import common.LogTag;

public final class GameLog {
    public static final LogTag logger = new LogTag("Games");

    public static void logDebug(String tag, String text) {
        // The tag is formatted before the level check, so formatting runs even when nothing is
        // logged.
        String tagAndName = formatTag(tag);
        // The numbers are Android log priorities: 3 is DEBUG, 6 ERROR, 2 VERBOSE and 5 WARN.
        if (logger.isLoggable(3)) {
            Log.d(tagAndName, text);
        }
    }

    public static void logError(String tag, String text) {
        String tagAndName = formatTag(tag);
        if (logger.isLoggable(6)) {
            Log.e(tagAndName, text);
        }
    }

    public static void logVerbose(String tag, String text) {
        String tagAndName = formatTag(tag);
        if (logger.isLoggable(2)) {
            Log.v(tagAndName, text);
        }
    }

    public static void logWarning(String tag, String text) {
        String tagAndName = formatTag(tag);
        if (logger.isLoggable(5)) {
            Log.w(tagAndName, text);
        }
    }

    public static void logWarningWithThrowable(String tag, String text, Throwable throwable) {
        String tagAndName = formatTag(tag);
        if (logger.isLoggable(5)) {
            Log.w(tagAndName, text, throwable);
        }
    }

    // Prefixes the tag with the service name, e.g. "PlayGamesServices[tag]".
    public static String formatTag(String tag) {
        return String.format("%s[%s]", "PlayGamesServices", tag);
    }
}
