/*
 * Either pauses the editor's video (mode 0) or assembles and zips a save. For a save, the file
 * list always starts with makercache/info.btm. Files are then added according to
 * GameState.mediaType, with media copied from GameState.mediaPath into the app's external temp
 * caches. The list is zipped under custom/. Each failure that clears the list shows the editor's
 * save-failed message and returns before any zip is written. The task reads and writes state held
 * by the Save_edittext it was built with: isActive, videoView and previewImage.
 */
package animation;

import android.view.View;

import com.meldeto.BBVM.engine.Save_edittext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.scene.GameState;

/**
 * Mode 0 pauses the video as soon as it plays; any other mode packs the edited
 * files, chosen by the file type, into a zip under /custom/.
 */
public final class ExportTask implements Runnable {

    public final int mode;

    public final Save_edittext editor;

    public ExportTask(Save_edittext _this, int mode) {
        this.mode = mode;
        editor = _this;
    }
    /**
     * Polls while editor.isActive is true. When the video first reports playing, it pauses the
     * video and clears isActive, which also ends the loop. If isActive is already false, it
     * returns at once; otherwise it returns only after pausing the video or after another thread
     * clears the flag.
     */
    private void stopConversion() {
        while (editor.isActive) {
            if (editor.videoView.isPlaying()) {
                editor.videoView.pause();

                editor.isActive = false;
                break;
            }
        }
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                stopConversion();
                break;
            default:

                // info.btm is listed in every non-zero mode, so a mediaType that matches no case
                // still produces a zip holding that one file.
                ArrayList<File> compression = new ArrayList<>();

                File infoFile = new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.btm");
                compression.add(infoFile);

                // A switch on a null String throws NullPointerException, so mediaType must be set.
                switch (GameState.mediaType) {
                    case "km3":
                        File accessory = new File(editor.getExternalFilesDir(null) + "/temp/editorcache/info.km3");
                        compression.add(accessory);
                        break;
                    case "km4":
                        // A thumbnail is extracted from the media and saved only while the preview
                        // image is not shown. A false result aborts the save, and in that branch
                        // any makercache info.kic takes the place of editorcache/info.kic. When
                        // the preview is shown, the existing editorcache/info.kic is listed
                        // instead.
                        if (editor.previewImage.getVisibility() != View.VISIBLE) {
                            try {

                                if (!editor.saveThumbnail(editor.extractFrame(GameState.mediaPath))) {
                                    compression.clear();
                                    editor.showSaveFailed();
                                    return;
                                }
                                File kicFile = new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.kic");
                                if (kicFile.exists()) {
                                    File infoKic = new File(editor.getExternalFilesDir(null) + "/temp/editorcache/info.kic");
                                    if (infoKic.exists()) {
                                        infoKic.delete();
                                    }
                                    editor.copyFile(kicFile, editor.getExternalFilesDir(null) + "/temp/editorcache/", "info.kic");
                                    // The copy goes into editorcache, but the makercache original
                                    // is the one listed for the zip.
                                    compression.add(new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.kic"));
                                }

                            } catch (IOException e) {
                                // An IOException here is only printed, and the save continues with
                                // the files listed so far plus info.km4.
                                e.printStackTrace();
                            }
                        } else {
                            compression.add(new File(editor.getExternalFilesDir(null) + "/temp/editorcache/info.kic"));
                        }
                        accessory = new File(editor.getExternalFilesDir(null) + "/temp/editorcache/info.km4");


                        compression.add(accessory);
                        break;

                    // Both audio formats are stored under the single name info.km3 in makercache.
                    // If the copy throws, the save is aborted.
                    case "wav":
                    case "mp3":

                        try {
                            File soundFile = new File(GameState.mediaPath );
                            editor.copyFile(soundFile, editor.getExternalFilesDir(null) + "/temp/makercache/", "info.km3");
                        } catch (IOException e) {
                            e.printStackTrace();
                            compression.clear();
                            editor.showSaveFailed();
                            return;
                        }
                        accessory = new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.km3");
                        compression.add(accessory);

                        break;

                    case "mp4":
                        // This applies the same thumbnail rule as km4, so a failed thumbnail
                        // returns before the video is copied.
                        if (editor.previewImage.getVisibility() != View.VISIBLE
                                && !editor.saveThumbnail(editor.extractFrame(GameState.mediaPath))) {
                            compression.clear();
                            editor.showSaveFailed();
                            return;
                        }
                        try {
                            File videoFile = new File(GameState.mediaPath);
                            // The video is stored as info.km4; if a copy throws, the save fails and
                            // no zip is written.
                            editor.copyFile(videoFile, editor.getExternalFilesDir(null) + "/temp/makercache/", "info.km4");
                            compression.add(new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.km4"));
                            File kicFile = new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.kic");
                            if (kicFile.exists()) {
                                File infoKic = new File(editor.getExternalFilesDir(null) + "/temp/editorcache/info.kic");
                                if (infoKic.exists()) {
                                    infoKic.delete();
                                }
                                editor.copyFile(kicFile, editor.getExternalFilesDir(null) + "/temp/editorcache/", "info.kic");
                                compression.add(new File(editor.getExternalFilesDir(null) + "/temp/makercache/info.kic"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            compression.clear();
                            editor.showSaveFailed();
                            return;
                        }
                        break;
                }
                if (compression.size() > 0) {
                    try {
                        // The zip is named by GameState.saveFileName under custom/ in the app's
                        // external files directory.
                        File release = new File(editor.getExternalFilesDir(null) + "/custom/" + GameState.saveFileName);
                        editor.zipFiles(compression, release);
                    } catch (IOException e) {
                        // A zip failure is reported through the same save-failed message as the
                        // earlier failures.
                        System.out.println("error");
                        e.printStackTrace();
                        editor.showSaveFailed();
                    }

                }
        }
    }


}
