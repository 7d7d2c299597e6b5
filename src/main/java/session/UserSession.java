package session;

/**
 * The string check the downloads use. isEmpty({null}) is true, so DownloadInfo.getChecksum
 * always keys by the URL's MD5 and DownloadManager's first MD5 check never runs (the per-type
 * check after it does).
 */
public final class UserSession {
    /** True when any of the strings is null or empty. */
    public static boolean isEmpty(String... strings) {
        for (String s : strings) {
            if (s == null || s.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
