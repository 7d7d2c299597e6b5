package com.meldeto.BBVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.scene.GameState;

/** The custom levels in custom/: the season screen's list and a level played. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class CustomLevelTest {
    @Before
    public void returningUser() {
        TutorialTest.seen();
    }

    private static File files(String path) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), path);
    }

    /** A level as the maker's save packs it: info.btm (one tap), info.km4 (a second of video by ffmpeg), info.kic if given. */
    private static void level(String name, Bitmap icon) throws Exception {
        File video = File.createTempFile("info", ".km4");
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=3:size=64x36:rate=10",
                "-c:v", "libx264", "-crf", "45", "-f", "mp4", video.getPath()).inheritIO().start().waitFor();
        String steps = "";
        for (int i = 1; i <= 4; i++) {
            steps += "<m" + i + " button=\"" + (i == 1 ? 9 : -1) + "\" arrow=\"0\" hit=\"0\" time=\"0\"/>";
        }
        String chart = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<information>\n<base bpm=\"120\" start=\"500\" ttb=\"1\"/>\n"
                + "<postion>" + steps + "</postion>\n</information>\n";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(files("custom/" + name + ".k4z")))) {
            zip.putNextEntry(new ZipEntry("info.btm"));
            zip.write(chart.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("info.km4"));
            zip.write(Files.readAllBytes(video.toPath()));
            if (icon != null) {
                zip.putNextEntry(new ZipEntry("info.kic"));
                icon.compress(Bitmap.CompressFormat.PNG, 100, zip);
            }
        }
        video.delete();
    }

    /** Before the start (storage mounted as the session does): alpha with an icon, beta without, a cached icon of no level. */
    private static void levels() throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        files("custom").mkdirs();
        files(".icocache").mkdirs();
        Bitmap icon = Bitmap.createBitmap(184, 104, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        level("alpha", icon);
        level("beta", null);
        Files.write(files(".icocache/gone.kic").toPath(), new byte[]{1});
    }

    /** Every row of every table of the save database. */
    private static String rows(SQLiteDatabase database) {
        StringBuilder out = new StringBuilder();
        try (Cursor tables = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name", null)) {
            while (tables.moveToNext()) {
                out.append(tables.getString(0)).append(':');
                try (Cursor rows = database.rawQuery("SELECT * FROM " + tables.getString(0), null)) {
                    while (rows.moveToNext()) {
                        for (int i = 0; i < rows.getColumnCount(); i++) {
                            out.append(rows.getString(i)).append(',');
                        }
                    }
                }
                out.append('\n');
            }
        }
        return out.toString();
    }

    @Test
    public void theSeasonScreenListsTheCustomLevels() throws Exception {
        levels();
        try (Start.Session session = new Start.Session()) {
            assertFalse(files(".icocache/gone.kic").exists());
            // The season screen starts on the custom levels: each in a row, alpha's icon cached
            // from the level and drawn at 92x52, beta's the empty icon.
            DownloadTest.toSeasonScreen(session);
            session.waitSeconds(2);
            String screen = session.dump();
            assertTrue(screen, screen.contains("CustomRow x=200.0 y=200.0 w=100.0 h=60.0 texture=gfx/custom_selector.png\n"
                    + "Sprite x=204.0 y=204.0 w=92.0 h=52.0 texture=null\nLabel2 x=320.0 y=210.0 w=78.0 h=37.5 text=\"alpha\""));
            assertTrue(screen, screen.contains("CustomRow x=200.0 y=270.0 w=100.0 h=60.0 texture=gfx/custom_selector.png\n"
                    + "Sprite x=204.0 y=274.0 w=92.0 h=52.0 texture=gfx/select_icon_front.png\nLabel2 x=320.0 y=280.0 w=63.0 h=37.5 text=\"beta\""));
            assertTrue(session.game.audioController.customIcons.containsKey(files(".icocache/alpha.kic").getPath()));
            // Season 1 from the season list, then CUSTOM: the rows again.
            session.command("tap 1231 360");
            session.waitSeconds(1);
            session.command("tap 320 195");
            session.waitSeconds(3);
            assertTrue(session.dump().contains("text=\"Test Pattern\""));
            session.command("tap 1231 360");
            session.waitSeconds(1);
            session.command("tap 960 500");
            session.waitSeconds(2);
            screen = session.dump();
            assertFalse(screen, screen.contains("text=\"Test Pattern\""));
            assertTrue(screen, screen.contains("CustomRow x=200.0 y=270.0 w=100.0 h=60.0 texture=gfx/custom_selector.png"));
            assertTrue(screen, screen.contains("text=\"" + RuntimeEnvironment.getApplication().getString(R.string.start) + "\""));
            // Back to season 1: the level's name leaves the top.
            session.command("tap 1231 360");
            session.waitSeconds(1);
            session.command("tap 320 195");
            session.waitSeconds(3);
            screen = session.dump();
            assertTrue(screen, screen.contains("text=\"Test Pattern\""));
            assertFalse(screen, screen.contains("text=\"alpha\""));
        }
    }

    @Test
    public void theCustomListScrolls() throws Exception {
        levels();
        for (String name : new String[]{"delta", "epsilon", "eta", "gamma", "zeta"}) {
            level(name, null);
        }
        try (Start.Session session = new Start.Session()) {
            // Seven rows, 490 high, in the window of 340: a drag beside them moves them 100 up, and
            // the thumb two thirds of its way down.
            DownloadTest.toSeasonScreen(session);
            session.waitSeconds(2);
            for (String command : new String[]{"down 700 400", "move 700 350", "move 700 300", "up 700 300"}) {
                session.command(command);
            }
            String screen = session.dump();
            assertTrue(screen, screen.contains("CustomRow x=200.0 y=100.0"));
            assertTrue(screen, screen.contains("BarSprite x=1000.0 y=400.0 w=20.0 h=20.0"));
            // No further than the list's end.
            for (String command : new String[]{"down 900 500", "move 900 200", "up 900 200"}) {
                session.command(command);
            }
            screen = session.dump();
            assertTrue(screen, screen.contains("CustomRow x=200.0 y=50.0"));
            assertTrue(screen, screen.contains("CustomRow x=200.0 y=470.0"));
            // The last row, scrolled into the window, is chosen.
            session.command("tap 250 500");
            session.waitSeconds(0.5f);
            assertEquals("zeta", session.game.seasonScreen.labels.get(12).text);
        }
    }

    @Test
    public void aCustomLevelPlaysToItsResultAndSavesNothing() throws Exception {
        levels();
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonScreen(session);
            session.waitSeconds(2);
            String saved = rows(session.game.saveManager.database);
            // beta's row, then START: the level is unpacked into temp/ and its video played.
            session.command("tap 250 300");
            session.waitSeconds(0.5f);
            session.command("tap 640 470");
            DownloadTest.until(session, () -> files("temp/info.km4").getPath().equals(shadowOf(session.game.videoView).getVideoPath()));
            PlayTest.play(session, 6, () -> !GameState.inputLocked);
            // The tap passes unplayed; the device's player reaches the media's end.
            // The result in custom mode: the level's name, CUSTOM, its one tap missed; no record.
            PlayTest.play(session, 12, () -> GameState.lastIndex == 7 && !GameState.inputLocked);
            session.waitSeconds(1);
            String screen = session.dump();
            assertEquals(7, GameState.lastIndex);
            assertTrue(screen, Pattern.compile("Label2 [^\n]* w=[1-9][^\n]*text=\"beta\"\nLabel2 [^\n]*text=\""
                    + RuntimeEnvironment.getApplication().getString(R.string.custom) + "\"").matcher(screen).find());
            assertTrue(screen, Pattern.compile("text=\"MISS :\"\n[^\n]*text=\"1\"").matcher(screen).find());
            assertEquals(saved, rows(session.game.saveManager.database));
        }
    }

    @Test
    public void aBrokenLevelIsRefusedAndTheListStaysUsable() throws Exception {
        levels();
        // gamma, cut off halfway as a download that broke: it won't unpack.
        level("gamma", null);
        try (RandomAccessFile cut = new RandomAccessFile(files("custom/gamma.k4z"), "rw")) {
            cut.setLength(cut.length() / 2);
        }
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonScreen(session);
            session.waitSeconds(2);
            session.command("tap 250 370");
            session.waitSeconds(0.5f);
            session.command("tap 640 470");
            session.waitSeconds(4);
            // Said so; the custom list is back with its rows and START, and another level plays.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
            String screen = session.dump();
            assertTrue(screen, screen.contains("CustomRow x=200.0 y=340.0 w=100.0 h=60.0 texture=gfx/custom_selector.png"));
            assertTrue(screen, screen.contains("text=\"" + RuntimeEnvironment.getApplication().getString(R.string.start) + "\""));
            session.command("tap 250 300");
            session.waitSeconds(0.5f);
            session.command("tap 640 470");
            DownloadTest.until(session, () -> files("temp/info.km4").getPath().equals(shadowOf(session.game.videoView).getVideoPath()));
        }
    }
}
