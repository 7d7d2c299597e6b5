/*
 * Drives content updates: it asks a series of servers for version data, refreshes the host lists,
 * checks the stored archive MD5, and downloads and unpacks archives. fetchVersion fills GameState
 * lists from the server's JSON and calls start2, which copies the host lists into
 * BBVMgame.recentSongs and recentMaps, saves them and runs UpdateCheckTask. download checks the
 * local copy first, then reuses or creates one of three DownloadTask slots for data (kinds 0 and
 * 1), MV (kind 2) or custom (kind 3) packages. PackageExtractor unpacks data packages and starts
 * the next queued season; queues, slots and the cancelled flag are shared with the listener and
 * retry classes.
 */
package app.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.progress.ProgressStore;
import com.meldeto.BBVM.game.BBVMgame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each kind has exactly three slot fields, chosen by gameIndex 0, 1 or 2; any other index matches
 * no branch, so nothing is stopped, reused or added for it.
 */
@SuppressLint("DefaultLocale")
public final class GameUpdater {

    /**
     * Preference store; the keys written here are host<i>, mvhost<i>, zip_md5_<season> and
     * version.
     */
    public final ProgressStore store;

    /**
     * Season ids waiting for a data download, taken from the head in FIFO order when one finishes;
     * activeGames holds the ids being fetched and is updated by value, not by position.
     */
    public final ArrayList<Integer> pendingGames = new ArrayList<>();
    public final ArrayList<Integer> activeGames = new ArrayList<>();
    /**
     * Each entry is {season, track}; pendingSeasonNames runs in parallel by position and its [1]
     * is used as the MV's MD5, so both lists must be added to and removed from together.
     */
    public final ArrayList<Integer[]> pendingSeasons = new ArrayList<>();
    public final ArrayList<String[]> pendingSeasonNames = new ArrayList<>();
    /**
     * Keyed by slot index 0–2, holding the {season, track} entry bound to that MV slot, or null
     * once stopped.
     */
    public final HashMap<Integer, Integer[]> seasonMap = new HashMap<>(3);
    /**
     * pendingCustoms holds archive ids and customIndexes the matching values at the same
     * positions; queueCustom adds to both and download removes both heads together.
     */
    public final ArrayList<Integer> pendingCustoms = new ArrayList<>();
    public final ArrayList<Integer> customIndexes = new ArrayList<>();
    public final ArrayList<Integer> activeCustoms = new ArrayList<>();

    public final SeasonManifest cacheChecker = new SeasonManifest();

    public final MarkerInterface host;
    public final String basePath;
    /**
     * Set by cancelAll and by a completed kind 0 extraction; the listener, the retry task and the
     * extractor read it to stop choosing another host.
     */
    public boolean cancelled = false;

    /**
     * A null field means the slot is free: download reuses a non-null task and creates one only
     * when the field is null.
     */
    public DownloadTask dataTask0, dataTask1, dataTask2;
    public DownloadTask mvTask0, mvTask1, mvTask2;
    public DownloadTask customTask0, customTask1, customTask2;

    public GameUpdater(Context context, MarkerInterface host, String basePath, ProgressStore store) {
        this.host = host;
        this.basePath = basePath;
        this.store = store;
        // The context goes to the shared DownloadManager singleton, so it applies to every task it
        // adds.
        DownloadManager.getInstance().context = context;
    }

    /**
     * True only when something is queued and at least one of the three custom slots is empty.
     */
    public final boolean hasPendingCustom() {
        return pendingCustoms.size() > 0 && (customTask0 == null || customTask1 == null || customTask2 == null);
    }

    public final void queueCustom(int index, int archiveId) {
        customIndexes.add(index);
        pendingCustoms.add(archiveId);
    }

    public final void queueGame(int seasonId) {
        pendingGames.add(seasonId);
    }

    /**
     * Looks up by value: the argument is compared with the queued archive ids, not with queue
     * positions.
     */
    public final boolean isCustomQueued(Integer partIndex) {
        boolean found = false;
        if (pendingCustoms.size() > 0)
            found = pendingCustoms.contains(partIndex);
        return found;
    }

    public final boolean isGameQueued(Integer seasonId) {
        boolean found = false;
        if (pendingGames.size() > 0)
            found = pendingGames.contains(seasonId);
        return found;
    }

    /**
     * Walks keys 0 to size-1. A slot matches when its entry's [0] equals GameState.season and its
     * [1] equals track (the song). Keys must stay contiguous from 0 or entries are missed.
     */
    public final boolean isTrackActive(int track) {
        boolean found = false;
        if (seasonMap.size() > 0)
            for (int i = 0; i < seasonMap.size(); i++)
                if (seasonMap.get(i) != null && seasonMap.get(i)[0].equals(GameState.season) && seasonMap.get(i)[1].equals(track))
                    found = true;
        return found;
    }

    /**
     * Scans every pending {season, track} entry for one in the current GameState.season with this
     * track; it keeps scanning after a match.
     */
    public final boolean isTrackPending(int track) {
        boolean found = false;
        if (pendingSeasons.size() > 0)
            for (int i = 0; i < pendingSeasons.size(); i++)
                if (pendingSeasons.get(i)[0].equals(GameState.season) && pendingSeasons.get(i)[1].equals(track))
                    found = true;
        return found;
    }

    /**
     * Expects information.data under season<id> to hold {"information":[{"name":...}]}; the names
     * go to the host in array order. A missing file does nothing, an empty array registers
     * nothing, and IO or JSON errors are only printed.
     */
    public final void loadSeasonInfo(String path, int seasonId) {
        File info = new File(path + "/season" + seasonId + "/information.data");
        try {
            if (info.exists())
                try (FileInputStream fis = new FileInputStream(info)) {
                    FileChannel channel = fis.getChannel();
                    // The whole file is mapped read-only and decoded as UTF-8 in one step.
                    MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                    String content = StandardCharsets.UTF_8.decode(buffer).toString();
                    JSONObject json = new JSONObject(content);
                    JSONArray arr = json.getJSONArray("information");
                    ArrayList<String> names = new ArrayList<>();
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            names.add(arr.getJSONObject(i).getString("name"));
                        }
                        ((BBVMgame) host).registerNewFiles(names, seasonId);
                    }
                }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WorldReadableFiles")
    public final void start2() {

        if (GameState.levelsCleared > ((BBVMgame) host).retryCount && ((BBVMgame) host).isNetworkAvailable()) {
            if (GameState.itemNames.size() > 0) {
                // Example: itemNames [a, b] over recentSongs [x, y, z] gives [a, b, z] and saves
                // host0=a and host1=b; the loop below removes host2, while z stays in the list.
                for (int i = 0; i < GameState.itemNames.size(); i++) {
                    if (i < BBVMgame.recentSongs.size()) {
                        BBVMgame.recentSongs.set(i, GameState.itemNames.get(i));
                    } else {
                        BBVMgame.recentSongs.add(GameState.itemNames.get(i));
                    }
                    store.saveString("host" + i, GameState.itemNames.get(i));
                }
                if (BBVMgame.recentSongs.size() > GameState.itemNames.size()) {
                    // Drops preference keys from itemNames.size() up to the old list length, so
                    // only current hosts remain saved.
                    for (int i = GameState.itemNames.size() ; i < BBVMgame.recentSongs.size() ; i++) {
                        store.removePref("host" + i);
                    }
                }
            }
            if (GameState.itemIcons.size() > 0) {
                for (int i = 0; i < GameState.itemIcons.size(); i++) {
                    if (i < BBVMgame.recentMaps.size()) {
                        BBVMgame.recentMaps.set(i, GameState.itemIcons.get(i));
                    } else {
                        BBVMgame.recentMaps.add(GameState.itemIcons.get(i));
                    }
                    store.saveString("mvhost" + i, GameState.itemIcons.get(i));
                }
                if (BBVMgame.recentMaps.size() > GameState.itemIcons.size()) {
                    for (int i = GameState.itemIcons.size() ; i < BBVMgame.recentMaps.size() ; i++) {
                        store.removePref("mvhost" + i);
                    }
                }
            }
            // UpdateCheckTask runs doInBackground off the calling thread; the empty array is its
            // unused argument.
            new UpdateCheckTask().execute(new String[0]);
        } else if (((BBVMgame) host).retryCount == 0) {
            if (((BBVMgame) host).isNetworkAvailable()) {
                System.out.println("ERROR");
            } else {
                System.out.println("version=0没网络");
            }
        } else {
            if (GameState.itemNames.size() > 0) {
                for (int i = 0; i < GameState.itemNames.size(); i++) {
                    if (i < BBVMgame.recentSongs.size()) {
                        BBVMgame.recentSongs.set(i, GameState.itemNames.get(i));
                    } else {
                        BBVMgame.recentSongs.add(GameState.itemNames.get(i));
                    }
                    store.saveString("host" + i, GameState.itemNames.get(i));
                }
                if (BBVMgame.recentSongs.size() > GameState.itemNames.size()) {
                    for (int i = GameState.itemNames.size() ; i < BBVMgame.recentSongs.size() ; i++) {
                        store.removePref("host" + i);
                    }
                }
            }
            if (GameState.itemIcons.size() > 0) {
                for (int i = 0; i < GameState.itemIcons.size(); i++) {
                    if (i < BBVMgame.recentMaps.size()) {
                        BBVMgame.recentMaps.set(i, GameState.itemIcons.get(i));
                    } else {
                        BBVMgame.recentMaps.add(GameState.itemIcons.get(i));
                    }
                    store.saveString("mvhost" + i, GameState.itemIcons.get(i));
                }
                if (BBVMgame.recentMaps.size() > GameState.itemIcons.size()) {
                    for (int i = GameState.itemIcons.size() ; i < BBVMgame.recentMaps.size() ; i++) {
                        store.removePref("mvhost" + i);
                    }
                }
            }
            // The preferences written above are committed here before the check runs.
            store.commitPrefs();
            new UpdateCheckTask().execute(new String[0]);
        }
    }

    public final void cancelAll() {
        // Set first so that listeners, retry timers and extractors reading it stop picking new
        // hosts while the slots are torn down.
        cancelled = true;
        if (dataTask0 != null) {
            stopDataTask(0);
        }
        if (dataTask1 != null) {
            stopDataTask(1);
        }
        if (dataTask2 != null) {
            stopDataTask(2);
        }

        if (mvTask0 != null) {
            stopMvTask(0);
        }
        if (mvTask1 != null) {
            stopMvTask(1);
        }
        if (mvTask2 != null) {
            stopMvTask(2);
        }
        if (customTask0 != null) {
            stopCustomTask(0);
        }
        if (customTask1 != null) {
            stopCustomTask(1);
        }
        if (customTask2 != null) {
            stopCustomTask(2);
        }

        // Writes null under keys 0 to size-1 instead of removing them, so the size and the loop
        // bound stay fixed.
        for (int i = 0 ; i < seasonMap.size() ; i++) {
            seasonMap.put(i, null);
        }

        // Both parallel pairs, pendingCustoms/customIndexes and pendingSeasons/pendingSeasonNames,
        // are cleared together, keeping their positions aligned.
        pendingGames.clear();
        pendingCustoms.clear();
        customIndexes.clear();
        pendingSeasons.clear();
        pendingSeasonNames.clear();
        activeGames.clear();
        activeCustoms.clear();
    }

    /**
     * Cancels the watchdog timer before stopping so it cannot restart the download, drops the
     * saved segments, stops the task and frees the slot; an index without a task does nothing.
     */
    public final void stopDataTask(int gameIndex) {
        if (gameIndex == 0 && dataTask0 != null) {
            dataTask0.cancelTimer();
            dataTask0.info.segments.clear();
            dataTask0.stop();
            dataTask0 = null;
        } else if (gameIndex == 1 && dataTask1 != null) {
            dataTask1.cancelTimer();
            dataTask1.info.segments.clear();
            dataTask1.stop();
            dataTask1 = null;
        } else if (gameIndex == 2 && dataTask2 != null) {
            dataTask2.cancelTimer();
            dataTask2.info.segments.clear();
            dataTask2.stop();
            dataTask2 = null;
        }
    }

    public final void stopMvTask(int gameIndex) {
        if (gameIndex == 0 && mvTask0 != null) {
            mvTask0.cancelTimer();
            mvTask0.info.segments.clear();
            mvTask0.stop();
            mvTask0 = null;
        } else if (gameIndex == 1 && mvTask1 != null) {
            mvTask1.cancelTimer();
            mvTask1.info.segments.clear();
            mvTask1.stop();
            mvTask1 = null;
        } else if (gameIndex == 2 && mvTask2 != null) {
            mvTask2.cancelTimer();
            mvTask2.info.segments.clear();
            mvTask2.stop();
            mvTask2 = null;
        }
        // Runs for any index, even with no task, and adds a null entry for a key that was missing.
        seasonMap.put(gameIndex, null);
    }

    public final void stopCustomTask(int gameIndex) {
        if (gameIndex == 0 && customTask0 != null) {
            customTask0.cancelTimer();
            customTask0.info.segments.clear();
            customTask0.stop();
            customTask0 = null;
        } else if (gameIndex == 1 && customTask1 != null) {
            customTask1.cancelTimer();
            customTask1.info.segments.clear();
            customTask1.stop();
            customTask1 = null;
        } else if (gameIndex == 2 && customTask2 != null) {
            customTask2.cancelTimer();
            customTask2.info.segments.clear();
            customTask2.stop();
            customTask2 = null;
        }
    }

    /**
     * Entry point for every download. Kind -1 is ignored; the local copy is checked first and may
     * finish, chain or extract without a network request; otherwise, with a network, the slot's
     * existing task is pointed at the new URL or a new task is added. With no local copy and no
     * network the call does nothing.
     */
    public final void download(
            final int taskType, final int gameIndex, final int seasonId, final int partIndex,
            final int partTotal, final int hostIndex, final String zipMD5, final String uri,
            final String basePath, final String fileName) {
        if (taskType == -1) return;
        String filePath;
        // Example with basePath /g: kinds 0–1 save to /g/temp/.cache/, kind 2 with season 3 to
        // /g/season3/, kind 3 to /g/custom/, and other kinds to /g itself with no separator.
        if (taskType < 2) {
            filePath = basePath + "/temp/.cache/";
        } else if (taskType == 2) {
            filePath = basePath + "/season" + seasonId + "/";
        } else if (taskType == 3) {
            filePath = basePath + "/custom/";
        } else {
            filePath = basePath;
        }

        // The storage state result is not used; local files are checked either way
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File file;
        if (taskType < 2) {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(filePath + fileName);
            // When cacheChecker.isSeasonCached reports this season, no request is made: its MD5 is
            // saved, the season leaves activeGames, and the next pending season is started in the
            // same slot and host. Each recursive call repeats the check, so consecutive seasons it
            // reports are passed through in one go.
            if (cacheChecker.isSeasonCached(this.basePath, seasonId)) {
                store.saveString("zip_md5_" + seasonId, zipMD5);
                store.commitPrefs();
                ((BBVMgame) host).updateSceneText(5, 0.0f, seasonId, partIndex, "");
                // Integer.valueOf makes this remove by value; remove(int) would remove by
                // position.
                activeGames.remove(Integer.valueOf(seasonId));
                if (pendingGames.size() > 0) {
                    int seasonId2 = pendingGames.get(0);
                    activeGames.add(seasonId2);
                    pendingGames.remove(0);
                    String zipMD52 = BBVMgame.recentSongs.get(hostIndex) + "game_information_" + seasonId2 + ".kz";
                    String fileName2 = "game_information_" + seasonId2 + ".kz";
                    // The MD5 argument is GameState.stageNames at the season id, and the value
                    // named zipMD52 is the URL.
                    download(taskType, gameIndex, seasonId2, partIndex, partTotal, hostIndex, GameState.stageNames.get(seasonId2), zipMD52, this.basePath, fileName2);
                }
                return;
            }
            // An archive already downloaded with the expected MD5 is extracted on a new thread
            // into basePath/season<id>/ without a network request.
            if (file.exists() && zipMD5.equals(cacheChecker.md5Hex(file))) {
                if (taskType == 0) {
                    ((BBVMgame) host).updateSceneText(4, 0.0f, seasonId, partIndex, "");
                } else if (taskType == 1) {
                    activeGames.remove(Integer.valueOf(seasonId));
                }
                // PackageExtractor does all its work in its constructor, so creating it on this
                // thread runs the extraction there.
                new Thread(() -> new PackageExtractor(file, basePath + "/season" + seasonId + "/", zipMD5, taskType, seasonId, partIndex, partTotal, gameIndex, hostIndex)).start();
                System.out.println("a7");
                return;
            }
        } else if (taskType == 2) {
            file = new File(filePath + fileName);
            // The MD5 is computed before the existence check, so it runs for a missing file too.
            String fileMd5 = cacheChecker.md5Hex(file);
            if (file.exists() && zipMD5.equals(fileMd5)) {
                // When the MV file is already valid, the next pending {season, track} starts in
                // the same slot; e.g. entry {2, 5} with host 0 requests recentMaps[0] +
                // season2/music_mv_5.kmv, and seasonMap records that entry for the slot after the
                // call returns. The method returns whether or not anything was queued.
                if (pendingSeasons.size() > 0) {
                    Integer[] seasonEntry = pendingSeasons.get(0);
                    String[] seasonNames = pendingSeasonNames.get(0);
                    pendingSeasons.remove(0);
                    pendingSeasonNames.remove(0);
                    download(taskType, gameIndex, seasonEntry[0], seasonEntry[1], partTotal, hostIndex, seasonNames[1], BBVMgame.recentMaps.get(hostIndex) + "season" + seasonEntry[0] + "/music_mv_" + seasonEntry[1] + ".kmv", this.basePath, "music_mv_" + seasonEntry[1] + ".kmv");
                    seasonMap.put(gameIndex, seasonEntry);
                }
                return;
            }
        } else if (taskType == 3) {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(filePath + fileName);
            // A file name that resolves outside basePath/custom, such as one containing ../, ends
            // the call before any file check or download.
            if (!isInsideFolder(dir, file)) {
                return;
            }
            if (file.exists() && zipMD5.equals(cacheChecker.md5Hex(file))) {
                ((BBVMgame) host).updateSceneText(9, 0.0f, 8, partIndex, fileName);
                activeCustoms.remove(Integer.valueOf(partIndex));
                if (pendingCustoms.size() > 0) {
                    // The next custom uses 8 as its season id, its archive id as the part index
                    // and customIndexes[0] as the part total. Its MD5 and file name are looked up
                    // by archive id. Both heads are taken out before the call, so a next level
                    // that is already there too passes on the one after it, not itself again.
                    final int archiveId = pendingCustoms.get(0);
                    final int customIndex = customIndexes.get(0);
                    activeCustoms.add(pendingCustoms.get(0));
                    pendingCustoms.remove(0);
                    customIndexes.remove(0);
                    // The next custom's host index is passed as 0, while its URL uses the current
                    // hostIndex.
                    download(taskType, gameIndex, 8, archiveId, customIndex, 0, GameState.rewardTexts.get(archiveId), BBVMgame.recentMaps.get(hostIndex) + "custom/" + GameState.logEntries.get(archiveId), this.basePath, GameState.logEntries.get(archiveId));
                }
                System.out.println("a7");
                return;
            }
        }

        // Offline, a file that was not found locally is neither downloaded nor retried here.
        if (((BBVMgame) host).isNetworkAvailable()) {
            if (taskType == 0) {
                ((BBVMgame) host).updateSceneText(0, 0.0f, seasonId, partIndex, "");
            } else if (taskType == 2) {
                ((BBVMgame) host).updateSceneText(6, 0.0f, seasonId, partIndex, "");
            }
            if (taskType < 2) {
                // Reusing a slot clears its segments and resets URL and path before fetchFileInfo;
                // info.callback is not replaced, so the existing listener keeps the earlier
                // request's ids and mirror index.
                if (gameIndex == 0 && dataTask0 != null) {
                    dataTask0.info.segments.clear();
                    dataTask0.info.url = uri;
                    dataTask0.info.filePath = filePath + fileName;
                    dataTask0.fetchFileInfo();
                    return;
                }
                if (gameIndex == 1 && dataTask1 != null) {
                    dataTask1.info.segments.clear();
                    dataTask1.info.url = uri;
                    dataTask1.info.filePath = filePath + fileName;
                    dataTask1.fetchFileInfo();
                    return;
                }
                if (gameIndex == 2 && dataTask2 != null) {
                    dataTask2.info.segments.clear();
                    dataTask2.info.url = uri;
                    dataTask2.info.filePath = filePath + fileName;
                    dataTask2.fetchFileInfo();
                    return;
                }
            } else if (taskType == 2) {
                if (gameIndex == 0 && mvTask0 != null) {
                    mvTask0.info.segments.clear();
                    mvTask0.info.url = uri;
                    mvTask0.info.filePath = filePath + fileName;
                    mvTask0.fetchFileInfo();
                    return;
                }
                if (gameIndex == 1 && mvTask1 != null) {
                    mvTask1.info.segments.clear();
                    mvTask1.info.url = uri;
                    mvTask1.info.filePath = filePath + fileName;
                    mvTask1.fetchFileInfo();
                    return;
                }
                if (gameIndex == 2 && mvTask2 != null) {
                    mvTask2.info.segments.clear();
                    mvTask2.info.url = uri;
                    mvTask2.info.filePath = filePath + fileName;
                    mvTask2.fetchFileInfo();
                    return;
                }
            } else if (taskType == 3) {
                if (gameIndex == 0 && customTask0 != null) {
                    customTask0.info.segments.clear();
                    customTask0.info.url = uri;
                    // Custom packages are written under a .download suffix, while the local MD5
                    // check above looks at the name without it.
                    customTask0.info.filePath = filePath + fileName + ".download";
                    customTask0.fetchFileInfo();
                    return;
                }
                if (gameIndex == 1 && customTask1 != null) {
                    customTask1.info.segments.clear();
                    customTask1.info.url = uri;
                    customTask1.info.filePath = filePath + fileName + ".download";
                    customTask1.fetchFileInfo();
                    return;
                }
                if (gameIndex == 2 && customTask2 != null) {
                    customTask2.info.segments.clear();
                    customTask2.info.url = uri;
                    customTask2.info.filePath = filePath + fileName + ".download";
                    customTask2.fetchFileInfo();
                    return;
                }
            }
            System.out.println(gameIndex + "url:" + uri);
            DownloadInfo info = new DownloadInfo();
            // Each new download uses a single thread.
            info.threadCount = 1;
            info.url = uri;
            if (taskType == 3) {
                info.filePath = filePath + fileName + ".download";
            } else {
                info.filePath = filePath + fileName;
            }
            // The new listener starts its mirrorIndex at hostIndex and holds the same info object
            // that is passed to addTask.
            info.callback = new DownloadListener(this, gameIndex, seasonId, partIndex, partTotal, basePath, fileName, zipMD5, hostIndex, taskType, info);
            // A task is added only into an empty slot field; for an index outside 0–2 the info and
            // listener are built but never registered.
            if (taskType < 2) {
                if (gameIndex == 0 && dataTask0 == null) {
                    dataTask0 = DownloadManager.getInstance().addTask(info, gameIndex);
                } else if (gameIndex == 1 && dataTask1 == null) {
                    dataTask1 = DownloadManager.getInstance().addTask(info, gameIndex);
                } else if (gameIndex == 2 && dataTask2 == null) {
                    dataTask2 = DownloadManager.getInstance().addTask(info, gameIndex);
                }
            } else if (taskType == 2) {
                if (gameIndex == 0 && mvTask0 == null) {
                    mvTask0 = DownloadManager.getInstance().addTask(info, gameIndex);
                } else if (gameIndex == 1 && mvTask1 == null) {
                    mvTask1 = DownloadManager.getInstance().addTask(info, gameIndex);
                } else if (gameIndex == 2 && mvTask2 == null) {
                    mvTask2 = DownloadManager.getInstance().addTask(info, gameIndex);
                }
            } else if (taskType == 3) {
                if (gameIndex == 0 && customTask0 == null) {
                    customTask0 = DownloadManager.getInstance().addTask(info, gameIndex);
                } else if (gameIndex == 1 && customTask1 == null) {
                    customTask1 = DownloadManager.getInstance().addTask(info, gameIndex);
                } else if (gameIndex == 2 && customTask2 == null) {
                    customTask2 = DownloadManager.getInstance().addTask(info, gameIndex);
                }
            }
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so /g/custom2/x is not accepted for
     * /g/custom and the folder itself returns false; an IOException also returns false.
     */
    private static boolean isInsideFolder(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Compares the stored zip_md5_0 with the server's first archive MD5, then either reports the
     * content as ready, reports ready hosts, or asks the next server; with no stageNames it does
     * nothing.
     */
    @SuppressLint("StaticFieldLeak")
    public final class UpdateCheckTask extends AsyncTask<String, Void, String> {

        @Override
        public final String doInBackground(String... message) {
            System.out.println(GameState.stageNames.size());
            if (GameState.stageNames.size() > 0) {
                System.out.println("MD5比对");
                System.out.println("本地：" + store.getPrefString("zip_md5_0"));
                System.out.println("网络：" + GameState.stageNames.get(0));
                // Objects.equals also handles a stored value that is null.
                if (Objects.equals(store.getPrefString("zip_md5_0"), GameState.stageNames.get(0))) {
                    if (cacheChecker.isSeasonCached(basePath, 0)) {
                        ((BBVMgame) host).updateSceneText(4, 0.0f, 0, 0, "");
                        ((BBVMgame) host).updateSceneText(3, 0.0f, 0, 0, "");
                        store.saveString("zip_md5_0", GameState.stageNames.get(0));
                        store.commitPrefs();
                    } else if (BBVMgame.recentSongs.size() > 0 && BBVMgame.recentMaps.size() > 0) {
                        ((BBVMgame) host).updateSceneText(3, 0.0f, 0, 0, "");
                    } else {
                        // Fetches from the current server, then advances the index and wraps 6 to
                        // 0, so servers 0–5 are tried in turn; e.g. index 5 fetches serverUrls[5]
                        // and the next attempt uses 0.
                        fetchVersion(GameState.serverUrls[GameState.stageIndex]);
                        if (++GameState.stageIndex == 6) {
                            GameState.stageIndex = 0;
                        }
                    }
                } else {
                    if (BBVMgame.recentSongs.size() > 0 && BBVMgame.recentMaps.size() > 0) {
                        ((BBVMgame) host).updateSceneText(3, 0.0f, 0, 0, "");
                    } else {
                        fetchVersion(GameState.serverUrls[GameState.stageIndex]);
                        if (++GameState.stageIndex == 6) {
                            GameState.stageIndex = 0;
                        }
                    }
                }
            }
            return "";
        }
    }

    /**
     * Sends an asynchronous GET and fills GameState from the data object of the JSON reply. On a
     * complete answer with both host lists present it saves the version and first MD5 and calls
     * start2; a missing key, bad number, empty host list or parse error sends the request to the
     * next server instead.
     */
    public final void fetchVersion(final String uri) {
        System.out.println("Start:" + uri);
        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                okhttp3.ResponseBody body = response.body();
                String result;
                try (okio.BufferedSource source = body.source()) {
                    // Decodes using a byte order mark if present, otherwise UTF-8; a leading
                    // U+FEFF left in the text is then stripped so the JSON parses.
                    result = source.readString(okhttp3.internal.Util.readBomAsCharset(source, StandardCharsets.UTF_8));
                }
                if (result.startsWith("\uFEFF"))
                    result = result.substring(1);
                try {
                    JSONObject json = new JSONObject(result).getJSONObject("data");
                    if (json != null) {
                        try {
                            // optString gives an empty string for a missing version, which
                            // parseInt rejects with NumberFormatException, moving on to the next
                            // server.
                            GameState.levelsCleared = Integer.parseInt(json.optString("version"));
                            System.out.println("新版本号：" + GameState.levelsCleared);
                            System.out.println("原始版本号：" + ((BBVMgame) host).retryCount);
                            // Each array is synced into its list in place: positions are
                            // overwritten, extra items appended and the tail cut. Example: list
                            // [a, b, c] with array [x, y] becomes [x, y]. An empty array leaves
                            // the list unchanged; a missing key throws JSONException.
                            JSONArray arr0 = json.getJSONArray("custom_name");
                            if (arr0 != null && arr0.length() > 0) {
                                for (int i = 0; i < arr0.length(); i++) {
                                    if (i < GameState.logEntries.size()) {
                                        GameState.logEntries.set(i, arr0.getString(i));
                                    } else {
                                        GameState.logEntries.add(arr0.getString(i));
                                    }
                                }
                                if (GameState.logEntries.size() > arr0.length() && GameState.logEntries.size() >= arr0.length()) {
                                    GameState.logEntries.subList(arr0.length(), GameState.logEntries.size()).clear();
                                }
                            }
                            JSONArray md5Arr = json.getJSONArray("custom_md5");
                            if (md5Arr != null && md5Arr.length() > 0) {
                                for (int i = 0; i < md5Arr.length(); i++) {
                                    if (i < GameState.rewardTexts.size()) {
                                        GameState.rewardTexts.set(i, md5Arr.getString(i));
                                    } else {
                                        GameState.rewardTexts.add(md5Arr.getString(i));
                                    }
                                }
                                if (GameState.rewardTexts.size() > md5Arr.length() && GameState.rewardTexts.size() >= md5Arr.length()) {
                                    GameState.rewardTexts.subList(md5Arr.length(), GameState.rewardTexts.size()).clear();
                                }
                            }
                            JSONArray sizeArr = json.getJSONArray("custom_size");
                            if (sizeArr != null && sizeArr.length() > 0) {
                                for (int i = 0; i < sizeArr.length(); i++) {
                                    if (i < GameState.rewardIds.size()) {
                                        // Sizes arrive as strings and are parsed with
                                        // Integer.valueOf; a non-numeric one throws
                                        // NumberFormatException and sends the request to the next
                                        // server.
                                        GameState.rewardIds.set(i, Integer.valueOf(sizeArr.getString(i)));
                                    } else {
                                        GameState.rewardIds.add(Integer.valueOf(sizeArr.getString(i)));
                                    }
                                }
                                if (GameState.rewardIds.size() > sizeArr.length() && GameState.rewardIds.size() >= sizeArr.length()) {
                                    GameState.rewardIds.subList(sizeArr.length(), GameState.rewardIds.size()).clear();
                                }
                            }
                            // zip_md5 fills GameState.stageNames, which download and
                            // PackageExtractor index by season id; its first entry is what
                            // UpdateCheckTask compares.
                            JSONArray arr1 = json.getJSONArray("zip_md5");
                            if (arr1 != null && arr1.length() > 0) {
                                for (int i = 0; i < arr1.length(); i++) {
                                    if (i < GameState.stageNames.size()) {
                                        GameState.stageNames.set(i, arr1.getString(i));
                                    } else {
                                        GameState.stageNames.add(arr1.getString(i));
                                    }
                                }
                                if (GameState.stageNames.size() > arr1.length() && GameState.stageNames.size() >= arr1.length()) {
                                    GameState.stageNames.subList(arr1.length(), GameState.stageNames.size()).clear();
                                }
                            }
                            JSONArray arr2 = json.getJSONArray("zip_size");
                            if (arr2 != null && arr2.length() > 0) {
                                for (int i = 0; i < arr2.length(); i++) {
                                    if (i < GameState.stageScores.size()) {
                                        GameState.stageScores.set(i, Integer.valueOf(arr2.getString(i)));
                                    } else {
                                        GameState.stageScores.add(Integer.valueOf(arr2.getString(i)));
                                    }
                                }
                                if (GameState.stageScores.size() > arr2.length() && GameState.stageScores.size() >= arr2.length()) {
                                    GameState.stageScores.subList(arr2.length(), GameState.stageScores.size()).clear();
                                }
                            }
                            // host and mvhost fill itemNames and itemIcons, which start2 copies
                            // into BBVMgame.recentSongs and recentMaps.
                            JSONArray arr3 = json.getJSONArray("host");
                            if (arr3 != null && arr3.length() > 0) {
                                for (int i = 0; i < arr3.length(); i++) {
                                    if (i < GameState.itemNames.size()) {
                                        GameState.itemNames.set(i, arr3.getString(i));
                                    } else {
                                        GameState.itemNames.add(arr3.getString(i));
                                    }
                                }
                                if (GameState.itemNames.size() > arr3.length() && GameState.itemNames.size() >= arr3.length()) {
                                    GameState.itemNames.subList(arr3.length(), GameState.itemNames.size()).clear();
                                }
                            }
                            JSONArray arr4 = json.getJSONArray("mvhost");
                            if (arr4 != null && arr4.length() > 0) {
                                for (int i = 0; i < arr4.length(); i++) {
                                    if (i < GameState.itemIcons.size()) {
                                        GameState.itemIcons.set(i, arr4.getString(i));
                                    } else {
                                        GameState.itemIcons.add(arr4.getString(i));
                                    }
                                }
                                if (GameState.itemIcons.size() > arr4.length() && GameState.itemIcons.size() >= arr4.length()) {
                                    GameState.itemIcons.subList(arr4.length(), GameState.itemIcons.size()).clear();
                                }
                            }
                            System.out.println("json加载完成");
                            // Both host lists must be non-empty before the version is saved and
                            // start2 runs.
                            if (GameState.itemNames.size() > 0 && GameState.itemIcons.size() > 0) {
                                store.saveInt("version", GameState.levelsCleared);
                                store.saveString("zip_md5_0", GameState.stageNames.get(0));
                                store.commitPrefs();
                                start2();
                            } else {
                                fetchVersion(GameState.serverUrls[GameState.stageIndex]);
                                if (++GameState.stageIndex == 6) {
                                    GameState.stageIndex = 0;
                                }
                            }
                        } catch (JSONException | NumberFormatException e) {
                            System.out.println(1);
                            fetchVersion(GameState.serverUrls[GameState.stageIndex]);
                            if (++GameState.stageIndex == 6) {
                                GameState.stageIndex = 0;
                            }
                            e.printStackTrace();
                        }
                    } else {
                        System.out.println(2);
                        fetchVersion(GameState.serverUrls[GameState.stageIndex]);
                        if (++GameState.stageIndex == 6) {
                            GameState.stageIndex = 0;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fetchVersion(GameState.serverUrls[GameState.stageIndex]);
                    if (++GameState.stageIndex == 6) {
                        GameState.stageIndex = 0;
                    }
                }
                ((okhttp3.internal.connection.RealCall) call).cancel();
                // The call is cancelled and the response closed once handling is done, including
                // after a retry has been queued.
                response.close();
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                System.out.println("Fail:" + e.getMessage());
                // Each failure fetches from the current server, then advances the index without
                // wrapping. Example: starting at index 0 and failing each time, servers 0 to 5 are
                // asked in turn, and the seventh failure cancels everything, resets the index to 0
                // and sends 10 to the scene.
                if (GameState.stageIndex < 6) {
                    fetchVersion(GameState.serverUrls[GameState.stageIndex]);
                    GameState.stageIndex++;
                } else {
                    cancelAll();
                    GameState.stageIndex = 0;
                    ((BBVMgame) host).updateSceneText(10, 0.0f, 0, 0, "");
                }
            }
        };
        // Client with fixed timeouts and a DNS lookup that gives up after a while
        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
        // Connecting waits up to 10 s, reads and writes up to 20 s, and DNS goes through
        // DnsResolver, which also waits at most 20 s.
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        clientBuilder.dns(new DnsResolver());
        okhttp3.OkHttpClient client = clientBuilder.build();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.get();
        requestBuilder.url(GameState.serverUrl(uri));
        okhttp3.Request request = requestBuilder.build();
        // enqueue returns at once; the callback methods run later on an OkHttp thread.
        new okhttp3.internal.connection.RealCall(client, request, false).enqueue(callback);
    }

    /**
     * Runs each host name lookup as HostLookupTask on a new thread and waits at most 20 seconds
     * for it. A null name or any failure, including the timeout, is thrown as UnknownHostException
     * with the cause attached.
     */
    public static final class DnsResolver implements okhttp3.Dns {

        @Override
        public final List<InetAddress> lookup(String hostname) {
            if (hostname == null) {
                throw sneakyThrow(new UnknownHostException("hostname == null"));
            } else {
                try {
                    FutureTask<List<InetAddress>> task = new FutureTask<>(new HostLookupTask(hostname));
                    new Thread(task).start();
                    // On timeout only the wait ends; the lookup thread keeps running.
                    return task.get(20, TimeUnit.SECONDS);
                } catch (Exception e) {
                    UnknownHostException exception = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                    exception.initCause(e);
                    throw sneakyThrow(exception);
                }
            }
        }

        // Throws a checked exception that the overridden method does not declare
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call sites, so the checked exception passes
            // without a throws clause; the callers' own throw is never reached.
            throw (T) thrown;
        }

    }

    /**
     * All work happens in the constructor: it unpacks the archive into basePath, then deletes the
     * archive and, by kind, finishes the season or requests the package again from the next host.
     */
    public final class PackageExtractor {

        public PackageExtractor(final File file, final String basePath, final String zipMD5, final int taskType, final int seasonId, final int partIndex, final int partTotal, final int gameIndex, final int hostIndex) {

            // With an empty basePath nothing runs, and the archive is not deleted.
            if (!TextUtils.isEmpty(basePath)) {
                // The file is opened twice: ZipInputStream walks the entries and ZipFile supplies
                // each entry's data.
                try (ZipFile zipFile = new ZipFile(file);
                     ZipInputStream inputStream = new ZipInputStream(new FileInputStream(file))) {
                    for (ZipEntry zipEntry; (zipEntry = inputStream.getNextEntry()) != null; ) {
                        String zipEntityName = zipEntry.getName();
                        // Entries under __MACOSX/ are skipped.
                        if (zipEntityName == null || !zipEntityName.contains("__MACOSX/")) {
                            String filePathName = basePath + File.separator + zipEntityName;
                            File newFile = new File(filePathName);
                            // Entries that resolve outside the target directory are skipped
                            if (!newFile.getCanonicalPath().startsWith(new File(basePath).getCanonicalPath() + File.separator)) {
                                continue;
                            }
                            if (zipEntry.isDirectory()) {
                                zipEntityName = basePath + File.separator + zipEntityName;
                                new File(zipEntityName).mkdirs();
                            } else {
                                // Parent folders are created for entries whose folder has no
                                // separate directory entry.
                                if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
                                    newFile.getParentFile().mkdirs();
                                }

                                byte[] buffer = new byte[4096];
                                try (OutputStream outputStream = new FileOutputStream(newFile);
                                     InputStream entryStream = zipFile.getInputStream(zipEntry)) {
                                    for (; ; ) {
                                        int length = entryStream.read(buffer);
                                        if (length == -1) {
                                            outputStream.close();
                                            entryStream.close();
                                            break;
                                        }

                                        outputStream.write(buffer, 0, length);
                                    }
                                }
                            }
                        }
                    }
                    inputStream.close();
                } catch (Exception e) {
                    // Any error ends the unpacking; the finally block still runs the follow-up
                    // below.
                    e.printStackTrace();
                } finally {
                    // The archive is deleted whether or not unpacking succeeded, so a failed one
                    // is fetched again.
                    file.delete();
                    // For kind 0 the result is judged by isSeasonCached: if it holds, cancelled is
                    // set, the cache folder removed, the season info loaded and the server version
                    // stored as current; if not, and nothing is cancelled, the same package is
                    // requested from the next song host.
                    if (taskType == 0) {
                        if (cacheChecker.isSeasonCached(GameUpdater.this.basePath, seasonId)) {
                            cancelled = true;
                            String cachePath = GameUpdater.this.basePath + "/temp/.cache";
                            File cacheFolder = new File(cachePath);
                            if (cacheFolder.exists()) {
                                // File.delete removes a folder only when it is empty.
                                cacheFolder.delete();
                            }
                            loadSeasonInfo(GameUpdater.this.basePath, seasonId);
                            ((BBVMgame) host).retryCount = GameState.levelsCleared;
                            store.saveInt("version", ((BBVMgame) host).retryCount);
                            store.saveString("zip_md5_0", GameState.stageNames.get(0));
                            store.commitPrefs();
                            ((BBVMgame) host).updateSceneText(3, 0.0f, seasonId, partIndex, "");
                        } else if (!cancelled) {
                            // Next host with wrap-around: with three hosts, index 2 becomes 0.
                            final int hostSwap = (hostIndex < BBVMgame.recentSongs.size() - 1) ? hostIndex + 1 : 0;
                            download(taskType, gameIndex, seasonId, partIndex, partTotal, hostSwap, zipMD5, BBVMgame.recentSongs.get(hostSwap) + "game_information_" + seasonId + ".kz", GameUpdater.this.basePath, "game_information_" + seasonId + ".kz");
                        }
                    } else if (taskType == 1) {
                        // Kind 1 moves on to the next pending season in the same slot; once none
                        // is pending, none is active and every data slot is empty, the cache
                        // folder is removed and the season info loaded.
                        if (cacheChecker.isSeasonCached(GameUpdater.this.basePath, seasonId)) {
                            ((BBVMgame) host).updateSceneText(5, 0.0f, seasonId, partIndex, "");
                            activeGames.remove(Integer.valueOf(seasonId));
                            if (pendingGames.size() > 0) {
                                int seasonId2 = pendingGames.get(0);
                                // The MD5 comes from stageNames at the pending season id; the
                                // variable named zipMD52 holds the URL.
                                String zipMD5_2 = GameState.stageNames.get(pendingGames.get(0));
                                String zipMD52 = BBVMgame.recentSongs.get(hostIndex) + "game_information_" + pendingGames.get(0) + ".kz";
                                String fileName = "game_information_" + pendingGames.get(0) + ".kz";
                                activeGames.add(seasonId2);
                                pendingGames.remove(0);
                                download(taskType, gameIndex, seasonId2, partIndex, partTotal, hostIndex, zipMD5_2, zipMD52, GameUpdater.this.basePath, fileName);
                            } else if (activeGames.size() == 0 && dataTask0 == null && dataTask1 == null && dataTask2 == null) {
                                String cachePath = GameUpdater.this.basePath + "/temp/.cache";
                                File cacheFolder = new File(cachePath);
                                if (cacheFolder.exists()) {
                                    cacheFolder.delete();
                                    loadSeasonInfo(GameUpdater.this.basePath, seasonId);
                                } else {
                                    loadSeasonInfo(GameUpdater.this.basePath, seasonId);
                                }
                            }
                        } else if (!cancelled) {
                            final int hostSwap = (hostIndex < BBVMgame.recentSongs.size() - 1) ? hostIndex + 1 : 0;
                            download(taskType, gameIndex, seasonId, partIndex, partTotal, hostSwap, zipMD5, BBVMgame.recentSongs.get(hostSwap) + "game_information_" + seasonId + ".kz", GameUpdater.this.basePath, "game_information_" + seasonId + ".kz");
                        }
                    } else if (taskType == 2) {
                        // Kind 2 empties basePath/.cache, a different folder from temp/.cache,
                        // deleting each file in it and then the folder.
                        String cachePath = GameUpdater.this.basePath + "/.cache";
                        File cacheFolder = new File(cachePath);
                        if (cacheFolder.exists()) {
                            File[] files = cacheFolder.listFiles();
                            if (files != null && files.length > 0) {
                                for (File f : files) {
                                    f.delete();
                                }
                            }
                        }
                        cacheFolder.delete();
                    }
                }
            }
        }

    }
}
