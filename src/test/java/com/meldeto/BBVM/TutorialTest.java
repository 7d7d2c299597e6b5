/*
 * Checks the how-to-play pages on the season screen, the play screen and the maker, and provides
 * helpers the other test classes use: seen marks tutorials as viewed, prefs opens the store and
 * pages walks an open tutorial to its close. A tutorial's state is read only from the session's
 * dump, where an open one shows exactly one texture under gfx/HTP/ together with HOW TO PLAY. Its
 * button is found through the game's musicLoader lists. Each tutorial's flag is an int preference
 * that must read 1 after it closes.
 */
package com.meldeto.BBVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.scene.GameBoard;
import app.scene.GameState;
import e0.BillingClient;
import sprite.Sprite;

/**
 * The how-to-play tutorials: each shows on the first visit of the screen it explains, pages
 * through with its button, closes, saves its preference and shows no more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class TutorialTest {
    // Every tutorial flag key; seen with no arguments sets all six.
    private static final String[] KEYS = {"maker_HTP_1", "maker_HTP_2", "maker_HTP_3", "play_HTP_1", "select_HTP_1", "select_HTP_2"};

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BBVM", 0);
    }

    /** A returning user, who has seen the tutorials: the other jobs' tests start so. */
    static void seen(String... keys) {
        SharedPreferences.Editor editor = prefs().edit();
        // An empty argument list falls back to KEYS; given keys, only those are set and other
        // flags keep their values.
        for (String key : keys.length == 0 ? KEYS : keys) {
            editor.putInt(key, 1);
        }
        editor.commit();
    }

    /** The page the open tutorial shows: its one page image, or null when none shows. */
    private static String page(Start.Session session) {
        String screen = session.dump();
        int at = screen.indexOf("texture=gfx/HTP/");
        if (at < 0) {
            assertFalse(screen, screen.contains("HOW TO PLAY"));
            return null;
        }
        // indexOf and lastIndexOf give the same position only when the dump holds exactly one page
        // image.
        assertEquals(screen, at, screen.lastIndexOf("texture=gfx/HTP/"));
        assertTrue(screen, screen.contains("HOW TO PLAY"));
        // 16 is the length of texture=gfx/HTP/, so the result is the file name without .png, such
        // as Select_1_en.
        return screen.substring(at + 16, screen.indexOf(".png", at));
    }

    /** The tutorial's button: NEXT, or EXIT on its last page. */
    private static void next(Start.Session session, String label) throws IOException {
        // The label is read from navButtons, while the tap goes to the centre of the sprite at
        // index 1 of buttons.
        assertEquals(label, session.game.musicLoader.navButtons.get(0).text);
        Sprite button = session.game.musicLoader.buttons.get(1);
        session.command("tap " + (button.x + button.width / 2) + " " + (button.y + button.height / 2));
        // 0.2 s gives the page change time before the next dump.
        session.waitSeconds(0.2f);
    }

    /** Pages through the open tutorial, then closes it. */
    static void pages(Start.Session session, String... pages) throws IOException {
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], page(session));
            // Every page but the last must show NEXT >, and the last must show EXIT, so a list
            // that is too short fails at the label check and one that is too long fails at the
            // page check.
            next(session, i < pages.length - 1 ? "NEXT >" : "EXIT");
        }
    }

    @After
    public void notOwned() {
        // owned is static, so the maker purchase added by one test is cleared here so it does not
        // carry into later tests.
        BillingClient.owned.clear();
    }

    @Test
    public void seasonScreenShowsItsTwoTutorialsOnce() throws Exception {
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonScreen(session);
            session.waitSeconds(1.5f);
            // The screen's buttons wait while a tutorial is open.
            session.command("tap 1231 360");
            session.waitSeconds(1);
            assertEquals("Select_1_en", page(session));
            pages(session, "Select_1_en", "Select_2_en");
            assertEquals(1, prefs().getInt("select_HTP_1", 0));
            // The first one's close brings the second (onSeasonRequest 99).
            pages(session, "Select_3", "Select_4_en");
            assertEquals(1, prefs().getInt("select_HTP_2", 0));
            assertEquals(null, page(session));
            // With both tutorials closed, the same tap now acts and shows the custom text.
            session.command("tap 1231 360");
            session.waitSeconds(1);
            assertTrue(session.dump().contains("text=\"" + session.game.getString(R.string.custom) + "\""));
        }
        // A new session reads the stored flags, so the season screen opens with no tutorial.
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonScreen(session);
            session.waitSeconds(2);
            assertEquals(null, page(session));
        }
    }

    @Test
    public void playTutorialHoldsTheFirstRound() throws Exception {
        // Only the season screen's flags are set, so it opens without pages and the play tutorial
        // can show.
        seen("select_HTP_1", "select_HTP_2");
        try (Start.Session session = new Start.Session()) {
            PlayTest.toPlay(session);
            PlayTest.play(session, 6, () -> GameState.tutorialDone);
            // The video is held while the tutorial is open and plays only after its close.
            assertFalse(session.game.videoView.isPlaying());
            pages(session, "Play_1", "Play_2_en", "Play_3", "Play_4", "Play_5", "Play_6");
            // Its close starts the round (onSeasonRequest 98).
            assertTrue(session.game.videoView.isPlaying());
            assertEquals(1, prefs().getInt("play_HTP_1", 0));
            assertEquals(null, page(session));
        }
    }

    @Test
    public void makerShowsItsThreeTutorialsOnce() throws Exception {
        // Marks the maker as owned so the maker flow is open; the @After step clears it.
        BillingClient.owned.add("maker");
        try (Start.Session session = new Start.Session()) {
            MakerTest.writeWav(new File(session.game.getExternalFilesDir(null), "custom/song.wav"), 3);
            GameBoard board = MakerTest.toIntro(session);
            pages(session, "Maker_1_en");
            assertEquals(1, prefs().getInt("maker_HTP_1", 0));
            MakerTest.open(session, "song.wav");
            session.waitSeconds(1);
            MakerTest.typeBpm120(session, board);
            MakerTest.until(session, 20, () -> GameState.tutorialDone);
            pages(session, "Maker_2", "Maker_3", "Maker_4", "Maker_5_en", "Maker_6", "Maker_7", "Maker_8", "Maker_9_en");
            assertEquals(1, prefs().getInt("maker_HTP_2", 0));
            MakerTest.tap(session, board.sprites.get(38));
            pages(session, "Maker_10");
            assertEquals(1, prefs().getInt("maker_HTP_3", 0));
            // The menu's next opening shows none.
            MakerTest.tap(session, board.sprites.get(38));
            MakerTest.tap(session, board.sprites.get(38));
            // Two more taps on the same sprite close and reopen the menu, and no page shows since
            // maker_HTP_3 is stored.
            assertEquals(null, page(session));
        }
    }
}
