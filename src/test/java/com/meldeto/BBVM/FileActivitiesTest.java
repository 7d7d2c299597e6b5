package com.meldeto.BBVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ListActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import com.meldeto.BBVM.engine.ExportFileBrowserActivity;
import com.meldeto.BBVM.engine.Export_activity;
import com.meldeto.BBVM.engine.FileBrowserActivity;
import com.meldeto.BBVM.engine.ImportFileBrowserActivity;
import com.meldeto.BBVM.engine.Save_edittext;

import app.scene.GameState;
import app.scene.MakerCacheCallback;
import app.scene.TouchEvent;

/**
 * The maker's file activities: the picker, the save dialog, export and import. The
 * maker's screens are not built from the start yet (the title's MAKER ends at a blank loading
 * step), so each test starts its activity the way the maker does, through BBVMgame, and the
 * result comes back to BBVMgame's onActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class FileActivitiesTest {
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void touch(File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
    }

    /** A tap on the middle of a view of the screen in front. */
    private static void tap(Start.Session session, View view) throws IOException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        session.command("tap " + (at[0] + view.getWidth() / 2) + " " + (at[1] + view.getHeight() / 2));
    }

    /** A tap on a list row, which reacts once its pressed state has shown. */
    private static void tapRow(Start.Session session, View row) throws IOException {
        tap(session, row);
        session.waitSeconds(0.2f);
    }

    /** The names a browser lists, in order. */
    private static List<String> names(ListActivity browser) {
        List<String> names = new ArrayList<>();
        ListView list = browser.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    /** The row of a browser that shows name. */
    private static View row(ListActivity browser, String name) {
        ListView list = browser.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed: " + names(browser));
    }

    /** Work on other threads, given up to ten seconds while the game's time passes. */
    private static void until(Start.Session session, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            session.waitSeconds(Start.Session.FRAME);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void pickerBrowsesReturnsALevelAndOffersTheMakerForMedia() throws Exception {
        try (Start.Session session = new Start.Session()) {
            session.command("allow");
            File custom = new File(session.game.getExternalFilesDir(null), "custom");
            touch(new File(custom, "songs/inner.k3z"));
            for (String name : new String[]{"level.k4z", "song.mp3", "clip.mp4", "notes.txt"}) {
                touch(new File(custom, name));
            }
            // What the maker intro's internal-storage button does (StoragePermissionListener).
            GameState.primaryStorage = true;
            session.game.openActivity(0);
            session.idle();
            FileBrowserActivity picker = (FileBrowserActivity) session.front();
            // Folders first, then the files the maker opens.
            List<String> listed = names(picker);
            assertEquals("songs", listed.get(0));
            assertEquals(new HashSet<>(Arrays.asList("songs", "level.k4z", "song.mp3", "clip.mp4")), new HashSet<>(listed));
            tapRow(session, row(picker, "songs"));
            assertEquals(Arrays.asList("inner.k3z"), names(picker));
            tap(session, picker.backButton);
            assertEquals(custom.getPath() + "/", picker.pathView.getText().toString());
            // Outside maker mode a song only shows its lock, which offers the maker for sale; the
            // billing stand-in ends the purchase unpaid.
            tapRow(session, row(picker, "song.mp3"));
            assertEquals(View.INVISIBLE, row(picker, "song.mp3").findViewById(R.id.itembutton).getVisibility());
            tap(session, row(picker, "song.mp3").findViewById(R.id.itembutton2));
            assertSame(session.game, session.front());
            assertEquals(string(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
            // A level is returned to the game, which opens it for the maker.
            session.game.openActivity(0);
            session.idle();
            picker = (FileBrowserActivity) session.front();
            tapRow(session, row(picker, "level.k4z"));
            tap(session, row(picker, "level.k4z").findViewById(R.id.itembutton));
            assertSame(session.game, session.front());
            assertEquals(new File(custom, "level.k4z").getPath(), GameState.levelPath);
        }
    }

    @Test
    public void saveDialogRefusesAnEmptyNameAsksBeforeCoveringAndSavesTheChosenFrame() throws Exception {
        try (Start.Session session = new Start.Session()) {
            File files = session.game.getExternalFilesDir(null);
            // A video converted for the maker (the tags FlowCallback kind 0 sets), a level of the
            // name saved below, and the video's red first and blue last frame.
            File video = new File(files, "temp/makercache/temp.mp4");
            video.getParentFile().mkdirs();
            Files.copy(new File("stubs/mirror/data/mv/season0/music_mv_0.kmv").toPath(), video.toPath());
            File level = new File(files, "custom/old.k4z");
            touch(level);
            GameState.mediaPath = video.getPath();
            GameState.mediaType = "mp4";
            GameState.saveExtension = "k4z";
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0L, solid(Color.RED));
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), 5000000L, solid(Color.BLUE));
            // The maker's save writes its chart to temp/makercache and opens the dialog.
            new MakerCacheCallback(session.game.seasonScreen2.new MakerCacheOwner()).onActionFinished(null, null);
            session.idle();
            Save_edittext editor = (Save_edittext) session.front();
            assertTrue(new File(files, "temp/makercache/info.btm").exists());
            // The video shows, paused at once.
            until(session, () -> !editor.isActive);
            tap(session, editor.firstSampleButton);
            assertEquals("File name cannot be empty.", ShadowToast.getTextOfLatestToast());
            assertSame(editor, session.front());
            // The seek bar's end picks the last frame.
            SeekBar bar = editor.progressBar;
            int[] at = new int[2];
            bar.getLocationInWindow(at);
            session.command("tap " + (at[0] + bar.getWidth() - 1) + " " + (at[1] + bar.getHeight() / 2));
            until(session, () -> !editor.videoView.isPlaying());
            // The keyboard types a name that is taken: the dialog asks first.
            editor.editText.setText("old");
            tap(session, editor.firstSampleButton);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(0, level.length());
            tap(session, dialog.findViewById(R.id.ok_button));
            until(session, () -> session.front() == session.game);
            // The zip is finished after the result (the thumbnail goes in last).
            until(session, () -> {
                try (ZipFile zip = new ZipFile(level)) {
                    return zip.getEntry("info.kic") != null;
                } catch (IOException e) {
                    return false;
                }
            });
            try (ZipFile zip = new ZipFile(level)) {
                assertEquals(3, zip.size());
                assertTrue(zip.getEntry("info.btm") != null && zip.getEntry("info.km4") != null);
                Bitmap thumbnail = BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry("info.kic")));
                assertEquals(92, thumbnail.getWidth());
                assertEquals(40, thumbnail.getHeight());
                assertEquals(Color.BLUE, thumbnail.getPixel(46, 20));
            }
        }
    }

    @Test
    public void aSaveWhoseSongIsGoneSaysItFailedAndStays() throws Exception {
        try (Start.Session session = new Start.Session()) {
            File files = session.game.getExternalFilesDir(null);
            GameState.mediaPath = new File(files, "gone.mp3").getPath();
            GameState.mediaType = "mp3";
            GameState.saveExtension = "k3z";
            new MakerCacheCallback(session.game.seasonScreen2.new MakerCacheOwner()).onActionFinished(null, null);
            session.idle();
            Save_edittext editor = (Save_edittext) session.front();
            editor.editText.setText("song");
            tap(session, editor.firstSampleButton);
            until(session, () -> "Failed to SAVE.".equals(ShadowToast.getTextOfLatestToast()));
            assertSame(editor, session.front());
            assertTrue(editor.firstSampleButton.isEnabled());
            assertFalse(new File(files, "custom/song.k3z").exists());
        }
    }

    @Test
    public void exportWritesTheChartIntoTheChosenFolderAndCancelWritesNothing() throws Exception {
        try (Start.Session session = new Start.Session()) {
            File charts = new File(Environment.getExternalStorageDirectory(), "charts");
            new File(charts, "old").mkdirs();
            // The maker's chart "song": 120 BPM, a note in the second of four cells.
            GameState.primaryStorage = true;
            GameState.levelName = "song";
            GameState.timerValue = 120.0;
            @SuppressWarnings("unchecked")
            ArrayList<TouchEvent> cells = (ArrayList<TouchEvent>) session.game.seasonScreen2.cellData.data;
            for (int i = 0; i < 4; i++) {
                cells.add(new TouchEvent());
            }
            cells.get(1).pointerId = 3;
            session.game.seasonScreen2.attempts = 3;
            session.game.openActivity(2);
            session.idle();
            Export_activity export = (Export_activity) session.front();
            // The path opens the folder picker, which lists folders only.
            tap(session, export.pathView);
            ExportFileBrowserActivity folders = (ExportFileBrowserActivity) session.front();
            tapRow(session, row(folders, "charts"));
            assertEquals(Arrays.asList("old"), names(folders));
            tap(session, folders.findViewById(R.id.exbutton_correct));
            assertSame(export, session.front());
            assertEquals(charts.getPath() + "/", export.pathView.getText().toString());
            tap(session, export.exportButton);
            assertSame(session.game, session.front());
            String written = new String(Files.readAllBytes(new File(charts, "song.btm").toPath()), StandardCharsets.UTF_8);
            assertTrue(written, written.contains("<base bpm=\"120.0\" start=\"0\" ttb=\"1\" />"));
            assertTrue(written, written.contains("<m2 button=\"3\""));
            // Cancel writes nothing.
            session.game.openActivity(2);
            session.idle();
            export = (Export_activity) session.front();
            export.saveText.setText("other");
            tap(session, export.cancelButton);
            assertSame(session.game, session.front());
            assertEquals(new HashSet<>(Arrays.asList("song.btm", "old")), new HashSet<>(Arrays.asList(charts.list())));
            // With no secondary storage to use, no folder is stored, and the screen opens again.
            GameState.primaryStorage = false;
            GameState.browseFolder = "";
            for (int i = 0; i < 2; i++) {
                session.game.openActivity(2);
                session.idle();
                export = (Export_activity) session.front();
                assertEquals("/", export.pathView.getText().toString());
                tap(session, export.cancelButton);
            }
            GameState.primaryStorage = true;
            GameState.browseFolder = charts.getPath();
            // The chosen folder since removed: its picker opens at the storage root.
            new File(charts, "old").delete();
            new File(charts, "song.btm").delete();
            charts.delete();
            session.game.openActivity(2);
            session.idle();
            tap(session, ((Export_activity) session.front()).pathView);
            assertTrue(session.front() instanceof ExportFileBrowserActivity);
        }
    }

    @Test
    public void importListsChartsAndFoldersAndHandsTheChosenChartBack() throws Exception {
        try (Start.Session session = new Start.Session()) {
            File charts = new File(Environment.getExternalStorageDirectory(), "charts");
            new File(charts, "sub").mkdirs();
            touch(new File(charts, "readme.txt"));
            touch(new File(charts, "a.btm"));
            GameState.primaryStorage = true;
            session.game.openActivity(1);
            session.idle();
            ImportFileBrowserActivity browser = (ImportFileBrowserActivity) session.front();
            tapRow(session, row(browser, "charts"));
            // Charts first, then folders; nothing else.
            assertEquals(Arrays.asList("a.btm", "sub"), names(browser));
            tapRow(session, row(browser, "a.btm"));
            Button importButton = row(browser, "a.btm").findViewById(R.id.itembutton);
            assertEquals("IMPORT", importButton.getText().toString());
            tap(session, importButton);
            // The browser hands the chart back (MakerTest has the editor read it).
            assertSame(session.game, session.front());
        }
    }
}
