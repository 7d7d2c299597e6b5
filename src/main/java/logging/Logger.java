package logging;

import android.util.Log;

import java.util.Locale;

import common.LogTag;

/**
 * Wrapper for the android log system with a single tag and an arbitrary number of
 * prefixes for the messages. The prefixes are placed inside []s
 * (ex. String... prefix == {"a" ,"b"} would produce [a,b]).
 * The lowest loggable level of the tag is looked up once; debug messages are only
 * written if the tag is loggable at DEBUG, errors are always written.
 */
public final class Logger {

    public final String prefix;
    public final String       tag;
    public final int              level;

    public final void debug(String msg, final Object... pArguments) {
        // Only a tag loggable at VERBOSE or DEBUG passes, so one loggable only from INFO up drops
        // debug output.
        if (level <= Log.DEBUG) {
            // Without arguments the message is written as is, so a literal % needs no escaping.
            if (pArguments.length > 0) {
                msg = String.format(Locale.US, msg, pArguments);
            }
            Log.d(tag, prefix.concat(msg));
        }
    }

    public final void error(String msg, final Object... pArguments) {
        if (pArguments.length > 0) {
            msg = String.format(Locale.US, msg, pArguments);
        }
        Log.e(tag, prefix.concat(msg));
    }

    public Logger(final String tag, final String... pPrefix) {

        final int prefixesCount = pPrefix.length;
        String file;

        if (prefixesCount == 0) {
            file = "";
        } else {

            final StringBuilder prefixBuilder = new StringBuilder();

            prefixBuilder.append('[');
            for (int i = 0; i < prefixesCount; i++) {
                final String prefix = pPrefix[i];

                // Length above one means a prefix was already appended; an empty first prefix
                // keeps it at one, so {"", "b"} gives "[b] ".
                if (prefixBuilder.length() > 1) {
                    prefixBuilder.append(",");
                }
                prefixBuilder.append(prefix);
            }
            prefixBuilder.append("] ");

             file = prefixBuilder.toString();
        }

        this.prefix = file;
        this.tag = tag;
        new LogTag(tag);
        // Lowest level from VERBOSE up to ASSERT at which the tag is loggable.
        int lowest;
        // Stops at the first loggable level; if none is loggable, level ends one above ASSERT and
        // debug stays off.
        for (lowest = Log.VERBOSE; lowest <= Log.ASSERT && !Log.isLoggable(this.tag, lowest); lowest++) {
        }
        level = lowest;
    }

}
