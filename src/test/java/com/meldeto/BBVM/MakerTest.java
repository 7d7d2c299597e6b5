package com.meldeto.BBVM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.meldeto.BBVM.engine.Save_edittext;

import app.scene.GameBoard;
import app.scene.GameState;
import e0.BillingClient;
import entity.Actor;

/**
 * The chart maker from the title's MAKER button: its intro, the file browser,
 * the conversion of a song by ffmpeg (Debian's program, through the FFmpeg stand-in), the BPM
 * keypad, the editor, the save dialog and the way back to the title.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class MakerTest {
    @Before
    public void returningUser() {
        TutorialTest.seen();
    }


    @After
    public void noMakerUnlock() {
        BillingClient.owned.clear();
    }

    /** Game time passes, a tenth of a second at a time, until done holds (at most seconds). */
    static void until(Start.Session session, float seconds, BooleanSupplier done) throws InterruptedException {
        for (float t = 0; t < seconds && !done.getAsBoolean(); t += 0.1f) {
            // Work on other threads (textures, unzipping, decoding) gets a moment too.
            Thread.sleep(20);
            session.waitSeconds(0.1f);
        }
        assertTrue(done.getAsBoolean());
    }

    /** MAKER: the title leaves, the maker's textures load, and the intro's buttons take touches. */
    static GameBoard toIntro(Start.Session session) throws Exception {
        session.command("allow");
        DownloadTest.toTitle(session);
        session.command("tap 640 670");
        GameBoard board = session.game.seasonScreen2;
        until(session, 20, () -> board.buttons3.size() > 7 && board.scene.touchAreas.contains(board.buttons3.get(7)));
        return board;
    }

    /** A 16-bit stereo PCM WAV of the given length: a tone whose loudness changes. */
    static void writeWav(File file, float seconds) throws IOException {
        int rate = 22050;
        int frames = (int) (rate * seconds);
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + frames * 4));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 4));
            out.writeShort(Short.reverseBytes((short) 4));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(frames * 4));
            for (int i = 0; i < frames; i++) {
                short sample = (short) (Math.sin(i * 2 * Math.PI * 440 / rate) * 8000 * (1 + (i / 5000) % 3));
                out.writeShort(Short.reverseBytes(sample));
                out.writeShort(Short.reverseBytes(sample));
            }
        }
    }

    private static void tap(Start.Session session, View view) throws IOException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        session.command("tap " + (at[0] + view.getWidth() / 2) + " " + (at[1] + view.getHeight() / 2));
        session.waitSeconds(0.2f);
    }

    /** A tap on the middle of a piece of the maker's screen. */
    static void tap(Start.Session session, Actor piece) throws IOException {
        session.command("tap " + (piece.x + piece.width / 2) + " " + (piece.y + piece.height / 2));
        session.waitSeconds(0.7f);
    }

    /** INTERNAL STORAGE on the intro, then the file browser's row of name and its select button. */
    static void open(Start.Session session, String name) throws Exception {
        session.command("tap 640 441");
        session.waitSeconds(1);
        choose(session, name);
    }

    /** In the file browser in front, the row of name and its button. */
    private static void choose(Start.Session session, String name) throws Exception {
        choose(session, name, R.id.itembutton);
    }

    /** In the file browser in front, the row of name and the button of that id. */
    private static void choose(Start.Session session, String name, int button) throws Exception {
        ListView list = ((ListActivity) session.front()).getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text)).getText().toString().equals(name)) {
                tap(session, row);
                tap(session, row.findViewById(button));
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The keypad's keys of 1, 2 and 0, then OK: BPM 120. */
    static void typeBpm120(Start.Session session, GameBoard board) throws Exception {
        for (int key : new int[]{44, 45, 54, 56}) {
            tap(session, board.sprites.get(key));
        }
    }

    /** A song opened (the maker unlocked) and its BPM typed: the editor, its timeline laid out. */
    private static GameBoard toEditor(Start.Session session) throws Exception {
        BillingClient.owned.add("maker");
        writeWav(new File(session.game.getExternalFilesDir(null), "custom/song.wav"), 3);
        GameBoard board = toIntro(session);
        open(session, "song.wav");
        session.waitSeconds(1);
        typeBpm120(session, board);
        until(session, 20, () -> board.attempts > 0 && board.scene.touchAreas.contains(board.sprites.get(38)));
        return board;
    }

    @Test
    public void songIsConvertedAndOpened() throws Exception {
        BillingClient.owned.add("maker");
        try (Start.Session session = new Start.Session()) {
            File files = session.game.getExternalFilesDir(null);
            writeWav(new File(files, "custom/song.wav"), 3);
            GameBoard board = toIntro(session);
            assertTrue(board.sprites.get(41).isShown());
            open(session, "song.wav");
            // ffmpeg made a stereo WAV of the song in temp/makercache, which the video view
            // plays; the BPM keypad asks for the song's BPM.
            File wav = new File(files, "temp/makercache/temp.wav");
            byte[] head = new byte[12];
            try (FileInputStream in = new FileInputStream(wav)) {
                assertEquals(12, in.read(head));
            }
            assertEquals("RIFF", new String(head, 0, 4));
            assertEquals("WAVE", new String(head, 8, 4));
            assertEquals(wav.getPath(), GameState.convertedPath);
            assertEquals(wav.getPath(), shadowOf(session.game.videoView).getVideoPath());
            session.waitSeconds(1);
            assertTrue(board.sprites.get(42).isShown());
            assertEquals(session.game.getString(R.string.enterbpm), board.labels.get(3).text);
            assertFalse(board.sprites.get(41).isShown());
        }
    }

    /** The intro again: its title and its buttons shown, INTERNAL STORAGE taking touches. */
    private static void assertIntro(Start.Session session, GameBoard board) throws Exception {
        until(session, 10, () -> board.buttons3.get(5).isShown() && board.scene.touchAreas.contains(board.buttons3.get(5)));
        assertTrue(board.sprites.get(41).isShown());
        assertTrue(board.buttons3.get(7).isShown());
        assertTrue(board.logo.isShown());
    }

    @Test
    public void withoutTheMakerUnlockASongOffersTheUnlockAndTheIntroComesBack() throws Exception {
        try (Start.Session session = new Start.Session()) {
            writeWav(new File(session.game.getExternalFilesDir(null), "custom/song.wav"), 3);
            GameBoard board = toIntro(session);
            // Outside maker mode a song's row offers the unlock; billing answers unpaid.
            session.command("tap 640 441");
            session.waitSeconds(1);
            choose(session, "song.wav", R.id.itembutton2);
            session.waitSeconds(1);
            assertTrue(session.front() == session.game);
            assertIntro(session, board);
            assertFalse(session.game.isMakerMode());
        }
    }

    @Test
    public void aFileFfmpegCannotConvertBringsTheIntroBackAndASongOpensAfter() throws Exception {
        BillingClient.owned.add("maker");
        try (Start.Session session = new Start.Session()) {
            File files = session.game.getExternalFilesDir(null);
            writeWav(new File(files, "custom/song.wav"), 3);
            Files.write(new File(files, "custom/broken.mp3").toPath(), "no sound here".getBytes("UTF-8"));
            GameBoard board = toIntro(session);
            open(session, "broken.mp3");
            assertIntro(session, board);
            assertFalse(board.sprites.get(42).isShown());
            open(session, "song.wav");
            until(session, 10, () -> board.sprites.get(42).isShown());
            assertEquals(session.game.getString(R.string.enterbpm), board.labels.get(3).text);
        }
    }

    @Test
    public void levelIsUnpackedAndItsChartLoaded() throws Exception {
        try (Start.Session session = new Start.Session()) {
            File files = session.game.getExternalFilesDir(null);
            new File(files, "custom").mkdirs();
            Files.copy(new File("stubs/mirror/data/mv/custom/demo.k4z").toPath(), new File(files, "custom/demo.k4z").toPath());
            GameBoard board = toIntro(session);
            open(session, "demo.k4z");
            until(session, 5, () -> shadowOf(session.game.videoView).getVideoPath() != null);
            assertTrue(new File(files, "temp/editorcache/info.btm").exists());
            assertEquals(new File(files, "temp/editorcache/info.km4").getPath(), shadowOf(session.game.videoView).getVideoPath());
            // Once the video is prepared, the chart is read: its BPM, and its notes into the
            // editor's cells (the first beat's tap on cell 9, the third step's on 12, ...).
            session.waitSeconds(0.5f);
            assertEquals(120.0, GameState.timerValue, 0.0);
            assertEquals("tap", board.cellData.getEventName(0));
            assertEquals(9, board.cellData.getButton(0));
            assertEquals(12, board.cellData.getButton(2));
            assertEquals("press", board.cellData.getEventName(4));
            assertEquals("hit", board.cellData.getEventName(8));
            assertEquals(3, board.cellData.getHitCount(8));
        }
    }

    @Test
    public void aK3zWithoutAChartOpensInTheEditorAndIsSavedAsK3z() throws Exception {
        try (Start.Session session = new Start.Session()) {
            File files = session.game.getExternalFilesDir(null);
            File wav = new File(files, "song.wav");
            writeWav(wav, 3);
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "custom/song.k3z")))) {
                zip.putNextEntry(new ZipEntry("info.km3"));
                Files.copy(wav.toPath(), zip);
            }
            GameBoard board = toIntro(session);
            // The level has no chart: the keypad asks for its BPM, 150, and the editor shows.
            open(session, "song.k3z");
            until(session, 10, () -> board.scene.touchAreas.contains(board.sprites.get(56)));
            for (int key : new int[]{44, 48, 54, 56}) {
                tap(session, board.sprites.get(key));
            }
            until(session, 20, () -> board.attempts > 0 && board.scene.touchAreas.contains(board.sprites.get(38)));
            assertTrue(board.leftScroll.isShown());
            assertTrue(board.cursorLayer.isShown());
            // A press at step 1 lasts four steps: its end is marked at the fourth. The chosen
            // cell's marker and its five kinds grow in.
            tap(session, board.sprites.get(20));
            String screen = session.dump();
            assertEquals(screen, 6, screen.split("maker_button_select_icon.png", -1).length - 1);
            tap(session, board.buttons.get(3));
            Actor end = board.sprites.get(65);
            assertEquals(board.bars.get(4).x, end.x + end.width / 2, 1.0f);
            // MENU, SAVE: the level is saved as a .k3z again, its song as info.km3.
            tap(session, board.sprites.get(38));
            tap(session, board.buttons3.get(26));
            Save_edittext dialog = (Save_edittext) session.front();
            dialog.editText.setText("again");
            tap(session, dialog.firstSampleButton);
            until(session, 10, () -> session.front() == session.game);
            File level = new File(files, "custom/again.k3z");
            until(session, 10, () -> level.exists());
            try (ZipFile zip = new ZipFile(level)) {
                assertNotNull(zip.getEntry("info.km3"));
            }
        }
    }

    @Test
    public void cancelOnTheKeypadGivesTheEditorBackOrTheIntro() throws Exception {
        try (Start.Session session = new Start.Session()) {
            GameBoard board = toEditor(session);
            tap(session, board.sprites.get(0));
            tap(session, board.buttons.get(2));
            // MENU, BPM, then CANCEL: the editor again, its BPM and its chart kept.
            tap(session, board.sprites.get(38));
            tap(session, board.buttons3.get(30));
            until(session, 5, () -> board.sprites.get(82).isShown() && board.scene.touchAreas.contains(board.sprites.get(82)));
            tap(session, board.sprites.get(82));
            assertFalse(board.sprites.get(42).isShown());
            assertTrue(board.leftScroll.isShown());
            assertEquals(120.0, GameState.timerValue, 0.0);
            assertEquals("tap", board.cellData.getEventName(0));
        }
        try (Start.Session session = new Start.Session()) {
            BillingClient.owned.add("maker");
            writeWav(new File(session.game.getExternalFilesDir(null), "custom/song.wav"), 3);
            GameBoard board = toIntro(session);
            open(session, "song.wav");
            until(session, 5, () -> board.scene.touchAreas.contains(board.sprites.get(82)));
            // CANCEL on a song's first keypad: the song goes and the intro is back.
            tap(session, board.sprites.get(82));
            assertIntro(session, board);
            assertFalse(board.sprites.get(42).isShown());
        }
    }

    @Test
    public void bpmLaysTheTimelineOut() throws Exception {
        try (Start.Session session = new Start.Session()) {
            GameBoard board = toEditor(session);
            assertEquals(120.0, GameState.timerValue, 0.0);
            // The 3 s song (its player's length) at 120 BPM: 24 quarter beats, 15 apart, each
            // fourth one numbered, the first one at x 640.
            assertEquals(24, board.attempts);
            assertEquals(15.0f, board.bars.get(3).startX - board.bars.get(2).startX, 0.01f);
            assertEquals("BPM 120.0", board.labels.get(5).text);
            assertEquals("/24", board.labels.get(6).text);
            assertEquals("1", board.labels.get(0).text);
            assertEquals("5", board.beatLabels.get(1).text);
            assertEquals(640.0f, board.bars.get(1).startX + board.leftChannel.x, 1.0f);
            assertTrue(board.sprites.get(0).isShown());
        }
    }

    @Test
    public void notesArePlacedRemovedUndoneAndCounted() throws Exception {
        try (Start.Session session = new Start.Session()) {
            GameBoard board = toEditor(session);
            // The waveform of the song, decoded from the WAV: its first strip shows.
            assertTrue(board.markers.size() > 0);
            assertTrue(board.markers.get(0).isShown());
            // Step 1: cell 0, TAP.
            tap(session, board.sprites.get(0));
            tap(session, board.buttons.get(2));
            assertEquals("tap", board.cellData.getEventName(0));
            assertEquals(0, board.cellData.getButton(0));
            assertTrue(board.board.isCellShown(0));
            // Step 2: cell 10, DRAG; its arrows point at the cells around it, and a tap on the
            // right one takes it on to cell 11.
            tap(session, board.sprites.get(34));
            assertEquals(2, GameState.stepCount);
            tap(session, board.sprites.get(10));
            tap(session, board.buttons.get(5));
            assertEquals("drag", board.cellData.getEventName(1));
            assertTrue(board.sprites.get(70).isShown());
            tap(session, board.sprites.get(11));
            assertEquals(3, board.cellData.getDuration(1));
            assertArrayEquals(new int[]{2, 3, 2}, board.dragSources.get(2));
            // Step 8: cell 9, HIT (four hits); step 12: cell 20, PRESS.
            for (int i = 0; i < 6; i++) {
                tap(session, board.sprites.get(34));
            }
            tap(session, board.sprites.get(9));
            tap(session, board.buttons.get(4));
            assertEquals("hit", board.cellData.getEventName(7));
            assertEquals(4, board.cellData.getHitCount(7));
            for (int i = 0; i < 4; i++) {
                tap(session, board.sprites.get(34));
            }
            tap(session, board.sprites.get(20));
            tap(session, board.buttons.get(3));
            assertEquals("press", board.cellData.getEventName(11));
            // The press lasts a beat, four steps: its end is marked on the timeline at bar 15.
            Actor end = board.sprites.get(65);
            assertTrue(end.isShown());
            assertEquals(board.bars.get(15).x, end.x + end.width / 2, 1.0f);
            // Back to step 1: the tap's cell offers its removal.
            tap(session, board.sprites.get(35));
            assertEquals(1, GameState.stepCount);
            tap(session, board.sprites.get(0));
            tap(session, board.buttons.get(6));
            assertEquals("null", board.cellData.getEventName(0));
            assertFalse(board.board.isCellShown(0));
            // MENU, UNDO brings the tap back, MENU, REDO takes it away again.
            tap(session, board.sprites.get(38));
            tap(session, board.buttons3.get(31));
            assertEquals("tap", board.cellData.getEventName(0));
            tap(session, board.sprites.get(38));
            tap(session, board.buttons3.get(32));
            assertEquals("null", board.cellData.getEventName(0));
            // The step counter opens the seek slider; its knob let go at the middle is step 12.
            tap(session, board.sprites.get(32));
            Actor knob = board.sprites.get(60);
            session.command("down " + (knob.x + knob.width / 2) + " " + (knob.y + knob.height / 2));
            session.command("move 640 360");
            session.command("up 640 360");
            session.waitSeconds(0.2f);
            assertEquals(12, GameState.stepCount);
            assertEquals("12", board.labels.get(0).text);
            // MENU, STATS: the notes by kind.
            tap(session, board.sprites.get(38));
            tap(session, board.buttons3.get(29));
            assertTrue(board.sprites.get(81).isShown());
            assertEquals("TOTAL : 3", board.labels.get(11).text);
            assertEquals("TAPS : 0", board.labels.get(12).text);
            assertEquals("DRAGS : 1", board.labels.get(13).text);
            assertEquals("HITS : 1", board.labels.get(14).text);
            assertEquals("PRESSES : 1", board.labels.get(15).text);
        }
    }

    @Test
    public void theMenusHistoryArrowsUndoAndRedoWithNoLockOnceUnlocked() throws Exception {
        try (Start.Session session = new Start.Session()) {
            GameBoard board = toEditor(session);
            tap(session, board.sprites.get(0));
            tap(session, board.buttons.get(2));
            // MENU: the history panel beside it, its back arrow bright, its forward one grey.
            tap(session, board.sprites.get(38));
            assertTrue(board.sprites.get(77).isShown());
            assertFalse(board.sprites.get(83).isShown());
            assertEquals(1.0f, board.buttons3.get(2).red, 0.01f);
            assertEquals(0.3f, board.buttons3.get(3).red, 0.01f);
            tap(session, board.buttons3.get(2));
            assertEquals("null", board.cellData.getEventName(0));
            assertEquals(1.0f, board.buttons3.get(3).red, 0.01f);
            tap(session, board.buttons3.get(3));
            assertEquals("tap", board.cellData.getEventName(0));
        }
    }

    @Test
    public void withoutTheMakerUnlockALevelOpenedAfterARefusedFileShowsTheEditorAndTheLock() throws Exception {
        try (Start.Session session = new Start.Session()) {
            File files = session.game.getExternalFilesDir(null);
            new File(files, "custom").mkdirs();
            Files.copy(new File("stubs/mirror/data/mv/custom/demo.k4z").toPath(), new File(files, "custom/demo.k4z").toPath());
            Files.write(new File(files, "custom/bad.k4z").toPath(), "not a level".getBytes("UTF-8"));
            GameBoard board = toIntro(session);
            // A file that is not a level is refused; the level opened after it shows the editor.
            open(session, "bad.k4z");
            assertIntro(session, board);
            open(session, "demo.k4z");
            until(session, 20, () -> board.attempts > 0 && board.scene.touchAreas.contains(board.sprites.get(38)));
            assertTrue(board.leftScroll.isShown());
            assertTrue(board.cursorLayer.isShown());
            tap(session, board.sprites.get(38));
            assertTrue(board.sprites.get(83).isShown());
            assertEquals(0.5f, board.buttons3.get(1).alpha, 0.01f);
        }
    }

    /** A copy range handle on the timeline dragged to the bar of step. */
    private static void dragHandle(Start.Session session, GameBoard board, int handle, int step) throws IOException {
        Actor piece = board.buttons.get(handle);
        float y = piece.y + piece.height / 2;
        session.command("down " + (piece.x + board.leftChannel.x + piece.width * (handle == 0 ? 0.2f : 0.8f)) + " " + y);
        session.command("move " + (board.bars.get(step).x + board.leftChannel.x) + " " + y);
        session.command("up " + (board.bars.get(step).x + board.leftChannel.x) + " " + y);
        session.waitSeconds(0.2f);
    }

    @Test
    public void copyTakesTheRangeBetweenItsHandlesAndPastesItWhereTheyArePlaced() throws Exception {
        try (Start.Session session = new Start.Session()) {
            GameBoard board = toEditor(session);
            // COPY, COPY and the empty range placed at step 2: the scan of the cells before it
            // stops at the first; COPY pastes it.
            tap(session, board.sprites.get(39));
            tap(session, board.sprites.get(39));
            dragHandle(session, board, 0, 2);
            assertEquals(2, board.buttons.get(0).track);
            tap(session, board.sprites.get(39));
            // A tap on cell 0 at step 1 and a hit on cell 9 at step 2.
            tap(session, board.sprites.get(0));
            tap(session, board.buttons.get(2));
            tap(session, board.sprites.get(34));
            tap(session, board.sprites.get(9));
            tap(session, board.buttons.get(4));
            tap(session, board.sprites.get(35));
            // COPY: the handles stand on steps 1 and 4; the second is taken back to step 2.
            tap(session, board.sprites.get(39));
            assertTrue(board.buttons.get(0).isShown());
            assertEquals(4, board.buttons.get(1).track);
            dragHandle(session, board, 1, 2);
            assertEquals(2, board.buttons.get(1).track);
            // COPY again takes the two steps; the range is then placed on steps 9 and 10.
            tap(session, board.sprites.get(39));
            dragHandle(session, board, 0, 9);
            assertEquals(9, board.buttons.get(0).track);
            assertEquals(10, board.buttons.get(1).track);
            // COPY pastes them there, and the handles go.
            tap(session, board.sprites.get(39));
            assertEquals("tap", board.cellData.getEventName(8));
            assertEquals(0, board.cellData.getButton(8));
            assertEquals("hit", board.cellData.getEventName(9));
            assertEquals(4, board.cellData.getHitCount(9));
            assertEquals("tap", board.cellData.getEventName(0));
            assertFalse(board.buttons.get(0).isShown());
        }
    }

    @Test
    public void previewPlaysTheNotesWithTheSongAndATapStopsIt() throws Exception {
        try (Start.Session session = new Start.Session()) {
            GameBoard board = toEditor(session);
            // A tap on cell 3 at step 10.
            for (int i = 0; i < 9; i++) {
                tap(session, board.sprites.get(34));
            }
            tap(session, board.sprites.get(3));
            tap(session, board.buttons.get(2));
            // PREVIEW: the strip is counted in from the right, then scrolls with the song, and
            // the board plays the note as it comes.
            tap(session, board.sprites.get(37));
            assertTrue(board.leftChannel.x > 0);
            until(session, 5, () -> session.game.videoView.isPlaying() && board.leftChannel.x < -100);
            until(session, 2, () -> board.board.isCellShown(9));
            // A tap stops the song, and the editor is back at step 10.
            session.command("tap 640 700");
            session.waitSeconds(0.2f);
            assertFalse(session.game.videoView.isPlaying());
            assertEquals(10, GameState.stepCount);
            assertEquals(640.0f, board.bars.get(10).x + board.leftChannel.x, 1.0f);
            assertTrue(board.scene.touchAreas.contains(board.sprites.get(37)));
        }
    }

    @Test
    public void aRefusedMicrophoneLeavesTheGameInTheEditor() throws Exception {
        try (Start.Session session = new Start.Session()) {
            GameBoard board = toEditor(session);
            // The song's visualizer asked for the microphone; refused, the editor goes on.
            session.command("deny");
            session.waitSeconds(1);
            assertTrue(session.front() == session.game);
            assertFalse(session.game.isFinishing());
            tap(session, board.sprites.get(0));
            tap(session, board.buttons.get(2));
            assertEquals("tap", board.cellData.getEventName(0));
        }
    }

    @Test
    public void saveNamesTheLevel() throws Exception {
        try (Start.Session session = new Start.Session()) {
            File files = session.game.getExternalFilesDir(null);
            GameBoard board = toEditor(session);
            tap(session, board.sprites.get(0));
            tap(session, board.buttons.get(2));
            // MENU, SAVE: the chart is written to temp/makercache and the save dialog opens.
            tap(session, board.sprites.get(38));
            tap(session, board.buttons3.get(26));
            String chart = new String(Files.readAllBytes(new File(files, "temp/makercache/info.btm").toPath()));
            assertTrue(chart, chart.contains("<base bpm=\"120.0\""));
            assertTrue(chart, chart.contains("<m1 button=\"0\""));
            Save_edittext dialog = (Save_edittext) session.front();
            dialog.editText.setText("mine");
            tap(session, dialog.firstSampleButton);
            until(session, 10, () -> session.front() == session.game);
            // A song's level keeps it as info.km3 next to its chart.
            File level = new File(files, "custom/mine.k3z");
            until(session, 10, () -> level.exists());
            try (ZipFile zip = new ZipFile(level)) {
                assertNotNull(zip.getEntry("info.btm"));
                assertNotNull(zip.getEntry("info.km3"));
            }
        }
    }

    @Test
    public void anImportedChartOpensInTheEditor() throws Exception {
        try (Start.Session session = new Start.Session()) {
            GameBoard board = toEditor(session);
            // A chart of BPM 150 whose first step is a tap on cell 2.
            String step = "<m%d button=\"%d\" arrow=\"0\" hit=\"0\" time=\"0.0\" />";
            Files.write(new File(Environment.getExternalStorageDirectory(), "a.btm").toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?><information>"
                    + "<base bpm=\"150.0\" start=\"0\" ttb=\"1\" /><postion>" + String.format(step, 1, 2) + String.format(step, 2, -1)
                    + String.format(step, 3, -1) + String.format(step, 4, -1) + "</postion></information>").getBytes("UTF-8"));
            // MENU, IMPORT, the chart: the editor reads it in place of its own.
            tap(session, board.sprites.get(38));
            tap(session, board.buttons3.get(28));
            choose(session, "a.btm");
            session.waitSeconds(1);
            assertEquals(150.0, GameState.timerValue, 0.0);
            assertEquals("tap", board.cellData.getEventName(0));
            assertEquals(2, board.cellData.getButton(0));
        }
    }

    @Test
    public void leavingEmptiesTheCachesAndShowsTheTitle() throws Exception {
        try (Start.Session session = new Start.Session()) {
            File files = session.game.getExternalFilesDir(null);
            GameBoard board = toEditor(session);
            // A level opened before left its files in temp/editorcache.
            File left = new File(files, "temp/editorcache/info.btm");
            left.getParentFile().mkdirs();
            assertTrue(left.createNewFile());
            assertTrue(new File(files, "temp/makercache/temp.wav").exists());
            // MENU, EXIT.
            tap(session, board.sprites.get(38));
            tap(session, board.buttons3.get(33));
            until(session, 10, () -> session.dump().contains("text=\"MAKER\""));
            String[] maker = new File(files, "temp/makercache").list();
            String[] editor = new File(files, "temp/editorcache").list();
            assertTrue(maker == null || maker.length == 0);
            assertTrue(editor == null || editor.length == 0);
        }
    }

    @Test
    public void backInTheEditorAsksThenLeavesWithTheCachesEmptied() throws Exception {
        try (Start.Session session = new Start.Session()) {
            File files = session.game.getExternalFilesDir(null);
            GameBoard board = toEditor(session);
            String leave = "text=\"" + session.game.getString(R.string.leave_text) + "\"";
            // Back opens the dialog over the editor; back again closes it, the editor as it was.
            int areas = board.scene.touchAreas.size();
            session.back();
            session.waitSeconds(1);
            assertTrue(session.dump().contains(leave));
            assertFalse(board.scene.touchAreas.contains(board.sprites.get(38)));
            session.back();
            session.waitSeconds(1);
            assertFalse(session.dump().contains(leave));
            assertEquals(areas, board.scene.touchAreas.size());
            // Back, then the dialog's EXIT: the maker is left as by MENU, EXIT.
            session.back();
            session.waitSeconds(1);
            session.command("tap 1030 635");
            until(session, 10, () -> session.dump().contains("text=\"MAKER\""));
            assertFalse(session.dump().contains(leave));
            String[] maker = new File(files, "temp/makercache").list();
            assertTrue(maker == null || maker.length == 0);
        }
    }
}
