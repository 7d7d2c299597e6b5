package utils;

import android.content.Context;

/**
 * Writes the preferences file "sp_storage", where DownloadTask.restoreProgress reads a download's
 * saved segments.
 */
public final class PrefsUtils {
    public static void putString(Context context, String key, String value) {
        context.getApplicationContext().getSharedPreferences("sp_storage", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
