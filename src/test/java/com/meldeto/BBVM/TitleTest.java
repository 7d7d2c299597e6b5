/*
 * Drives the game from launch to the title menu through one Start.Session per test. Each stage is
 * checked against the session's text dump of the screen, the BBVM shared preferences, the save
 * database on external storage and static GameState fields. Time passes only through
 * session.waitSeconds, so each wait is sized to outlast the fades before it. Taps are screen
 * coordinates on the 1280 by 720 landscape configuration. The @Before step marks every tutorial as
 * seen so no page covers the screens being tapped; the last test removes two of those marks again
 * before opening its session.
 */
package com.meldeto.BBVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.scene.GameState;

/** The start, the warning screen, the privacy and sign-in panels and the title menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class TitleTest {
    // Runs before each test body, so the tutorial flags are already in the preferences when the
    // test creates its session.
    @Before
    public void returningUser() {
        TutorialTest.seen();
    }

    // The warning screen takes a tap once its texts faded in: 3 s, the 7 s fade whose end makes
    // the database, then the texts' 4 s fade.
    private static final float SKIPPABLE = 14.5f;
    // Folder under the external storage root that holds the save database named after the uid
    // preference; the seeding test reads the .db file here and the quit test checks the
    // .db-journal beside it.
    private static final String SAVE_DIR = "/.EXAMPLECO_Data/.system/BBVM/";

    // Opens the same preference file the game uses; TutorialTest.prefs opens the same name with
    // mode 0, which equals MODE_PRIVATE, so both helpers see one store.
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BBVM", Context.MODE_PRIVATE);
    }

    // Resolves resources through the application, so the assertions match whatever text the
    // current configuration gives rather than a literal.
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void warningShowsItsTwoTexts() throws Exception {
        try (Start.Session session = new Start.Session()) {
            // After the 3 s wait and the 7 s splash, both texts fade in from alpha 0.
            session.waitSeconds(14);
            String screen = session.dump();
            assertTrue(screen, screen.contains("text=\"" + string(R.string.warringtitle) + "\""));
            // The dump writes text attributes with newlines escaped as a backslash and n, so the
            // multi-line warning text is escaped the same way before the search.
            assertTrue(screen, screen.contains("text=\"" + string(R.string.warringtext).replace("\n", "\\n") + "\""));
        }
    }

    @Test
    public void tapSkipsTheWarning() throws Exception {
        try (Start.Session session = new Start.Session()) {
            // SKIPPABLE is half a second past the 3 + 7 + 4 = 14 s sum, so the tap falls after the
            // texts' fade has ended.
            session.waitSeconds(SKIPPABLE);
            // 640 360 is the centre of the 1280 by 720 screen.
            session.command("tap 640 360");
            // Unskipped, the warning stays 10 s more; skipped, the privacy panel replaces it.
            session.waitSeconds(1);
            String screen = session.dump();
            assertFalse(screen, screen.contains(string(R.string.warringtitle)));
            assertTrue(screen, screen.contains(string(R.string.privacy_title)));
        }
    }

    @Test
    public void saveDatabaseIsMadeAndSeeded() throws Exception {
        try (Start.Session session = new Start.Session()) {
            // 10.5 s is the 3 s wait plus the 7 s fade whose end makes the database, with half a
            // second to spare.
            session.waitSeconds(10.5f);
            String uid = prefs().getString("uid", null);
            File file = new File(Environment.getExternalStorageDirectory() + SAVE_DIR + uid + ".db");
            assertTrue(file.exists());
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor data = db.rawQuery("SELECT data_id FROM data", null)) {
                // The data table's first row stores the uid as data_id, which ties the file to the
                // preference it is named after.
                assertTrue(data.moveToFirst());
                assertEquals(uid, data.getString(0));
            }
            StringBuilder activate = new StringBuilder();
            // Ordering by _id puts the rows in insertion order, so the expected string also fixes
            // the seed order, with only season7 starting at 1.
            try (Cursor rows = db.rawQuery("SELECT season, activate FROM activate ORDER BY _id", null)) {
                while (rows.moveToNext()) {
                    activate.append(rows.getString(0)).append('=').append(rows.getInt(1)).append(' ');
                }
            }
            assertEquals("season0=0 season1=0 season2=0 season3=0 season4=0 season5=0 season6=0 season7=1 maker=0 ", activate.toString());
            StringBuilder modes = new StringBuilder();
            try (Cursor rows = db.rawQuery("SELECT mode FROM special1 ORDER BY _id", null)) {
                while (rows.moveToNext()) {
                    modes.append(rows.getString(0)).append(' ');
                }
            }
            assertEquals("easy normal hard ", modes.toString());
            db.close();
        }
    }

    @Test
    public void uidPreferenceIsWritten() throws Exception {
        // No wait comes before the checks, so the uid and GameState.sceneTitle must already be set
        // while the session is being created.
        try (Start.Session session = new Start.Session()) {
            String uid = prefs().getString("uid", null);
            assertNotNull(uid);
            // The high half comes from the build properties, the low half from the serial.
            assertEquals(Build.SERIAL.hashCode(), UUID.fromString(uid).getLeastSignificantBits());
            assertEquals(uid, GameState.sceneTitle);
        }
    }

    @Test
    public void storagePermissionsAndTheirActivity() throws Exception {
        try (Start.Session session = new Start.Session()) {
            // The shadow keeps the last permission request, and this request must list both
            // storage permissions in exactly this order.
            ShadowActivity.PermissionsRequest request = shadowOf(session.game).getLastRequestedPermission();
            assertEquals("[android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_EXTERNAL_STORAGE]",
                    Arrays.toString(request.requestedPermissions));
            session.command("deny");
            assertEquals("PermissionsActivity", session.front().getClass().getSimpleName());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // Settings: this app's page in the system settings.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // idle runs the pending main-looper tasks, so the settings start is recorded before it
            // is read.
            session.idle();
            Intent settings = shadowOf(session.front()).getNextStartedActivity();
            // Earlier starts wait ahead of it in the shadow's queue and are skipped; if the queue
            // runs out, getNextStartedActivity gives null and the test stops with an exception.
            while (!"android.settings.APPLICATION_DETAILS_SETTINGS".equals(settings.getAction())) {
                settings = shadowOf(session.front()).getNextStartedActivity();
            }
            assertEquals("package:" + session.game.getPackageName(), settings.getDataString());
            // Exit: result 1, and the game ends.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            session.idle();
            assertTrue(session.game.isFinishing());
        }
    }

    @Test
    public void privacyShowsUntilAcceptedAndIsStored() throws Exception {
        try (Start.Session session = new Start.Session()) {
            session.waitSeconds(SKIPPABLE);
            session.command("tap 640 360");
            session.waitSeconds(4);
            assertTrue(session.dump().contains(string(R.string.privacy_title)));
            // This tap dismisses the privacy panel and stores showprivacy as false; the sign-in
            // text then takes its place.
            session.command("tap 250 635");
            session.waitSeconds(2);
            String screen = session.dump();
            assertFalse(screen, screen.contains(string(R.string.privacy_title)));
            assertTrue(screen, screen.contains(string(R.string.signin_text)));
            // The default of true means a missing key fails the check, so the value must have been
            // written.
            assertFalse(prefs().getBoolean("showprivacy", true));
        }
    }

    @Test
    public void titleMenuAndMusicTile() throws Exception {
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toTitle(session);
            String screen = session.dump();
            for (int id : new int[]{R.string.start, R.string.maker, R.string.quit}) {
                // The menu labels appear upper-cased in the dump, so the resource text is
                // upper-cased before matching.
                assertTrue(screen, screen.contains("text=\"" + string(id).toUpperCase() + "\""));
            }
            // The logo, the buttons and the music tile have grown in.
            for (String texture : new String[]{"title.png", "start_button.png", "start_button2.png", "voice.png"}) {
                assertTrue(screen, screen.contains("texture=gfx/" + texture));
            }
            assertTrue(session.game.audioController.mediaPlayer.player.isPlaying());
            // The tap at the top centre toggles the music: the voice tile shows frame 1 and the
            // player stops; the second tap starts it again.
            session.command("tap 640 45");
            assertTrue(session.dump().contains("texture=gfx/voice.png tile=1"));
            assertFalse(session.game.audioController.mediaPlayer.player.isPlaying());
            session.command("tap 640 45");
            assertTrue(session.game.audioController.mediaPlayer.player.isPlaying());
        }
    }

    @Test
    public void quitEndsTheProgramAndDeletesTheJournal() throws Exception {
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toTitle(session);
            File journal = new File(Environment.getExternalStorageDirectory() + SAVE_DIR + GameState.sceneTitle + ".db-journal");
            // The test creates the journal if the game left none, so its deletion is checked in
            // either case.
            assertTrue(journal.exists() || journal.createNewFile());
            // System.exit is refused, so the test sees it.
            System.setSecurityManager(new SecurityManager() {
                // Granting every other permission keeps the manager from blocking anything but
                // exit, including the later call that removes it.
                @Override
                public void checkPermission(Permission permission) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            String exit = null;
            try {
                // The exit can come from the command or from the wait, depending on when the quit
                // runs, so both sit inside the try.
                session.command("tap 1130 670");
                session.waitSeconds(1);
            } catch (SecurityException e) {
                exit = e.getMessage();
            } finally {
                // Removed in finally, so the following tests run without the manager even when the
                // check fails.
                System.setSecurityManager(null);
            }
            // exit stays null if no exit was attempted, which fails this equality.
            assertEquals("exit 0", exit);
            assertFalse(journal.exists());
        }
    }

    @Test
    public void preferencesAreReadAtStart() throws Exception {
        // commit writes synchronously before the session exists, so the values are stored when the
        // game starts reading them.
        prefs().edit().putFloat("musicvolume", 0.5f).putFloat("soundvolume", 0.25f).putFloat("background", 0.75f)
                .putBoolean("autoplay", true).putBoolean("preview", false).putInt("skin", 2).commit();
        try (Start.Session session = new Start.Session()) {
            // Each preference has a distinct value, so each check pins one mapping: soundvolume
            // 0.25 to scaler 0, musicvolume 0.5 to zoomScale, background 0.75 to elapsedTime,
            // autoplay to isNewRecord, preview to previewOn and skin 2 to retryCount.
            assertEquals(0.25f, session.game.audioController.getScaler(0).leftVolume, 0.0f);
            assertEquals(0.5f, GameState.zoomScale, 0.0f);
            assertEquals(0.75f, GameState.elapsedTime, 0.0f);
            assertTrue(GameState.isNewRecord);
            assertFalse(GameState.previewOn);
            assertEquals(2, GameState.retryCount);
        }
    }

    @Test
    public void backCancelsTheVersionCheck() throws Exception {
        // A version mirror that never answers keeps the check open.
        try (ServerSocket silent = new ServerSocket(0)) {
            // The property points the version check at that port; it is cleared in finally so
            // later tests run without it.
            System.setProperty("bbvm.mirror", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            try (Start.Session session = new Start.Session()) {
                // The sign-in panel's CANCEL (the dialog panel at lastIndex 12) leads to the title.
                DownloadTest.toTitle(session);
                assertTrue(session.dump().contains("text=\"" + string(R.string.start) + "\""));
                // The tap at the lower left opens the version check, whose checking text then
                // stays on screen while the socket is silent.
                session.command("tap 150 670");
                session.waitSeconds(2);
                String screen = session.dump();
                assertTrue(screen, screen.contains(string(R.string.checking)));
                // Back must both remove the checking text and leave the title menu, with its QUIT
                // label, usable.
                session.back();
                session.waitSeconds(2);
                screen = session.dump();
                assertFalse(screen, screen.contains(string(R.string.checking)));
                assertTrue(screen, screen.contains("text=\"" + string(R.string.quit).toUpperCase() + "\""));
            } finally {
                System.clearProperty("bbvm.mirror");
            }
        }
    }

    @Test
    public void backOnTheSeasonScreenAsksBeforeTheTitle() throws Exception {
        // A first visit: the screen's tutorials open.
        TutorialTest.prefs().edit().remove("select_HTP_1").remove("select_HTP_2").commit();
        try (Start.Session session = new Start.Session()) {
            DownloadTest.toSeasonScreen(session);
            session.waitSeconds(2);
            String leave = "text=\"" + string(R.string.leave_text) + "\"";
            // Back while a tutorial shows: no dialog under it, and it still pages and closes.
            session.back();
            session.waitSeconds(1);
            assertFalse(session.dump().contains(leave));
            TutorialTest.pages(session, "Select_1_en", "Select_2_en");
            TutorialTest.pages(session, "Select_3", "Select_4_en");
            // Back opens the dialog over the screen; back again closes it, the screen as it was.
            int areas = session.game.audioEngine.touchAreas.size();
            session.back();
            session.waitSeconds(1);
            String screen = session.dump();
            assertTrue(screen, screen.contains(leave));
            assertTrue(screen, screen.contains("texture=gfx/select_background_top.png"));
            session.back();
            session.waitSeconds(1);
            screen = session.dump();
            assertFalse(screen, screen.contains(leave));
            assertTrue(screen, screen.contains("texture=gfx/select_background_top.png"));
            assertEquals(areas, session.game.audioEngine.touchAreas.size());
            // Back, then the dialog's BACK: the title menu.
            session.back();
            session.waitSeconds(1);
            // The tap at 1030 635 is the dialog's BACK; until then waits until the title's maker
            // label shows.
            session.command("tap 1030 635");
            DownloadTest.until(session, () -> session.dump().contains("text=\"" + string(R.string.maker) + "\""));
            screen = session.dump();
            assertFalse(screen, screen.contains(leave));
            assertFalse(screen, screen.contains("texture=gfx/select_background_top.png"));
            // lastIndex is 0 once the title menu is back.
            assertEquals(0, GameState.lastIndex);
        }
    }
}
