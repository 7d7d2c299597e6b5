/*
 * Runs as the watchdog that DownloadListener.onStart schedules. Unless the updater is cancelled,
 * it stops the slot's current task for the listener's kind, moves the listener's mirrorIndex to
 * the next host with wrap-around, and calls GameUpdater.download with a URL rebuilt for that kind.
 * Afterwards it cancels the old task's timer.
 */
package app.scene;

import app.download.DownloadTask;
import com.meldeto.BBVM.game.BBVMgame;

import java.util.TimerTask;

public final class DownloadRetryTask extends TimerTask {

    public final DownloadListener listener;
    public final DownloadTask task;

    @Override
    public void run() {
        if (!listener.updater.cancelled) {
            System.out.println(listener.kind + "|||" + !listener.updater.cancelled + "|||" + listener.gameIndex);
            if (listener.kind < 2) {
                System.out.println("3:" + listener.kind);
                // stopDataTask nulls the slot field, so download creates a new task with a new
                // DownloadListener whose mirrorIndex starts at the index passed here, instead of
                // reusing the old task.
                listener.updater.stopDataTask(listener.gameIndex);
                if (listener.mirrorIndex < BBVMgame.recentSongs.size() - 1) {
                    ++listener.mirrorIndex;
                } else {
                    listener.mirrorIndex = 0;
                }
                listener.updater.download(listener.kind, listener.slot, listener.gameId, listener.partNo, listener.partCount, listener.mirrorIndex, listener.md5, BBVMgame.recentSongs.get(listener.mirrorIndex) + "game_information_" + listener.gameId + ".kz", listener.updater.basePath, listener.archiveName);
            } else if (listener.kind == 2) {
                System.out.println("3:" + listener.gameIndex);
                // stopMvTask also sets seasonMap's entry for this slot to null.
                listener.updater.stopMvTask(listener.gameIndex);
                if (listener.mirrorIndex < BBVMgame.recentMaps.size() - 1) {
                    ++listener.mirrorIndex;
                } else {
                    listener.mirrorIndex = 0;
                }
                listener.updater.download(listener.kind, listener.slot, listener.gameId, listener.partNo, listener.partCount, listener.mirrorIndex, listener.md5, BBVMgame.recentMaps.get(listener.mirrorIndex) + "season" + listener.seasonId + "/" + listener.archiveName, listener.updater.basePath, listener.archiveName);
            } else if (listener.kind == 3) {
                System.out.println("3:" + listener.gameIndex);
                listener.updater.stopCustomTask(listener.gameIndex);
                if (listener.mirrorIndex < BBVMgame.recentMaps.size() - 1) {
                    ++listener.mirrorIndex;
                } else {
                    listener.mirrorIndex = 0;
                }
                listener.updater.download(listener.kind, listener.slot, listener.gameId, listener.partNo, listener.partCount, listener.mirrorIndex, listener.md5, BBVMgame.recentMaps.get(listener.mirrorIndex) + "custom/" + listener.archiveFileName, listener.updater.basePath, listener.archiveFileName);
            } else {
                // Unknown kinds return here, before the timer is cancelled.
                return;
            }

        }
        // Also reached when the updater is cancelled, so a timer that fires after cancelAll only
        // cancels the task's timer.
        task.cancelTimer();
    }

    public DownloadRetryTask(DownloadListener listener, DownloadTask task) {

        this.listener = listener;
        this.task = task;
    }

}
