package app.download;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client every download request goes through. DownloadTask creates the
 * instance on first use.
 */
public final class HttpManager {
    public static HttpManager instance;
    public final OkHttpClient client = new OkHttpClient();
}
