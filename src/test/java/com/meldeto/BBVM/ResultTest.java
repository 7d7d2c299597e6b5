package com.meldeto.BBVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.scene.GameState;
import games.services.RankingClient;
import sprite.Sprite;

/** The result of a season song, its record, the ranking, retry and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class ResultTest {
    @Before
    public void returningUser() {
        TutorialTest.seen();
    }

    @After
    public void clear() {
        e0.BillingClient.owned.clear();
        RankingClient.scores.clear();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BBVM", 0);
    }

    /** A caption and the value shown after it, as the result screen lays them out. */
    private static boolean shows(String screen, String caption, String value) {
        return Pattern.compile("text=\"" + caption + " :\"\n[^\n]*text=\"" + value + "\"").matcher(screen).find();
    }

    /** The first row a query of the save database answers, its columns joined by spaces. */
    private static String query(String sql) {
        File file = new File(Environment.getExternalStorageDirectory() + "/.EXAMPLECO_Data/.system/BBVM/" + GameState.sceneTitle + ".db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            assertTrue(c.moveToFirst());
            StringBuilder row = new StringBuilder(c.getString(0));
            for (int i = 1; i < c.getColumnCount(); i++) {
                row.append(' ').append(c.getString(i));
            }
            return row.toString();
        } finally {
            db.close();
        }
    }

    private static final String SINE_WAVE = "SELECT easyscore, easycomplete FROM season0 WHERE name = 'Sine Wave'";
    private static final String ALL_CLEAR = "SELECT sp0 FROM special1 WHERE mode = 'easy'";

    /**
     * The round runs until every note has passed and the media ends; the first `hits` taps are
     * tapped where they are while they would be judged perfect (a hold is left: a miss).
     */
    static void playToResult(Start.Session session, int hits) throws InterruptedException {
        PlayTest.play(session, 6, () -> !GameState.inputLocked);
        HashSet<Sprite> tapped = new HashSet<>();
        for (int frame = 0; frame < 240; frame++) {
            for (Integer key : new ArrayList<>(session.game.selectScreen.hud.mainNotes.keySet())) {
                Sprite note = session.game.selectScreen.hud.mainNotes.get(key);
                if (note != null && session.game.selectScreen.hud.holdNotes.get(key) == null && tapped.size() < hits && "perfect".equals(note.userData) && note.parent != null && tapped.add(note)) {
                    session.touch(0, note.x + note.width / 2, note.y + note.height / 2);
                    session.touch(1, note.x + note.width / 2, note.y + note.height / 2);
                }
            }
            session.waitSeconds(Start.Session.FRAME);
        }
        // The media ends; the result's textures load off the UI thread; its retry and exit answer once it is in.
        DownloadTest.until(session, () -> GameState.lastIndex == 7 && !GameState.inputLocked);
    }

    /** The play screen is built and its video set: the device prepares it (as in PlayTest.toPlay). */
    static void prepared(Start.Session session) throws Exception {
        DownloadTest.until(session, () -> GameState.lastIndex == 2);
        session.waitSeconds(1);
    }

    /** RETRY on the result. */
    static void retry(Start.Session session) throws Exception {
        session.command("tap 150 660");
        prepared(session);
    }

    @Test
    public void theResultShowsRankScoreCountsAndCongratulations() throws Exception {
        try (Start.Session session = new Start.Session()) {
            PlayTest.toPlay(session);
            playToResult(session, 4);
            String screen = session.dump();
            // Four perfects; the hold is judged a miss after the third: 53 x (1 + 2 + 3 + 1), better
            // than no score before.
            assertTrue(screen, screen.contains("text=\"00000371\""));
            assertTrue(screen, screen.contains("text=\"" + string(R.string.newscore) + "\""));
            assertTrue(screen, shows(screen, string(R.string.perfect), "4"));
            assertTrue(screen, shows(screen, string(R.string.miss), "1"));
            assertTrue(screen, shows(screen, string(R.string.maxcombo), "3"));
            // Under 30 notes every rank step is taken: E here, on both sides.
            assertEquals(screen, 2, screen.split("text=\"E\"", -1).length - 1);
            assertTrue(screen, screen.contains("text=\"" + string(R.string.congratulations) + "\""));
        }
    }

    @Test
    public void theRecordIsKeptUntilABetterScore() throws Exception {
        // An older best of 100 on EASY, and season 1's other song cleared, in the preferences
        // that the database falls back to.
        prefs().edit().putInt("Sine Wave_easyscore", 100).putInt("Test Pattern_easycomplete", 1).commit();
        try (Start.Session session = new Start.Session()) {
            PlayTest.toPlay(session);
            playToResult(session, 4);
            // 371 beats it: stored with the first clear, in the database and the preferences.
            assertEquals("371 1", query(SINE_WAVE));
            assertEquals(371, prefs().getInt("Sine Wave_easyscore", 0));
            assertEquals(1, prefs().getInt("Sine Wave_easycomplete", 0));
            // A second, worse run (one perfect, 53) leaves the record and shows no new one; every
            // song of the season is cleared on EASY now, which the special1 row keeps.
            retry(session);
            playToResult(session, 1);
            String screen = session.dump();
            assertTrue(screen, screen.contains("text=\"00000053\""));
            assertFalse(screen, screen.contains("text=\"" + string(R.string.newscore) + "\""));
            assertEquals("371 1", query(SINE_WAVE));
            assertEquals(371, prefs().getInt("Sine Wave_easyscore", 0));
            assertEquals("1", query(ALL_CLEAR));
            assertEquals(1, prefs().getInt("special1_easy_0", 0));
        }
    }

    @Test
    public void aBetterHardScoreGoesToTheRanking() throws Exception {
        e0.BillingClient.owned.add("season0");
        try (Start.Session session = new Start.Session()) {
            // Season 1's second song on HARD.
            PlayTest.toPlay(session, true);
            playToResult(session, 1);
            // One perfect, 53, beats no score: it goes to the song's leaderboard.
            assertEquals("HARD", GameState.difficultyName);
            assertEquals(Long.valueOf(53), RankingClient.scores.get("season0_1"));
            // Back on the list, the menu's ranking entry (its right half; the menu tab lies over
            // the left): signed out, it signs in; then it opens the games service's leaderboards.
            session.command("tap 1130 660");
            DownloadTest.until(session, () -> GameState.lastIndex == 1 && !GameState.inputLocked);
            session.waitSeconds(2);
            session.command("tap 50 360");
            session.waitSeconds(1);
            session.command("tap 105 280");
            session.waitSeconds(1);
            assertTrue(session.game.isSignedIn());
            session.command("tap 105 280");
            session.waitSeconds(1);
            boolean ranking = false;
            for (Intent started = shadowOf(session.game).getNextStartedActivity(); started != null; started = shadowOf(session.game).getNextStartedActivity()) {
                ranking |= "com.google.android.gms.games.VIEW_LEADERBOARDS".equals(started.getAction());
            }
            assertTrue(ranking);
        }
    }

    @Test
    public void retryPlaysTheSongAgainAndExitGoesToTheList() throws Exception {
        try (Start.Session session = new Start.Session()) {
            PlayTest.toPlay(session);
            playToResult(session, 0);
            // RETRY: the song plays again from its start, its counts begun again.
            retry(session);
            PlayTest.play(session, 6, () -> !GameState.inputLocked);
            assertTrue(session.game.videoView.isPlaying());
            assertTrue(session.game.videoView.getCurrentPosition() < 1000);
            playToResult(session, 1);
            String screen = session.dump();
            assertTrue(screen, shows(screen, string(R.string.perfect), "1"));
            assertTrue(screen, shows(screen, string(R.string.miss), "4"));
            // EXIT: back to the season's songs, the song played still the chosen one.
            session.command("tap 1130 660");
            DownloadTest.until(session, () -> session.dump().contains("SongTile x=190.0 y=550.0"));
            screen = session.dump();
            assertEquals(1, GameState.lastIndex);
            assertTrue(screen, screen.contains("text=\"Sine Wave\""));
            assertTrue(screen, screen.contains("text=\"" + string(R.string.start) + "\""));
            // Its tile has the EASY clear mark; the first song, never played, has none.
            assertTrue(session.game.seasonScreen.sprites.get(40).isShown());
            assertFalse(session.game.seasonScreen.sprites.get(37).isShown());
        }
    }
}
