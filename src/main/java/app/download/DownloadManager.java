/*
 * Runs a once-per-second monitor over the registered DownloadTasks on the shared PreparedListener
 * executor. It sums segment bytes into a rounded fraction and counts passes without new bytes,
 * switching mirrors after ten. It pushes progress to the game scene and, on completion, checks MD5
 * digests before handing the file on or starting the next queued archive. addTask builds a task,
 * starts its length probe and registers it. The DownloadListener in each task's info holds the
 * mirror index, retry counter, task type and paths that this loop reads and rewrites.
 */
package app.download;

import android.content.Context;

import com.meldeto.BBVM.game.BBVMgame;

import app.scene.GameState;
import app.scene.DownloadListener;
import app.scene.SeasonOpener;

import animation.TaskRunner;

import session.UserSession;

import text.TextBuilder;

import utils.Md5Utils;
import utils.PrefsUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class DownloadManager {

    //单例模式
    public static DownloadManager instance;
    /**
     * Must be set before addTask, because each task keeps this context and restoreProgress reads
     * preferences through it.
     */
    public Context context;
    /**
     * Copy-on-write, so the monitor iterates a snapshot while addTask appends tasks and the loop
     * itself removes finished ones.
     */
    public CopyOnWriteArrayList<DownloadTask> tasks;


    /**
     * Each construction schedules its own monitor and TaskRunner job, so a second manager would
     * add a second pair of periodic jobs.
     */
    public DownloadManager() {
        this.tasks = new CopyOnWriteArrayList<DownloadTask>();
        if (PreparedListener.instance == null) { PreparedListener.instance = new PreparedListener(); }
        // 每秒检查一次各任务的进度
        PreparedListener.instance.executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public final void run() {
                // Each pass walks a snapshot of tasks, and the next pass starts one second after
                // this one ends.
                for (DownloadTask task : tasks) {
                    // 下载到100%后从任务列表移除
                    boolean finished = false;
                    CopyOnWriteArrayList<DownloadTask.SegmentWorker> workers = task.workers;
                    // Tasks with no workers are skipped, whether they have not started yet or were
                    // just stopped, so they are neither reported nor removed.
                    if (workers != null && workers.size() != 0) {
                        long progress = 0;
                        long speed = 0;
                        for (DownloadInfo.Segment segment : task.info.segments) {
                            long downloaded = segment.downloaded;
                            progress += downloaded;
                            // lastDownloaded is reset to the current count on every pass, so speed
                            // is the number of bytes added since the previous pass, one second
                            // earlier.
                            speed += downloaded - segment.lastDownloaded;
                            segment.lastDownloaded = segment.downloaded;
                        }
                        float download = new Long(progress).floatValue();
                        float total = new Long(task.info.totalLength).floatValue();
                        // totalLength is at least 1 here, because fetchFileInfo rejects shorter
                        // lengths before any segment starts. Example: 2,500 of 10,000 bytes gives
                        // 0.25.
                        BigDecimal decimal = new BigDecimal(download / total);
                        // Rounded HALF_UP to four places; the completion check below also
                        // requires every byte of the file to have been written.
                        float percent = decimal.setScale(4, RoundingMode.HALF_UP).floatValue();
                        DownloadListener callback = (DownloadListener) task.info.callback;
                        System.out.println(callback.retryCount);
                        if (task.timer != null)
                            task.cancelTimer();
                        // Any new bytes reset the counter and each idle pass adds one, so ten
                        // passes in a row without bytes trigger the mirror switch below.
                        callback.retryCount = speed == 0 ? callback.retryCount + 1 : 0;
                        // 连续10次没有进度时切换到下一个镜像重新下载
                        if (callback.retryCount >= 10 && !callback.updater.cancelled) {
                            // Types 0 and 1 rotate through recentSongs, and types 2 and 3 through
                            // recentMaps. The index wraps to 0 after the last entry: with 3
                            // mirrors, index 2 becomes 0. stop clears the workers, so later passes
                            // skip this task until the new probe's response starts segments.
                            if (callback.taskType < 2) {
                                task.stop();
                                callback.mirrorIndex = callback.mirrorIndex < BBVMgame.recentSongs.size() - 1 ? callback.mirrorIndex + 1 : 0;
                                task.info.url = TextBuilder.concat(new StringBuilder().append(BBVMgame.recentSongs.get(callback.mirrorIndex)).append("game_information_"), callback.gameId, ".kz");
                                task.fetchFileInfo();
                            } else if (callback.taskType == 2) {
                                task.stop();
                                callback.mirrorIndex = callback.mirrorIndex < BBVMgame.recentMaps.size() - 1 ? callback.mirrorIndex + 1 : 0;
                                task.info.url = BBVMgame.recentMaps.get(callback.mirrorIndex) + "season" + callback.seasonId + "/" + callback.archiveName;
                                task.fetchFileInfo();
                            } else if (callback.taskType == 3) {
                                task.stop();
                                callback.mirrorIndex = callback.mirrorIndex < BBVMgame.recentMaps.size() - 1 ? callback.mirrorIndex + 1 : 0;
                                task.info.url = BBVMgame.recentMaps.get(callback.mirrorIndex) + "custom/" + callback.archiveName;
                                task.fetchFileInfo();
                            }
                            // Reset after the switch so the new mirror gets its own ten idle
                            // passes; any other type resets here without switching.
                            callback.retryCount = 0;
                        } else if (callback.updater.cancelled) {
                            // A cancelled updater stops the task on this pass, and the cleared
                            // workers make later passes skip it.
                            task.stop();
                        }
                        // Type 0 only forwards the percent to the scene with code 1. Types 1 to 3
                        // log it and restart from the same mirror when more bytes arrived than the
                        // probed length.
                        if (callback.taskType != 0) {
                            if (callback.taskType == 1) {
                                System.out.println(TextBuilder.builder("数据包： ").append(callback.stage).append(callback.info.url).append(" 进度：").append(percent).toString());
                                // Above 100% the file holds more bytes than the probed length. The
                                // cached file is deleted and the segments are cleared, so
                                // createSegments rebuilds them after a fresh length probe.
                                if (percent > 1.0F) {
                                    String pa = callback.folderName + "/temp/.cache/" + callback.archiveName;
                                    File file = new File(pa);
                                    if (file.exists())
                                        file.delete();
                                    task.stop();
                                    task.info.segments.clear();
                                    task.info.url = BBVMgame.recentSongs.get(callback.mirrorIndex) + "game_information_" + callback.gameId + ".kz";
                                    task.fetchFileInfo();
                                }
                            } else if (callback.taskType == 2) {
                                System.out.println(TextBuilder.builder("MV包： ").append(callback.stage).append(callback.info.url).append(" 进度：").append(percent).toString());
                                // Besides restarting, type 2 resets the scene with code 6; below
                                // 100% it reports the percent with code 7.
                                if (percent > 1.0F) {
                                    String pa = callback.folderName + "/season" + callback.seasonId + "/" + callback.archiveName;
                                    File file = new File(pa);
                                    file.delete();
                                    ((BBVMgame) callback.updater.host).updateSceneText(6, 0.0F, callback.seasonId, callback.partIndex, "");
                                    task.stop();
                                    task.info.segments.clear();
                                    task.info.url = BBVMgame.recentMaps.get(callback.mirrorIndex) + "season" + callback.seasonId + "/" + callback.archiveName;
                                    task.fetchFileInfo();
                                } else {
                                    ((BBVMgame) callback.updater.host).updateSceneText(7, percent, callback.seasonId, callback.partIndex, "");
                                }
                            } else if (callback.taskType == 3) {
                                System.out.println(TextBuilder.builder("自由包： ").append(callback.stage).append(callback.info.url).append(" 进度：").append(percent).toString());
                                if (percent > 1.0F) {
                                    String pa = TextBuilder.concat(new StringBuilder().append(callback.folderName).append("/custom/"), callback.archiveName, ".download");
                                    File file = new File(pa);
                                    if (file.exists())
                                        file.delete();
                                    task.stop();
                                    task.info.segments.clear();
                                    task.info.url = BBVMgame.recentMaps.get(callback.mirrorIndex) + "custom/" + callback.archiveName;
                                    task.fetchFileInfo();
                                }
                            }
                        } else {
                            ((BBVMgame) callback.updater.host).updateSceneText(1, percent, callback.seasonId, callback.partIndex, "");
                        }
                        // Complete only when every byte is counted; finished marks the task for
                        // removal at the end of this pass.
                        if (1.0F == percent && progress >= task.info.totalLength) {
                            finished = true;
                            // 先校验下载文件的MD5，再按任务类型校验缓存文件
                            boolean md5Failed = false;
                            // The whole-file digest of info.filePath is compared only when
                            // UserSession.isEmpty rejects the one-null array. A mismatch reports
                            // "MD5 Fail" through onFailure, and the task is still removed.
                            if (!UserSession.isEmpty(new String[]{null})) {
                                String md5 = callback.updater.cacheChecker.md5Hex(new File(task.info.filePath));
                                md5Failed = !callback.targetPath.equals(md5);
                            }
                            if (md5Failed) {
                                ((DownloadListener) task.info.callback).onFailure(task, "MD5 Fail");
                            } else {
                                callback = (DownloadListener) task.info.callback;
                                // Each type then checks the digest of the file at its own
                                // location. Types 0 and 1 use temp/.cache, type 2 the season
                                // folder, and type 3 the custom folder with a .download suffix.
                                if (callback.taskType < 2) {
                                    String pa = callback.folderName + "/temp/.cache/" + callback.archiveName;
                                    File file = new File(pa);
                                    System.out.println(TextBuilder.builder("MD5:").append(callback.updater.cacheChecker.md5Hex(file)).append(" | MD5:").append(callback.targetPath).toString());
                                    // On a match, the data task is stopped and SeasonOpener runs
                                    // on a new thread, so the monitor pass does not wait for it;
                                    // type 0 also sets scene code 4.
                                    if (callback.targetPath.equals(callback.updater.cacheChecker.md5Hex(file))) {
                                        callback.updater.stopDataTask(callback.gameIndex);
                                        if (callback.taskType == 0) {
                                            ((BBVMgame) callback.updater.host).updateSceneText(4, 1.0F, callback.seasonId, callback.partIndex, "");
                                        }
                                        SeasonOpener opener = new SeasonOpener(callback, file, callback.displayName, callback.taskType);
                                        Thread thread = new Thread(opener);
                                        thread.start();
                                    } else {
                                        file.delete();
                                        // Clearing finished keeps the task in the list, and the
                                        // next mirror's probe restarts it with rebuilt segments.
                                        finished = false;
                                        callback.mirrorIndex = callback.mirrorIndex < BBVMgame.recentSongs.size() - 1 ? callback.mirrorIndex + 1 : 0;
                                        task.info.segments.clear();
                                        task.info.url = BBVMgame.recentSongs.get(callback.mirrorIndex) + "game_information_" + callback.gameId + ".kz";
                                        task.fetchFileInfo();
                                    }
                                } else if (callback.taskType == 2) {
                                    String pa = callback.folderName + "/season" + callback.seasonId + "/" + callback.archiveName;
                                    File file = new File(pa);
                                    System.out.println(TextBuilder.builder("MD5:").append(callback.updater.cacheChecker.md5Hex(file)).append(" | MD5:").append(callback.targetPath).toString());
                                    if (callback.targetPath.equals(callback.updater.cacheChecker.md5Hex(file))) {
                                        callback.updater.stopMvTask(callback.gameIndex);
                                        file.renameTo(new File(callback.folderName + "/season" + callback.seasonId + "/" + callback.archiveName));
                                        ((BBVMgame) callback.updater.host).updateSceneText(8, 1.0F, callback.seasonId, callback.partIndex, "");
                                        // pendingSeasons and pendingSeasonNames are parallel
                                        // queues. Both heads are read and removed, then the next
                                        // season's video is downloaded and recorded in seasonMap
                                        // under the same gameIndex. Example: a head of {3, 5}
                                        // fetches season3/music_mv_5.kmv.
                                        if (callback.updater.pendingSeasons.size() > 0) {
                                            Integer[] pendingInfo = callback.updater.pendingSeasons.get(0);
                                            String[] pendingNames = callback.updater.pendingSeasonNames.get(0);
                                            callback.updater.pendingSeasons.remove(0);
                                            callback.updater.pendingSeasonNames.remove(0);
                                            callback.updater.download(callback.taskType, callback.gameIndex, pendingInfo[0], pendingInfo[1], 0, callback.mirrorIndex, pendingNames[1], (String) BBVMgame.recentMaps.get(callback.mirrorIndex) + "season" + pendingInfo[0] + "/music_mv_" + pendingInfo[1] + ".kmv", callback.updater.basePath, TextBuilder.builder("music_mv_").append(pendingInfo[1]).append(".kmv").toString());
                                            callback.updater.seasonMap.put(callback.gameIndex, pendingInfo);
                                        }
                                    } else if (callback.updater.seasonMap.get(callback.gameIndex) != null) {
                                        file.delete();
                                        finished = false;
                                        ((BBVMgame) callback.updater.host).updateSceneText(6, 0.0F, callback.seasonId, callback.partIndex, "");
                                        callback.mirrorIndex = callback.mirrorIndex < BBVMgame.recentMaps.size() - 1 ? callback.mirrorIndex + 1 : 0;
                                        task.info.segments.clear();
                                        task.info.url = BBVMgame.recentMaps.get(callback.mirrorIndex) + "season" + callback.seasonId + "/" + callback.archiveName;
                                        task.fetchFileInfo();
                                    }
                                } else if (callback.taskType == 3) {
                                    String pa = TextBuilder.concat(new StringBuilder().append(callback.folderName).append("/custom/"), callback.archiveName, ".download");
                                    File file = new File(pa);
                                    System.out.println(TextBuilder.builder("CUSTOM_MD5:").append(callback.updater.cacheChecker.md5Hex(file)).append(" | MD5:").append(callback.targetPath).toString());
                                    if (callback.targetPath.equals(callback.updater.cacheChecker.md5Hex(file))) {
                                        callback.updater.stopCustomTask(callback.gameIndex);
                                        System.out.println("自由包下载完成并校对成功");
                                        // The verified .download file is renamed to the archive
                                        // name without the suffix.
                                        file.renameTo(new File(callback.folderName + "/custom/" + callback.archiveName));
                                        // The boxed argument makes remove treat customIndex as a
                                        // value, not as a list position.
                                        callback.updater.activeCustoms.remove(new Integer(callback.customIndex));
                                        ((BBVMgame) callback.updater.host).updateSceneText(9, 0.0F, 8, callback.customSlot, callback.archiveName);
                                        // pendingCustoms and customIndexes are parallel queues.
                                        // Both heads are read and taken out before the next is
                                        // started (a kept one passes on to the one after it),
                                        // and the started entry moves into activeCustoms.
                                        if (callback.updater.pendingCustoms.size() > 0) {
                                            final int archiveId = callback.updater.pendingCustoms.get(0);
                                            final int customIndex = callback.updater.customIndexes.get(0);
                                            callback.updater.activeCustoms.add(callback.updater.pendingCustoms.get(0));
                                            callback.updater.pendingCustoms.remove(0);
                                            callback.updater.customIndexes.remove(0);
                                            // Unlike the mirror retries, this URL is built from
                                            // callback.recentIndex, and the name and file name are
                                            // looked up in GameState by archiveId.
                                            callback.updater.download(callback.taskType, callback.stage, 8, archiveId, customIndex, 0, GameState.rewardTexts.get(archiveId), BBVMgame.recentMaps.get(callback.recentIndex) + "custom/" + GameState.logEntries.get(archiveId), callback.updater.basePath, GameState.logEntries.get(archiveId));
                                        } else if (callback.updater.activeCustoms.size() == 0) {
                                            DownloadTask downloadTask = callback.updater.customTask0;
                                        }
                                    } else {
                                        System.out.println(TextBuilder.builder("验证失败").append(callback.stage).toString());
                                        file.delete();
                                        finished = false;
                                        callback.mirrorIndex = callback.mirrorIndex < BBVMgame.recentMaps.size() - 1 ? callback.mirrorIndex + 1 : 0;
                                        task.info.segments.clear();
                                        task.info.url = BBVMgame.recentMaps.get(callback.mirrorIndex) + "custom/" + callback.archiveName;
                                        task.fetchFileInfo();
                                    }
                                }
                            }
                            // 清除保存的分段进度
                            PrefsUtils.putString(task.context, task.info.getChecksum(), "");
                        }
                    }
                    if (finished) {
                        // Removing inside the loop works because the copy-on-write iterator keeps
                        // walking its snapshot.
                        tasks.remove(task);
                    }
                }
            }
        }, 0, 1, TimeUnit.SECONDS);

        if (PreparedListener.instance == null) {
            PreparedListener.instance = new PreparedListener();
        }
        // A second periodic job shares the executor with the monitor; it first runs after five
        // seconds and then every five seconds.
        PreparedListener.instance.executor.scheduleWithFixedDelay(new TaskRunner(this, 21), 5, 5, TimeUnit.SECONDS);
    }
    /**
     * Synchronized lazy creation, so concurrent first calls build and schedule just one manager.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }
    public DownloadTask addTask(DownloadInfo info, int taskId) {
        // 检查参数
        boolean isParamError = UserSession.isEmpty(info.url) || info.threadCount <= 0 || info.callback == null;
        if (isParamError) throw new RuntimeException("check params!!!");
        DownloadTask task = new DownloadTask(info, context, taskId);
        // The length probe is asynchronous, so the task is registered at once and the monitor
        // skips it until its segments start.
        task.fetchFileInfo();
        tasks.add(task);
        return task;
    }
}
