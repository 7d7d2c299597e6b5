/*
 * Runs one of many small game and editor jobs, picked by an integer kind, against a payload object
 * that the chosen branch casts to the type it expects, so the pair given to the constructor must
 * match or run() throws ClassCastException. The jobs cover packing an editor level into an archive
 * under the custom folder, unpacking a level package and copying its audio track into temp.wav,
 * tearing down tutorial, menu, visualizer and slot sprites with their textures, starting loaders
 * through app.scene.TaskRunner, and playing the stage screen's closing animation. State is shared
 * through GameState static fields: mediaType, mediaPath, convertedPath, levelPath, season, track
 * and saveFileName are read or written here. Results go back to the BBVMgame host as postMessage
 * codes, setResult or scene changes. Any kind outside 0 to 20 runs the download-queue cleanup.
 */
package animation;

import android.media.MediaCodec;
import text.TextBuilder;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.audiofx.Visualizer;
import android.view.View;

import com.meldeto.BBVM.engine.Save_edittext;
import com.meldeto.BBVM.game.BBVMgame;

import app.scene.AudioVisualizer;
import app.scene.LevelState;
import app.scene.ButtonPanel;
import app.scene.DownloadListener;
import app.scene.ExitToSceneListener;
import app.scene.FrameListener;
import app.scene.GameAction;
import app.scene.GameBoard;
import app.scene.GameState;
import app.scene.MakerAssetLoader;
import app.scene.MarkerInterface;
import app.scene.MusicFileVerifier;
import app.scene.PlayAgainAction;
import app.scene.Board;
import app.scene.ResetGameCallback;
import app.scene.ResetLevelAction;
import app.scene.ResetListener;
import app.scene.RetryTask;
import app.scene.StageScreen;
import app.scene.StartGameHandler;
import app.scene.StateTask;
import app.scene.TitleState;
import app.scene.TutorialScreen;
import app.scene.UiAssetManager;

import entity.Actor;
import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Sequence;
import actions.Tween;
import timer.DelayedCall;
import sprite.Sprite;
import text.Label2;
import app.download.DownloadManager;
import app.download.DownloadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;

/**
 * The fully qualified app.scene.TaskRunner is used wherever that other class is meant, since this
 * class has the same simple name.
 */
public final class TaskRunner implements Runnable {
    /**
     * Kinds 0 to 20 each have a case in run(); every other value, negative ones included, falls to
     * the default branch and processFileQueue.
     */
    public final int taskType;
    /**
     * The object the chosen branch works on; it is not checked against taskType until run() casts
     * it.
     */
    public final Object payload;

    /**
     * The payload comes first and the kind second, and neither is checked here.
     */
    public TaskRunner(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    /**
     * Kind 11: unpacks the current season's music package and, on success, records the matching
     * .kmv file as the media to play before telling the host with message 4.
     */
    private final void prepareMusicFiles() {
        MusicFileVerifier task = (MusicFileVerifier) payload;
        MarkerInterface host = task.owner.handler.host;
        StringBuilder sb = new StringBuilder();
        File filesDir = task.owner.handler.context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the job fails
        // here with NullPointerException before any path is built.
        Objects.requireNonNull(filesDir);
        // The music package path is filesDir + "/season" + season + "/music_btm_", passed with
        // GameState.track and ".kz" to buildFileName.
        String packagePath = TextBuilder.concat(sb.append(filesDir.getPath()).append("/season").append(GameState.season).append("/music_btm_"), GameState.track, ".kz");
        StringBuilder sb2 = new StringBuilder();
        // The unzip destination is the "/temp/" folder built by buildExternalPath, the same helper
        // kind 3 uses for the editor and maker caches.
        String unzipFile = AccountAuthCallbacks.buildExternalPath(task.owner.handler.context, null, sb2, "/temp/");
        // Only a successful unzip into the temp folder sets mediaPath and posts message 4. Any
        // failure reports result 0 instead.
        if (((BBVMgame) host).unzipFile(packagePath, unzipFile)) {
            StringBuilder sb3 = new StringBuilder();
            File filesDir2 = task.owner.handler.context.getExternalFilesDir(null);
            Objects.requireNonNull(filesDir2);
            // The .kmv path uses the same season folder and track value as the .kz package above.
            GameState.mediaPath = TextBuilder.concat(sb3.append(filesDir2.getPath()).append("/season").append(GameState.season).append("/music_mv_"), GameState.track, ".kmv");
            ((BBVMgame) task.owner.handler.host).postMessage(4);
            return;
        }
        task.owner.handler.setResult(0);
    }

    /**
     * Kind 12: does no loading itself; it wraps the StartGameHandler in a MakerAssetLoader and
     * hands it, as a one-element LevelState array, to app.scene.TaskRunner.execute.
     */
    private final void startLoadTask() {
        StartGameHandler info = (StartGameHandler) payload;
        new app.scene.TaskRunner().execute(new LevelState[]{new MakerAssetLoader(info)});
    }

    /**
     * Kind 13: the same hand-off as kind 12, with the payload wrapped in a PlayAgainAction.
     */
    private final void startSaveTask() {
        ExitToSceneListener tutorial = (ExitToSceneListener) payload;
        new app.scene.TaskRunner().execute(new LevelState[]{new PlayAgainAction(tutorial)});
    }

    /**
     * Kind 14: stops the audio visualizer and removes every bar sprite it drew. The Visualizer is
     * released and nulled first, so a repeat call skips the release instead of touching a released
     * object.
     */
    private final void releaseAudioResources() {
        AudioVisualizer task = (AudioVisualizer) payload;
        Visualizer visualizer = task.visualizer;
        if (visualizer != null) {
            visualizer.release();
            task.visualizer = null;
        }
        // Each bar is deactivated, detached and removed from host by index, and the list is
        // cleared only after the loop so the indexes stay valid while it runs.
        if (task.topBars.size() > 0) {
            for (int i = 0; i < task.topBars.size(); i++) {
                task.topBars.get(i).active = false;
                task.topBars.get(i).detachSelf();
                task.host.remove(task.topBars.get(i));
            }
            task.topBars.clear();
        }
        if (task.bottomBars.size() > 0) {
            for (int i = 0; i < task.bottomBars.size(); i++) {
                task.bottomBars.get(i).active = false;
                task.bottomBars.get(i).detachSelf();
                task.host.remove(task.bottomBars.get(i));
            }
            task.bottomBars.clear();
        }
        // host is cleared only after both bar lists are gone, because the loops above still call
        // host.remove.
        task.host = null;
        task.animator = null;
    }

    /**
     * Kind 15: passes the payload, cast to BBVMgame, to a GameAction run by app.scene.TaskRunner.
     */
    private final void startScanTask() {
        Object task1 = payload;
        new app.scene.TaskRunner().execute(new LevelState[]{new GameAction((BBVMgame) task1)});
    }

    /**
     * Kind 16: turns off the overlay actor of the listener's outer game without detaching it; it
     * stays attached with active false and dirty true.
     */
    private final void hideOverlay() {
        Actor overlay = ((BBVMgame.OverlayListener) payload).outer.overlay;
        overlay.active = false;
        overlay.dirty = true;
    }

    private final void closeResultScreen() {
        // FrameListener posts this when the warning screen is skipped: its layers are the black
        // sprite, the two texts and the touch area, and "completed" is being signed in to the games
        // service, as in DispatchTask2 kind 10, which ends the warning screen when nobody skips it.
        FrameListener task = (FrameListener) payload;
        task.owner.game.audioEngine.remove(task.owner.game.playSprite);
        task.owner.game.playSprite = null;
        task.owner.game.audioEngine.remove(task.owner.game.titleText);
        task.owner.game.titleText = null;
        task.owner.game.audioEngine.remove(task.owner.game.subtitleText);
        task.owner.game.subtitleText = null;
        task.owner.game.audioEngine.remove(task.owner.game.fadeShape);
        task.owner.game.fadeShape = null;
        // The texture is unloaded before glTexture is nulled, since unloadTexture is handed that
        // same reference.
        task.owner.game.engine.resourceManager.unloadTexture(task.owner.game.glTexture);
        BBVMgame game = task.owner.game;
        game.glFont = null;
        game.glTexture = null;
        // Signed-in players move to state 2; others open scene 5 with argument 0.
        if (game.accountManager.isLoggedIn()) {
            task.owner.game.changeState(2);
        } else {
            task.owner.game.openScene(5, 0);
        }
        // Also drops the warning screen's 10 s timer (SceneExitTask), which would otherwise end
        // the screen a second time, and this FrameListener.
        task.owner.game.audioEngine.clearUpdateHandlers();
    }

    /**
     * Kind 18: deactivates the tile animation given as payload and detaches it from its parent.
     */
    private final void removeChildSprite() {
        TileAnimation task = (TileAnimation) payload;
        task.active = false;
        task.detachSelf();
    }

    /**
     * Kind 19: detaches the tile held at slotIndex and stores null under that index. The null
     * check makes a second event for the same slot do nothing.
     */
    private final void releaseSlot() {
        Board.SlotRemoveEvent task = (Board.SlotRemoveEvent) payload;
        if (task.outer.slots.get(task.slotIndex) != null) {
            TileAnimation tile = task.outer.slots.get(task.slotIndex);
            Objects.requireNonNull(tile);
            tile.detachSelf();
            task.outer.slots.put(task.slotIndex, null);
        }
    }

    /**
     * Kind 20: the same slot release as kind 19, driven by a RankGroup carrying the board and
     * slotIndex.
     */
    private final void releaseIndexedSlot() {
        Board.RankGroup task = (Board.RankGroup) payload;
        if (task.outer.slots.get(task.slotIndex) != null) {
            TileAnimation tile = task.outer.slots.get(task.slotIndex);
            Objects.requireNonNull(tile);
            tile.detachSelf();
            task.outer.slots.put(task.slotIndex, null);
        }
    }

    /**
     * Default kind: asks each download task to drop its finished segments. A FileNotFoundException
     * stops that task, reports "File Not Found" to its DownloadListener and removes it from the
     * manager's list.
     */
    private final void processFileQueue() {
        DownloadManager manager = (DownloadManager) payload;
        for (DownloadTask task : manager.tasks) {
            try {
                task.removeFinishedSegments();
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                task.stop();
                ((DownloadListener) task.info.callback).onFailure(task, "File Not Found");
                manager.tasks.remove(task);
            }
        }
    }

    // Dispatches on taskType; payload holds the object the task works on.
    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // Collects the level files and packs them into the custom folder
                Save_edittext editor = (Save_edittext) this.payload;
                ArrayList<File> files = new ArrayList<>();
                // info.btm from the maker cache is added first and stays in the list on every path
                // that reaches the archive step.
                String btmPath = editor.getExternalFilesDir(null) + "/temp/makercache/info.btm";
                files.add(new File(btmPath));
                System.out.println(GameState.mediaType);
                String format = GameState.mediaType;
                Objects.requireNonNull(format);
                int formatIndex;
                // Maps GameState.mediaType to a branch. Any other value gives -1, and then only
                // info.btm is archived. A null tag stops at requireNonNull before the switch.
                switch (format) {
                    case "km3":
                        formatIndex = 0;
                        break;
                    case "km4":
                        formatIndex = 1;
                        break;
                    case "mp3":
                        formatIndex = 2;
                        break;
                    case "mp4":
                        formatIndex = 3;
                        break;
                    case "wav":
                        formatIndex = 4;
                        break;
                    default:
                        formatIndex = -1;
                        break;
                }

                // Each branch of this block either sets musicFile and drops to the shared add at
                // its end, leaves through break collect, or returns with the list emptied.
                collect: {
                    File musicFile;
                    if (formatIndex == 0) {
                        // km3 levels reuse the file already unpacked in the editor cache; nothing
                        // is copied and no thumbnail is taken.
                        musicFile = new File(editor.getExternalFilesDir(null) + "/temp/editorcache/info.km3");
                    } else if (formatIndex == 1) {
                        // When no preview is on screen, a thumbnail is taken from a frame of
                        // mediaPath first. If it cannot be saved, the list is emptied and nothing
                        // is archived.
                        if (editor.previewImage.getVisibility() != View.VISIBLE) {
                            try {
                                if (!editor.saveThumbnail(editor.extractFrame(GameState.mediaPath))) {
                                    files.clear();
                                    editor.showSaveFailed();
                                    return;
                                }

                                // When the maker cache has an info.kic, it replaces any copy in
                                // the editor cache, and the maker-cache file is the one archived.
                                File kicMakerFile = new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.kic");
                                if (kicMakerFile.exists()) {
                                    File kicEditorFile = new File(editor.getExternalFilesDir(null) + "/temp/editorcache/info.kic");
                                    if (kicEditorFile.exists()) {
                                        kicEditorFile.delete();
                                    }

                                    editor.copyFile(kicMakerFile, editor.getExternalFilesDir(null) + "/temp/editorcache/", "info.kic");
                                    files.add(new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.kic"));
                                }
                            }
                            catch (IOException e) {
                                // An IOException here is only printed; the km4 file is still added
                                // and archiving goes on.
                                e.printStackTrace();
                            }
                        }
                        else {
                            // With a preview on screen, the editor-cache info.kic is listed as it
                            // stands, with no new thumbnail taken.
                            files.add(new File(editor.getExternalFilesDir(null) + "/temp/editorcache/info.kic"));
                        }

                        // A km4 level archives the container already in the editor cache rather
                        // than a copy of mediaPath.
                        musicFile = new File(editor.getExternalFilesDir(null) + "/temp/editorcache/info.km4");
                    } else if (formatIndex == 3) {
                        // MP4 sources are copied in as info.km4 and added inside the try. If a
                        // copy throws, the list is emptied and nothing is archived. break collect
                        // skips the shared add below so the file is not listed twice.
                        if (editor.previewImage.getVisibility() != View.VISIBLE && !editor.saveThumbnail(editor.extractFrame(GameState.mediaPath))) {
                            files.clear();
                            editor.showSaveFailed();
                            return;
                        }

                        try {
                            // The source at mediaPath is copied into the maker cache under the
                            // fixed name info.km4, whatever its own name was.
                            editor.copyFile(new File(GameState.mediaPath), editor.getExternalFilesDir(null) + "/temp/makercache/", "info.km4");
                            files.add(new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.km4"));
                            File kicMakerFile = new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.kic");
                            if (kicMakerFile.exists()) {
                                File kicEditorFile = new File(editor.getExternalFilesDir(null) + "/temp/editorcache/info.kic");
                                if (kicEditorFile.exists()) {
                                    kicEditorFile.delete();
                                }

                                editor.copyFile(kicMakerFile, editor.getExternalFilesDir(null) + "/temp/editorcache/", "info.kic");
                                files.add(new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.kic"));
                            }
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            files.clear();
                            editor.showSaveFailed();
                            return;
                        }
                        break collect;
                    } else if (formatIndex == 2 || formatIndex == 4) {
                        // MP3 and WAV sources are both stored as info.km3. If the copy throws,
                        // the list is emptied and nothing is archived.
                        try {
                            editor.copyFile(new File(GameState.mediaPath), editor.getExternalFilesDir(null) + "/temp/makercache/", "info.km3");
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            files.clear();
                            editor.showSaveFailed();
                            return;
                        }

                        // The archived music file is the new maker-cache copy, so an MP3 and a WAV
                        // source both end up under the same name.
                        musicFile = new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.km3");
                    } else {
                        break collect;
                    }

                    files.add(musicFile);
                }

                if (files.size() > 0) {
                    try {
                        // The archive name comes from GameState.saveFileName under the custom folder.
                        editor.zipFiles(files, new File(editor.getExternalFilesDir(null) + "/custom/" + GameState.saveFileName));
                    }
                    catch (IOException e) {
                        // A failed zip is reported through showSaveFailed like the copy failures
                        // above; the collected files are left in place.
                        System.out.println("error");
                        e.printStackTrace();
                        editor.showSaveFailed();
                    }
                }

                return;
            }
            case 1: {
                // Kind 1: spins on this thread while active is set, and the first time the video
                // is seen playing it pauses it and clears active, ending the loop.
                Save_edittext.SeekBarListener listener = (Save_edittext.SeekBarListener) this.payload;
                while (listener.active) {
                    if (listener.outer.videoView.isPlaying()) {
                        listener.outer.videoView.pause();
                        listener.active = false;
                    }
                }

                return;
            }
            case 2: {
                TutorialScreen tutorial = (TutorialScreen) this.payload;
                if (tutorial.buttons.size() > 0) {
                    // Buttons are dropped from the input manager before being detached, so no
                    // touch reaches a sprite that is leaving the scene; the loops run from the
                    // last index down.
                    for (int i = tutorial.buttons.size() - 1; i >= 0; i--) {
                        tutorial.inputManager.unregisterTouchArea(tutorial.buttons.get(i));
                        tutorial.buttons.get(i).detachSelf();
                    }

                    tutorial.buttons.clear();
                }

                if (tutorial.overlays.size() > 0) {
                    for (int i = tutorial.overlays.size() - 1; i >= 0; i--) {
                        tutorial.overlays.get(i).detachSelf();
                    }

                    tutorial.overlays.clear();
                }

                if (tutorial.navButtons.size() > 0) {
                    for (int i = tutorial.navButtons.size() - 1; i >= 0; i--) {
                        tutorial.navButtons.get(i).detachSelf();
                    }

                    tutorial.navButtons.clear();
                }

                if (tutorial.textLabels.size() > 0) {
                    for (int i = tutorial.textLabels.size() - 1; i >= 0; i--) {
                        tutorial.textLabels.get(i).detachSelf();
                    }

                    tutorial.textLabels.clear();
                }

                // After the lists are emptied, the stage itself is cleared, hidden and excluded
                // from updates.
                tutorial.stage.clear();
                tutorial.stage.visible = false;
                tutorial.stage.ignoreUpdate = true;
                UiAssetManager assets = tutorial.assets;
                // Skin sprites release their own textures, while skinTextures go through the
                // host's resource manager; both lists are cleared after their loops.
                if (assets.skinSprites.size() > 0) {
                    for (int i = 0; i < assets.skinSprites.size(); i++) {
                        assets.skinSprites.get(i).texture.release();
                    }

                    assets.skinSprites.clear();
                }

                if (assets.skinTextures.size() > 0) {
                    for (int i = 0; i < assets.skinTextures.size(); i++) {
                        assets.host.resourceManager.unloadTexture(assets.skinTextures.get(i));
                    }

                    assets.skinTextures.clear();
                }

                // The screen under the tutorial takes its touches again.
                GameState.tutorialDone = false;
                return;
            }
            case 3: {
                GameBoard board = (GameBoard) this.payload;
                openFailed: {
                    // Unpacks GameState.levelPath into the editor cache. A failed unzip, or a status
                    // that is neither a "k4z" with info.km4 nor a "k3z" with info.km3, ends in the
                    // failure block below. A "k4z" with no info.km4 also fails, because it then
                    // falls to the "k3z" test.
                    if (((BBVMgame) board.host).unzipFile(GameState.levelPath, AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/editorcache/"))) {
                        // For a "k4z" level, the audio track of info.km4 is copied into temp.wav
                        // in the maker cache, which is created if missing.
                        if (board.statusText.equals("k4z")
                                && new File(AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/editorcache/info.km4")).exists()) {
                            String makerCacheDir = AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/makercache/");
                            String km4Path = AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/editorcache/info.km4");
                            String wavPath = TextBuilder.concat(makerCacheDir, "temp.wav");
                            File makerCache = new File(makerCacheDir);
                            if (!makerCache.exists()) {
                                makerCache.mkdirs();
                            }

                            File wavFile = new File(wavPath);
                            // temp.wav is deleted and recreated empty so the muxer starts from a
                            // fresh file; a failure here is only printed and the extraction still
                            // runs.
                            try {
                                if (wavFile.exists()) {
                                    wavFile.delete();
                                }

                                wavFile.createNewFile();
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Copy the audio track of the km4 container into temp.wav
                            MediaExtractor extractor = new MediaExtractor();
                            try {
                                extractor.setDataSource(km4Path);
                                System.out.println("==========getTrackCount()===================" + extractor.getTrackCount());
                                for (int track = 0; track < extractor.getTrackCount(); track++) {
                                    MediaFormat trackFormat = extractor.getTrackFormat(track);
                                    if (trackFormat.getString("mime").startsWith("audio")) {
                                        // One sample is read and the extractor advanced to measure
                                        // the time between the first two samples; that gap becomes
                                        // the fixed step for every timestamp written below.
                                        ByteBuffer buffer = ByteBuffer.allocate(0x19000);
                                        extractor.selectTrack(track);
                                        extractor.readSampleData(buffer, 0);
                                        long sampleTime = extractor.getSampleTime();
                                        extractor.advance();
                                        long frameInterval = Math.abs(extractor.getSampleTime() - sampleTime);
                                        extractor.unselectTrack(track);
                                        extractor.selectTrack(track);
                                        System.out.println("==============frameRate111==============" + frameInterval);
                                        // Samples are copied as they are, with no decoding; output
                                        // format 0 is the value of
                                        // MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4.
                                        MediaMuxer muxer = new MediaMuxer(wavPath, 0);
                                        int mediaMuxerTargetTrack = muxer.addTrack(trackFormat);
                                        muxer.start();
                                        MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
                                        bi.presentationTimeUs = 0L;
                                        while (true) {
                                            // readSampleData returns -1 once the selected track
                                            // has no samples left, which ends the copy loop.
                                            int sampleSize = extractor.readSampleData(buffer, 0);
                                            if (sampleSize <= 0) {
                                                break;
                                            }
                                            bi.offset = 0;
                                            bi.size = sampleSize;
                                            bi.flags = extractor.getSampleFlags();
                                            // The step is added before each write, so the first
                                            // sample is stamped frameInterval, not 0: with samples
                                            // 23220 µs apart the written times are 23220, 46440,
                                            // 69660 and so on.
                                            bi.presentationTimeUs += frameInterval;
                                            muxer.writeSampleData(mediaMuxerTargetTrack, buffer, bi);
                                            extractor.advance();
                                        }

                                        muxer.stop();
                                        muxer.release();
                                    }
                                }
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                            finally {
                                // The extractor is released on both the success and the
                                // IOException path.
                                extractor.release();
                            }

                            // These tag values match the "km4" branch of case 0: convertedPath is the
                            // extracted audio, and mediaPath is the container it came from.
                            GameState.convertedPath = AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/makercache/temp.wav");
                            GameState.mediaPath = AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/editorcache/info.km4");
                            GameState.mediaType = "km4";
                            // With info.btm also unpacked, the host gets message 6 and the job
                            // ends; without it, flow leaves the if and reaches the shared reset
                            // that posts message 9.
                            if (new File(AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/editorcache/info.btm")).exists()) {
                                ((BBVMgame) board.host).postMessage(6);
                                return;
                            }
                        }
                        else {
                            if (!board.statusText.equals("k3z")) {
                                break openFailed;
                            }

                            if (!new File(AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/editorcache/info.km3")).exists()) {
                                break openFailed;
                            }

                            // For a km3 level, the unpacked file serves as both the converted
                            // audio and the media path, since there is no container to extract
                            // from.
                            GameState.convertedPath = AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/editorcache/info.km3");
                            GameState.mediaPath = AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/editorcache/info.km3");
                            GameState.mediaType = "km3";
                            if (new File(AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/editorcache/info.btm")).exists()) {
                                ((BBVMgame) board.host).postMessage(6);
                                return;
                            }
                        }

                        ((BBVMgame) board.host).setTransitionVisible(1);
                        board.scene.reset();
                        board.cursorLayer.visible = false;
                        board.leftScroll.visible = false;
                        board.buttonLayer.visible = true;
                        ((BBVMgame) board.host).postMessage(9);
                        return;
                    }
                }

                // Failure path: besides resetting the board to stage 0, it empties mediaPath and
                // mediaType, so a later kind 0 save takes the default branch and archives only
                // info.btm.
                System.out.println("失败1");
                ((BBVMgame) board.host).setTransitionVisible(1);
                board.scene.reset();
                board.cursorLayer.visible = false;
                board.leftScroll.visible = false;
                board.setStage(0);
                GameState.mediaPath = "";
                GameState.mediaType = "";
                ((BBVMgame) board.host).showLoadErrorToast();
                return;
            }
            case 4: {
                GameBoard.EditorInitEvent event = (GameBoard.EditorInitEvent) this.payload;
                // Kind 4: hangs a DelayedCall of 0.025 s, carrying a StateTask of kind 2 for this
                // event, on sprite 33 of the outer board's sprites.
                event.outer.sprites.get(33).registerUpdateHandler(new DelayedCall(0.025f, true, new StateTask(event, 2)));
                return;
            }
            case 5: {
                GameBoard.EditorStopEvent event = (GameBoard.EditorStopEvent) this.payload;
                // Kind 5: the bars are reset before the board is put into mode 2.
                event.outer.resetBars();
                event.outer.board.setMode(2);
                return;
            }
            case 6: {
                // Kind 6: runs the ResetLevelAction payload inside a RetryTask through
                // app.scene.TaskRunner.
                new app.scene.TaskRunner().execute(new LevelState[]{new RetryTask((ResetLevelAction) this.payload)});
                return;
            }
            case 7: {
                StageScreen stageScreen = (StageScreen) this.payload;
                // Kind 7: moves the HUD to phase 1 and starts the stage screen's closing animation
                // on buttons 6, 7, 9 and 10, icons 3 and 4, panel 1, label 0 and the root.
                stageScreen.hud.setPhase(1);
                Sprite button6 = stageScreen.buttons.get(6);
                AccountRevokeCallbacks.forwardRequest(stageScreen.easeIn, button6);
                Sprite button7 = stageScreen.buttons.get(7);
                AccountRevokeCallbacks.forwardRequest(stageScreen.easeIn, button7);
                stageScreen.icons.get(3).addAction(new Tween(0.2f, 1.4f, 0f));
                stageScreen.panels.get(1).addAction(new ActionSequence(new Action[]{new ColorAnimation(0.2f, 1f, 0f, 1f, 0f, 1f, 0f), new AlphaAnimation(0.5f, 1f, 0f)}));
                stageScreen.labels.get(0).addAction(new Tween(0.2f, 1f, 0f));
                Sprite button9 = stageScreen.buttons.get(9);
                AccountRevokeCallbacks.forwardRequest(stageScreen.easeIn, button9);
                Sprite button10 = stageScreen.buttons.get(10);
                AccountRevokeCallbacks.forwardRequest(stageScreen.easeIn, button10);
                Label2 icon = stageScreen.icons.get(4);
                // Icon 4's tween is given the icon's current scaleX where the other tweens pass a
                // fixed 1.4 or 1.
                icon.addAction(new Tween(0.2f, stageScreen.icons.get(4).scaleX, 0f));
                stageScreen.root.dirty = false;
                // The root's color is set to all zeros just before its own color and alpha
                // animation starts. The animation is wrapped in a Sequence carrying a
                // ResetListener for this screen, the payload type kind 9 expects.
                stageScreen.root.setColor(0f, 0f, 0f, 0f);
                stageScreen.root.addAction(new Sequence(new ResetListener(stageScreen), new Action[]{new ActionSequence(new Action[]{new ColorAnimation(0.5f, 0f, 1f, 0f, 0.876f, 0f, 0.745f), new AlphaAnimation(0.5f, 0f, 1f)})}));
                return;
            }
            case 8: {
                ((ResetGameCallback) this.payload).owner.stageScreen.hud.setPhase(0);
                return;
            }
            case 9: {
                // Kind 9: runs a TitleState built from the ResetListener payload through
                // app.scene.TaskRunner.
                new app.scene.TaskRunner().execute(new LevelState[]{new TitleState((ResetListener) this.payload)});
                return;
            }
            case 10: {
                ButtonPanel groupSprite = (ButtonPanel) this.payload;
                // Kind 10: removes the panel's buttons, hides its background and frees its menu
                // textures. Each button is nulled after removal, so a repeat run skips it; menu
                // and restart buttons also leave the touch list, while the background button is
                // only removed.
                if (groupSprite.bgButton != null) {
                    groupSprite.bgButton.dirty = true;
                    groupSprite.background.remove(groupSprite.bgButton);
                    groupSprite.bgButton = null;
                }

                if (groupSprite.menuButton != null) {
                    groupSprite.sceneList.unregisterTouchArea(groupSprite.menuButton);
                    groupSprite.menuButton.dirty = true;
                    groupSprite.background.remove(groupSprite.menuButton);
                    groupSprite.menuButton = null;
                }

                if (groupSprite.restartButton != null) {
                    groupSprite.sceneList.unregisterTouchArea(groupSprite.restartButton);
                    groupSprite.restartButton.dirty = true;
                    groupSprite.background.remove(groupSprite.restartButton);
                    groupSprite.restartButton = null;
                }

                // Remaining children are made visible and removed, then the background is hidden,
                // excluded from updates and cleared.
                if (groupSprite.background.getChildCount() > 0) {
                    for (int i = 0; i < groupSprite.background.getChildCount(); i++) {
                        groupSprite.background.getChild(i).setVisible(true);
                        groupSprite.background.remove(groupSprite.background.getChild(i));
                    }

                    groupSprite.background.visible = false;
                    groupSprite.background.ignoreUpdate = true;
                    groupSprite.background.clear();
                }

                UiAssetManager assetLoader = groupSprite.settings;
                // Menu sprites release their own textures and menuTextures are unloaded through
                // the host's resource manager, the same split as the tutorial teardown in kind 2.
                if (assetLoader.menuSprites.size() > 0) {
                    for (int i = 0; i < assetLoader.menuSprites.size(); i++) {
                        assetLoader.menuSprites.get(i).texture.release();
                    }

                    assetLoader.menuSprites.clear();
                }

                if (assetLoader.menuTextures.size() > 0) {
                    for (int i = 0; i < assetLoader.menuTextures.size(); i++) {
                        assetLoader.host.resourceManager.unloadTexture(assetLoader.menuTextures.get(i));
                    }

                    assetLoader.menuTextures.clear();
                }

                return;
            }
            // Kinds 11 to 20 each run one of the private helpers above.
            case 11:
                prepareMusicFiles();
                return;
            case 12:
                startLoadTask();
                return;
            case 13:
                startSaveTask();
                return;
            case 14:
                releaseAudioResources();
                return;
            case 15:
                startScanTask();
                return;
            case 16:
                hideOverlay();
                return;
            case 17:
                closeResultScreen();
                return;
            case 18:
                removeChildSprite();
                return;
            case 19:
                releaseSlot();
                return;
            case 20:
                releaseIndexedSlot();
                return;
            default:
                processFileQueue();
        }
    }
}
