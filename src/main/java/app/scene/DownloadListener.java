/*
 * Keeps one download moving across mirror hosts. onStart arms a 10-second timer that runs
 * DownloadRetryTask, which restarts the download from the next host through GameUpdater; onFailure
 * instead rotates to the next host itself and refetches on the same task. Both paths share the
 * listener's mirrorIndex and read the updater's cancelled flag, so once cancelAll has run neither
 * path picks another host. Kinds 0 and 1 rotate over BBVMgame.recentSongs, kinds 2 and 3 over
 * BBVMgame.recentMaps.
 */
package app.scene;

import app.download.DownloadInfo;
import app.download.DownloadTask;
import com.meldeto.BBVM.game.BBVMgame;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Per-download callback carrying the request context. gameIndex/slot, seasonId/gameId,
 * partIndex/partNo, partTotal/partCount, archiveName/archiveFileName and targetPath/md5 are each
 * set from the same value. Only mirrorIndex changes, starting at the host index. The downloader
 * reads the same values under more names: taskType is kind, stage is slot, displayName is the
 * MD5 (SeasonOpener hands it to the extractor), customIndex and customSlot are the custom
 * archive's partIndex, and recentIndex is the host index.
 */
public final class DownloadListener implements DownloadTask.Listener {

    public final String archiveFileName;
    public final int partTotal;
    public final int poolIndex;
    public final GameUpdater updater;
    public final int gameId;
    public final int slot;
    /**
     * Starts at 0; the methods here never change it.
     */
    public int retryCount;
    public final int partNo;
    public final int partCount;
    public final int kind;
    public final DownloadInfo info;

    public final int gameIndex;
    public final int seasonId;
    public final int partIndex;
    public final String folderName;
    public final String archiveName;
    public final String targetPath;
    public final String md5;
    /**
     * Index into the current host list; onFailure and DownloadRetryTask both advance it and wrap
     * past the last host back to 0.
     */
    public int mirrorIndex;
    public final int taskType;
    public final int stage;
    public final String displayName;
    public final int customIndex;
    public final int customSlot;
    public final int recentIndex;

    @Override
    public void onFailure(DownloadTask downloadTask, String str) {
        System.out.println(str + slot);
        if (kind < 2) {
            System.out.println("数据包： " + slot + info.url + " 失败");
            // Checked after logging, so a cancelled download still prints its failure but is not
            // retried.
            if (updater.cancelled) {
                return;
            }
            // Wrap example with three hosts: index 0 becomes 1, 1 becomes 2, 2 becomes 0. With an
            // empty list size()-1 is -1, the index is set to 0, and get(0) throws.
            if (mirrorIndex < BBVMgame.recentSongs.size() - 1) {
                ++mirrorIndex;
            } else {
                mirrorIndex = 0;
            }
            downloadTask.info.url = BBVMgame.recentSongs.get(mirrorIndex) + "game_information_" + gameId + ".kz";
        } else if (kind == 2) {
            System.out.println("MV包： " + slot + info.url + " 失败");
            System.out.println(info.url);
            if (updater.cancelled) {
                return;
            }
            if (mirrorIndex < BBVMgame.recentMaps.size() - 1) {
                ++mirrorIndex;
            } else {
                mirrorIndex = 0;
            }
            downloadTask.info.url = BBVMgame.recentMaps.get(mirrorIndex) + "season" + seasonId + "/" + archiveName;
        } else if (kind == 3) {
            System.out.println("自由包： " + slot + info.url + " 失败");
            System.out.println(info.url);
            if (updater.cancelled) {
                return;
            }
            if (mirrorIndex < BBVMgame.recentMaps.size() - 1) {
                ++mirrorIndex;
            } else {
                mirrorIndex = 0;
            }
            downloadTask.info.url = BBVMgame.recentMaps.get(mirrorIndex) + "custom/" + archiveName;
        } else {
            return;
        }

        // Restarts the request on the same task with the new URL, so this listener stays attached.
        downloadTask.fetchFileInfo();
    }

    @Override
    public void onStart(DownloadTask downloadTask) {
        // Clears the previous watchdog before arming a new one on each start.
        downloadTask.cancelTimer();
        if (kind < 2) {
            System.out.println("数据包： " + slot + info.url + " 开始下载");
        } else if (kind == 2) {
            System.out.println("MV包： " + slot + info.url + " 开始下载");
        } else if (kind == 3) {
            System.out.println("自由包： " + slot + info.url + " 开始下载");
        }
        // If the timer is not cancelled within 10000 ms (10 seconds) of the start,
        // DownloadRetryTask stops this slot's task and starts the download again on the next host;
        // the stop methods in GameUpdater call cancelTimer first.
        TimerTask task = new DownloadRetryTask(this, downloadTask);
        downloadTask.timer = new Timer();
        downloadTask.timer.schedule(task, 10000);
    }

    /**
     * basePath is only kept as folderName; the retry path rebuilds paths from the updater's own
     * basePath instead.
     */
    public DownloadListener(GameUpdater updater, int slot, int gameId, int partIndex, int partTotal, String basePath, String fileName, String zipMD5, int hostIndex, int kind, DownloadInfo downloadInfo) {
        this.updater = updater;
        this.slot = slot;
        this.gameId = gameId;
        this.partNo = partIndex;
        this.partCount = partTotal;
        this.archiveFileName = fileName;
        this.md5 = zipMD5;
        this.poolIndex = hostIndex;
        this.kind = kind;
        this.info = downloadInfo;
        this.retryCount = 0;
        this.gameIndex = slot;
        this.seasonId = gameId;
        this.partIndex = partIndex;
        this.partTotal = partTotal;
        this.folderName = basePath;
        this.archiveName = fileName;
        this.targetPath = zipMD5;
        this.mirrorIndex = hostIndex;
        this.taskType = kind;
        this.stage = slot;
        this.displayName = zipMD5;
        this.customIndex = partIndex;
        this.customSlot = partIndex;
        this.recentIndex = hostIndex;
    }
}
