/*
 * Robolectric tests that drive a Start.Session through the season screen by tapping screen
 * coordinates, waiting for frames, then matching lines of the text dump of the scene. Every test
 * begins with TutorialTest.seen and ends with the static purchase set emptied, so a test that adds
 * "season0" leaves no purchase behind for the next. Files are checked under the app's external
 * files directory, and the video shown through the shadow of the game's video view.
 */
package com.meldeto.BBVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.RandomAccessFile;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import animation.TileAnimation;
import app.scene.GameState;

/** The season screen: seasons, songs, difficulties and the start of a song. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class SeasonTest {
    @Before
    public void returningUser() {
        TutorialTest.seen();
    }

    // Resolves a string resource on the running application, so captions are compared with the
    // same text the screen draws under these qualifiers.
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // Season videos and the temp folder of unpacked charts sit under this root, as the assertions
    // below read them.
    private static File files(String path) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), path);
    }

    // The owned set is reached through the class, so it is static and outlives a test; clearing it
    // keeps "season0" unbought for the next one.
    @After
    public void notOwned() {
        e0.BillingClient.owned.clear();
    }

    @Test
    public void seasonListAndASeasonsSongs() throws Exception {
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonScreen(session);
            session.waitSeconds(1);
            // The tap at the screen's right edge brings up the season list that the next dump
            // checks.
            session.command("tap 1231 360");
            session.waitSeconds(1);
            // Eight seasons, only the first one on the device, and the custom levels last.
            String screen = session.dump();
            assertTrue(screen, screen.contains("text=\"" + string(R.string.season) + " 1\""));
            // A split limit of -1 keeps trailing empty pieces, so pieces minus one counts each
            // match even when a match ends the dump: 7 seasons still to come besides season 1.
            assertEquals(screen, 7, screen.split("text=\"" + string(R.string.soon) + "\"", -1).length - 1);
            assertTrue(screen, screen.contains("PurchaseOwner x=894.0 y=480.0 w=132.0 h=37.5 text=\"" + string(R.string.custom) + "\""));
            // The first season's tile; three seconds let its songs and tiles settle before the
            // dump.
            session.command("tap 320 195");
            session.waitSeconds(3);
            screen = session.dump();
            assertTrue(screen, screen.contains("text=\"Test Pattern\""));
            assertTrue(screen, screen.contains("text=\"Mirror stand-in track 0\""));
            assertTrue(screen, screen.contains("text=\"EASY\""));
            assertTrue(screen, screen.contains("texture=gfx/select_ring.png"));
            assertTrue(screen, screen.contains("SongTile x=30.0 y=550.0"));
            assertTrue(screen, screen.contains("SongTile x=190.0 y=620.0"));
            // Not bought: the main button shows and offers the purchase, though no custom level
            // was on the device when the screen opened.
            assertTrue(screen, screen.contains("SeasonScreenHolder x=495.0 y=315.0 w=290.0 h=110.0 texture=gfx/select_start_button_back.png"));
            // The newline makes the match need the front texture to end its line in the dump.
            assertTrue(screen, screen.contains("texture=gfx/select_start_button_front.png\n"));
            assertTrue(screen, screen.contains("text=\"" + string(R.string.purchase) + "\""));
        }
    }

    @Test
    public void choosingASongPreviewsItsVideo() throws Exception {
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonOne(session);
            // The second song's tile: it becomes track 1, its tile moves to the chosen place (190,
            // 550) and the first song's tile drops to (30, 620).
            session.command("tap 240 650");
            session.waitSeconds(1);
            assertEquals(1, GameState.track);
            String screen = session.dump();
            assertTrue(screen, screen.contains("text=\"Sine Wave\""));
            assertTrue(screen, screen.contains("SongTile x=190.0 y=550.0"));
            assertTrue(screen, screen.contains("SongTile x=30.0 y=620.0"));
            // A chosen song previews its sample video, music_sample_1, not the full one.
            assertEquals(files("season0/music_sample_1.kmv").getPath(), shadowOf(session.game.videoView).getVideoPath());
            assertTrue(session.game.videoView.isPlaying());
            // A second and a third pick on the same layout move the tiles too, and the screen still answers.
            session.command("tap 80 650");
            session.waitSeconds(1);
            screen = session.dump();
            assertTrue(screen, screen.contains("text=\"Test Pattern\"") && screen.contains("SongTile x=30.0 y=550.0"));
            session.command("tap 240 650");
            session.waitSeconds(1);
            screen = session.dump();
            assertEquals(1, GameState.track);
            assertTrue(screen, screen.contains("text=\"Sine Wave\"") && screen.contains("SongTile x=190.0 y=550.0"));
            // Song 1 is level 2 on EASY (information.data); the main button offers the purchase.
            assertEquals(screen, 2, screen.split("select_star_center", -1).length - 1);
            assertEquals(string(R.string.purchase), DownloadTest.mainButton(session));
            // Opens the difficulty chooser, whose HARD caption shows only while it is open.
            session.command("tap 810 255");
            session.waitSeconds(1);
            assertTrue(session.dump().contains("text=\"" + string(R.string.hard) + "\""));
        }
    }

    @Test
    public void difficultiesChooseTheChart() throws Exception {
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonOne(session);
            session.command("tap 810 255");
            session.waitSeconds(1);
            assertTrue(session.dump().contains("text=\"" + string(R.string.hard) + "\""));
            // NORMAL in the chooser: the chooser closes (no HARD caption) and the label reads
            // NORMAL.
            session.command("tap 640 475");
            session.waitSeconds(1);
            assertEquals("NORMAL", GameState.difficultyName);
            String screen = session.dump();
            assertFalse(screen, screen.contains("text=\"" + string(R.string.hard) + "\""));
            assertTrue(screen, screen.contains("Label x=720.0 y=235.0 w=133.0 h=37.5 text=\"NORMAL\""));
            // Song 0 is level 4 on NORMAL and 1 on EASY (information.data).
            assertEquals(screen, 4, screen.split("select_star_center", -1).length - 1);
            session.command("tap 810 255");
            session.waitSeconds(1);
            // The chooser again, then EASY at its left; the star count follows the difficulty back
            // down to 1.
            session.command("tap 400 475");
            session.waitSeconds(1);
            assertEquals("EASY", GameState.difficultyName);
            assertEquals(1, session.dump().split("select_star_center", -1).length - 1);
        }
    }

    @Test
    public void startUnpacksTheChartAndPlays() throws Exception {
        // Bought, the main button does not offer the purchase.
        e0.BillingClient.owned.add("season0");
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonOne(session);
            session.command("tap 240 650");
            session.waitSeconds(1);
            // The first tap on the main button; the test waits for it to read START before the
            // second tap starts the song.
            session.command("tap 640 370");
            DownloadTest.until(session, () -> string(R.string.start).equals(DownloadTest.mainButton(session)));
            session.command("tap 640 370");
            // The chart archive is unpacked on another thread: every level's chart.
            DownloadTest.until(session, () -> files("temp/easy.btm").exists() && files("temp/hard.btm").exists());
            // Half a second lets the media path be set and given to the video view.
            session.waitSeconds(0.5f);
            assertEquals(files("season0/music_mv_1.kmv").getPath(), GameState.mediaPath);
            assertEquals(GameState.mediaPath, shadowOf(session.game.videoView).getVideoPath());
        }
    }

    @Test
    public void theMenusMailItemOpensTheChooser() throws Exception {
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonScreen(session);
            session.waitSeconds(1);
            // The menu tab, then its first item.
            session.command("tap 50 360");
            session.waitSeconds(1);
            session.command("tap 105 180");
            session.waitSeconds(1);
            Intent chooser = shadowOf(session.game).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the send intent in EXTRA_INTENT, where the mail address is read.
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        }
    }

    @Test
    public void aVideoOfTheWrongSizeIsDeletedAndSaid() throws Exception {
        e0.BillingClient.owned.add("season0");
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonScreen(session);
            // A video that is not the size the season lists (0 MiB): 0.2 MiB.
            try (RandomAccessFile video = new RandomAccessFile(files("season0/music_mv_0.kmv"), "rw")) {
                video.setLength(200000);
            }
            session.waitSeconds(1);
            session.command("tap 1231 360");
            session.waitSeconds(1);
            session.command("tap 320 195");
            session.waitSeconds(3);
            assertEquals(string(R.string.start), DownloadTest.mainButton(session));
            // Starting checks the size: the video is deleted, no chart is unpacked, a load error
            // toast shows, and after two seconds the button offers the download again.
            session.command("tap 640 370");
            session.waitSeconds(2);
            assertFalse(files("season0/music_mv_0.kmv").exists());
            assertFalse(files("temp/easy.btm").exists());
            assertEquals(string(R.string.load_error), ShadowToast.getTextOfLatestToast());
            session.waitSeconds(2);
            assertEquals(string(R.string.download), DownloadTest.mainButton(session));
            // The bottom background animation rose back to rest at the screen's foot.
            TileAnimation bottom = session.game.seasonScreen.hiddenTiles.get(1);
            // The tile's foot is back at the 720-pixel screen bottom within half a pixel: with a
            // height of 100 its y is 620.
            assertEquals(720.0f - bottom.height, bottom.y, 0.5f);
        }
    }
}
