package com.meldeto.BBVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.scene.Board;
import app.scene.GameState;
import sprite.Sprite;

/** Playing a season song's chart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class PlayTest {
    @Before
    public void returningUser() {
        TutorialTest.seen();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Season 1's second song started, its video prepared. */
    static void toPlay(Start.Session session) throws Exception {
        toPlay(session, false);
    }

    /** As toPlay, on HARD or on EASY. */
    static void toPlay(Start.Session session, boolean hard) throws Exception {
        e0.BillingClient.owned.add("season0");
        DownloadTest.toSeasonOne(session);
        session.command("tap 240 650");
        session.waitSeconds(1);
        if (hard) {
            session.command("tap 810 255");
            session.waitSeconds(1);
            session.command("tap 880 475");
            session.waitSeconds(1);
            assertEquals("HARD", GameState.difficultyName);
        }
        session.command("tap 640 370");
        DownloadTest.until(session, () -> string(R.string.start).equals(session.game.seasonScreen.labels.get(14).text));
        session.command("tap 640 370");
        DownloadTest.until(session, () -> GameState.mediaPath != null && GameState.mediaPath.equals(shadowOf(session.game.videoView).getVideoPath()));
        session.waitSeconds(1);
    }

    /** Game time passes, a tenth of a second at a time, until the condition holds (at most S seconds). */
    static void play(Start.Session session, float seconds, BooleanSupplier condition) {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            session.waitSeconds(0.1f);
        }
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void notOwned() {
        e0.BillingClient.owned.clear();
    }

    @Test
    public void autoplayJudgesEveryNotePerfect() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("BBVM", 0).edit().putBoolean("autoplay", true).commit();
        try (Start.Session session = new Start.Session()) {
            toPlay(session);
            // The round starts 3 s after the chart is read; easy's four taps fall in its first 2 s.
            play(session, 6, () -> GameState.keyCountB == 1);
            String screen = session.dump();
            assertTrue(screen, screen.contains("text=\"PERFECT\""));
            play(session, 3, () -> GameState.keyCountB == 4);
            assertTrue(session.dump().contains("text=\"4 COMBO\""));
            // Each perfect adds (maxLives 3 + 50) times the combo to the score the HUD shows: 53 x 10.
            assertEquals("530", session.game.selectScreen.labels.get(0).text);
            assertEquals(500, GameState.timeLimit);
        }
    }

    @Test
    public void autoplayJudgesEveryKindPerfect() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("BBVM", 0).edit().putBoolean("autoplay", true).commit();
        try (Start.Session session = new Start.Session()) {
            // HARD: 5 taps, 2 holds, 2 multi-hits of 3 hits and 2 drags of two steps. Each hit of
            // a multi-hit and each step of a drag is a perfect of its own: 5 + 2 + 2 x 3 + 2 x 2
            // = 17, all in one combo.
            toPlay(session, true);
            play(session, 9, () -> GameState.keyCountB == 17);
            session.waitSeconds(1);
            assertEquals(17, GameState.keyCountB);
            assertEquals(17, GameState.keyCountA);
            assertEquals(0, GameState.keyCountC + GameState.keyCountD + GameState.keyCountE + GameState.keyCountF);
        }
    }

    @Test
    public void tapsAreJudgedByTheirTiming() throws Exception {
        // The skin preference 5 leaves the notes in their texture's colour.
        RuntimeEnvironment.getApplication().getSharedPreferences("BBVM", 0).edit().putInt("skin", 5).commit();
        try (Start.Session session = new Start.Session()) {
            toPlay(session);
            play(session, 6, () -> !GameState.inputLocked);
            // Each tap is touched when it first carries the grade given: the first while it fades
            // in (early), then on its beat, then later as its grade steps down.
            String[] grades = {"bad", "perfect", "great", "good"};
            HashSet<Sprite> tapped = new HashSet<>();
            Board board = session.game.selectScreen.hud;
            for (int frame = 0; frame < 300 && tapped.size() < grades.length; frame++) {
                for (Integer key : new ArrayList<>(board.mainNotes.keySet())) {
                    Sprite note = board.mainNotes.get(key);
                    if (note != null && board.holdNotes.get(key) == null && note.parent != null && note.isShown()
                            && grades[tapped.size()].equals(note.userData) && tapped.add(note)) {
                        assertTrue(board.heads.get(key).isShown());
                        assertEquals(1.0f, board.heads.get(key).green, 0.0f);
                        session.touch(0, note.x + note.width / 2, note.y + note.height / 2);
                        session.touch(1, note.x + note.width / 2, note.y + note.height / 2);
                    }
                }
                session.waitSeconds(Start.Session.FRAME);
            }
            // The hold is left: a miss.
            play(session, 4, () -> GameState.keyCountF == 1);
            assertEquals(1, GameState.keyCountE);
            assertEquals(1, GameState.keyCountB);
            assertEquals(1, GameState.keyCountC);
            assertEquals(1, GameState.keyCountD);
        }
    }

    @Test
    public void aHoldIsGradedByHowLongItIsHeld() throws Exception {
        try (Start.Session session = new Start.Session()) {
            // HARD's first hold is held to its end, the second let go halfway; the other notes pass.
            toPlay(session, true);
            play(session, 6, () -> !GameState.inputLocked);
            Board board = session.game.selectScreen.hud;
            ArrayList<Sprite> held = new ArrayList<>();
            boolean slow = false;
            for (int frame = 0; frame < 600 && held.size() < 3; frame++) {
                for (Integer key : new ArrayList<>(board.mainNotes.keySet())) {
                    Sprite note = board.mainNotes.get(key);
                    // A note of any kind shows while it can be judged.
                    assertTrue(note == null || note.parent == null || !"perfect".equals(note.userData) || note.isShown());
                    if (note == null || board.holdNotes.get(key) == null || note.parent == null) {
                        continue;
                    }
                    if (held.isEmpty() || held.size() == 1 && held.get(0) != note) {
                        if ("perfect".equals(note.userData) && !held.contains(note)) {
                            held.add(note);
                            session.touch(0, note.x + note.width / 2, note.y + note.height / 2);
                        }
                    } else if (held.size() == 2 && held.get(1) == note && board.holdNotes.get(key).userData != null
                            && Float.parseFloat(board.holdNotes.get(key).userData.toString()) <= Float.parseFloat(board.sideNotes.get(key).userData.toString()) / 2) {
                        held.add(note);
                        session.touch(1, note.x + note.width / 2, note.y + note.height / 2);
                    } else if (held.get(0) == note && !slow && board.holdNotes.get(key).userData != null
                            && Float.parseFloat(board.holdNotes.get(key).userData.toString()) < 0.03f) {
                        // A slow frame as the first hold ends: its 0.01 s timer ticks five times in it.
                        slow = true;
                        session.game.engine.onUpdate(0.05f);
                    }
                }
                session.waitSeconds(Start.Session.FRAME);
            }
            play(session, 4, () -> GameState.keyCountE == 1);
            // Only the first hold is perfect, and once.
            assertTrue(slow);
            assertEquals(1, GameState.keyCountB);
        }
    }

    @Test
    public void multiHitsAndDragsAreJudgedByHand() throws Exception {
        try (Start.Session session = new Start.Session()) {
            // HARD's two multi-hits are hit three times each and its second drag drawn two steps
            // right, each when it is due; the first drag, the taps and the holds pass.
            toPlay(session, true);
            play(session, 6, () -> !GameState.inputLocked);
            Board board = session.game.selectScreen.hud;
            HashSet<Sprite> played = new HashSet<>();
            Sprite untouched = null;
            for (int frame = 0; frame < 600 && played.size() < 4; frame++) {
                for (Integer key : new ArrayList<>(board.mainNotes.keySet())) {
                    Sprite note = board.mainNotes.get(key);
                    if (note == null || note.parent == null || !"perfect".equals(note.userData) || !played.add(note)) {
                        continue;
                    }
                    float x = note.x + note.width / 2;
                    float y = note.y + note.height / 2;
                    if ("drag".equals(board.noteLabels.get(key)) && untouched == null) {
                        untouched = note;
                    } else if ("hit".equals(board.noteLabels.get(key))) {
                        for (int hit = 0; hit < 3; hit++) {
                            session.touch(0, x, y);
                            session.touch(1, x, y);
                        }
                    } else if ("drag".equals(board.noteLabels.get(key))) {
                        session.touch(0, x, y);
                        session.touch(2, x + 150, y);
                        session.touch(2, x + 300, y);
                        session.touch(1, x + 300, y);
                    } else {
                        played.remove(note);
                    }
                }
                session.waitSeconds(Start.Session.FRAME);
            }
            // Each hit and each step is a perfect of its own (2 x 3 + 2); the rest are misses, the
            // untouched drag one for each of its steps, and it leaves the screen.
            play(session, 4, () -> GameState.keyCountF == 9);
            assertEquals(8, GameState.keyCountB);
            session.waitSeconds(0.2f);
            assertTrue(untouched.parent == null);
        }
    }

    @Test
    public void anEmptyGaugeEndsTheRound() throws Exception {
        try (Start.Session session = new Start.Session()) {
            toPlay(session);
            play(session, 6, () -> !GameState.inputLocked);
            // A gauge worn down to 5: the first miss empties it.
            GameState.timeLimit = 5;
            play(session, 4, () -> GameState.keyCountF == 1);
            session.waitSeconds(0.5f);
            assertTrue(GameState.debugMode);
            assertFalse(session.game.videoView.isPlaying());
            // The result screen of a failed round.
            session.waitSeconds(6);
            String screen = session.dump();
            assertTrue(screen, screen.contains("text=\"" + string(R.string.gameover) + "\""));
            assertTrue(screen, screen.contains("text=\"RETRY\""));
        }
    }

    @Test
    public void theMediaEndClearsTheRound() throws Exception {
        try (Start.Session session = new Start.Session()) {
            toPlay(session);
            play(session, 6, () -> !GameState.inputLocked);
            // Every note passes; the device's player reaches the media's end by itself.
            // The round ends cleared: the result screen (3 s after the board's fade) counts the
            // four unplayed taps and the hold as misses, with RETRY and EXIT.
            play(session, 12, () -> GameState.lastIndex == 7 && !GameState.inputLocked);
            session.waitSeconds(1);
            String screen = session.dump();
            assertEquals(7, GameState.lastIndex);
            assertFalse(GameState.debugMode);
            assertTrue(screen, java.util.regex.Pattern.compile("text=\"MISS :\"\n[^\n]*text=\"5\"").matcher(screen).find());
            assertTrue(screen, screen.contains("text=\"RETRY\""));
        }
    }

    /** Playing until the round has started, then the pause button. */
    static void pause(Start.Session session) throws Exception {
        play(session, 6, () -> !GameState.inputLocked);
        session.command("tap 1220 110");
        session.waitSeconds(1);
    }

    @Test
    public void pauseShowsThePanel() throws Exception {
        try (Start.Session session = new Start.Session()) {
            toPlay(session);
            pause(session);
            assertFalse(session.game.videoView.isPlaying());
            String screen = session.dump();
            assertTrue(screen, screen.contains("Label2 x=572.8 y=333.8 w=134.4 h=52.5 text=\"" + string(R.string.retry) + "\""));
            assertTrue(screen, screen.contains("Label2 x=597.4 y=240.3 w=85.2 h=39.4 text=\"" + string(R.string.back) + "\""));
            assertTrue(screen, screen.contains("Label2 x=590.4 y=433.8 w=99.2 h=52.5 text=\"" + string(R.string.quit) + "\""));
        }
    }

    @Test
    public void resumeCountsDownAndGoesOn() throws Exception {
        try (Start.Session session = new Start.Session()) {
            toPlay(session);
            pause(session);
            int paused = session.game.videoView.getCurrentPosition();
            session.command("tap 640 260");
            session.waitSeconds(1.2f);
            String screen = session.dump();
            assertTrue(screen, screen.contains("text=\"3\""));
            // The panel is gone while the countdown runs.
            assertFalse(screen, screen.contains("text=\"" + string(R.string.back) + "\""));
            assertFalse(session.game.videoView.isPlaying());
            session.waitSeconds(3);
            assertTrue(session.game.videoView.isPlaying());
            assertTrue(session.game.videoView.getCurrentPosition() >= paused);
            // The notes are judged again: the result counts all four taps and the hold.
            play(session, 12, () -> GameState.lastIndex == 7 && !GameState.inputLocked);
            screen = session.dump();
            assertTrue(screen, java.util.regex.Pattern.compile("text=\"MISS :\"\n[^\n]*text=\"5\"").matcher(screen).find());
        }
    }

    @Test
    public void retryStartsTheSongAgain() throws Exception {
        try (Start.Session session = new Start.Session()) {
            toPlay(session);
            // The four taps and the hold pass unplayed, then the pause panel's retry.
            play(session, 9, () -> GameState.keyCountF == 5);
            pause(session);
            int paused = session.game.videoView.getCurrentPosition();
            session.command("tap 640 360");
            // The round is built again from no counts: the video plays from its start and the
            // notes come again.
            play(session, 6, () -> !GameState.inputLocked);
            assertEquals(0, GameState.keyCountF);
            session.waitSeconds(0.1f);
            assertTrue(session.game.videoView.isPlaying());
            assertTrue(session.game.videoView.getCurrentPosition() < paused);
            play(session, 5, () -> GameState.keyCountF == 5);
        }
    }

    @Test
    public void quitGoesBackToTheSongList() throws Exception {
        try (Start.Session session = new Start.Session()) {
            toPlay(session);
            pause(session);
            session.command("tap 640 460");
            // The panel's tween, the screen's fade and three seconds; then the season screen is
            // built again with the season's songs, the played one chosen.
            session.waitSeconds(6);
            assertEquals(1, GameState.lastIndex);
            String screen = session.dump();
            assertTrue(screen, screen.contains("SongTile x=190.0 y=550.0"));
            assertTrue(screen, screen.contains("text=\"Sine Wave\""));
            assertTrue(screen, screen.contains("text=\"" + string(R.string.start) + "\""));
        }
    }
}
