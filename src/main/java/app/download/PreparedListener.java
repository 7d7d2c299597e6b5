package app.download;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the scheduler that runs DownloadManager's jobs: the progress monitor every second and the
 * stalled-segment check every five. One thread runs both, so they never overlap. DownloadManager
 * creates the instance on first use.
 */
public final class PreparedListener {
    public static PreparedListener instance;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
}
