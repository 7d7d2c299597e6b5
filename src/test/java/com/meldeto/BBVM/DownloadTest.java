package com.meldeto.BBVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The version check and the downloads over the mirror stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = {Start.DeviceVideoView.class, Start.DeviceMediaExtractor.class})
public class DownloadTest {
    @Before
    public void returningUser() {
        TutorialTest.seen();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static File files(String path) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), path);
    }

    /** Skips the warning screen, agrees to the privacy notice and cancels the sign-in offer. */
    static void toTitle(Start.Session session) throws Exception {
        session.waitSeconds(14.5f);
        session.command("tap 640 360");
        session.waitSeconds(1);
        session.command("tap 250 635");
        session.waitSeconds(2);
        session.command("tap 1030 635");
        session.waitSeconds(4);
    }

    /**
     * Time passes until the condition holds. Downloads run on the network's threads in real time,
     * while frames pass much faster than that, so each step lets real time pass too.
     */
    static void until(Start.Session session, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            session.waitSeconds(0.1f);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static final String SEASON_SCREEN = "Sprite x=0.0 y=0.0 w=1280.0 h=100.0 texture=gfx/select_background_top.png";

    /** Start: the version is read, season 0's data downloaded and unpacked; the season screen slides in. */
    static void toSeasonScreen(Start.Session session) throws Exception {
        toTitle(session);
        session.command("tap 150 670");
        until(session, () -> session.dump().contains(SEASON_SCREEN));
    }

    @Test
    public void startDownloadsTheSeasonDataPastADownMirror() throws Exception {
        try (Start.Session session = new Start.Session(); ServerSocket down = new ServerSocket(0)) {
            // The first version server is down (its port refuses), the others are the mirror.
            String mirror = System.getProperty("bbvm.mirror");
            down.close();
            System.setProperty("bbvm.mirror", "http://127.0.0.1:" + down.getLocalPort() + "/," + mirror);
            toTitle(session);
            session.command("tap 150 670");
            // The season data's download shows on the check's panel.
            until(session, () -> session.dump().contains("text=\"" + string(R.string.downloading) + "\""));
            until(session, () -> session.dump().contains(SEASON_SCREEN));
            String screen = session.dump();
            assertFalse(screen, screen.contains("text=\"" + string(R.string.start) + "\""));
            assertTrue(files("season0/information.data").exists());
            assertTrue(files("season0/music_btm_1.kz").exists());
            // The archive is gone once it is unpacked.
            assertFalse(files("temp/.cache/game_information_0.kz").exists());
        }
    }

    @Test
    public void cancelStopsTheCheck() throws Exception {
        // The version server answers only when the test lets it; its file names the mirror.
        try (Start.Session session = new Start.Session(); ServerSocket server = new ServerSocket(0)) {
            String mirror = System.getProperty("bbvm.mirror");
            System.setProperty("bbvm.mirror", "http://127.0.0.1:" + server.getLocalPort() + "/");
            toTitle(session);
            session.command("tap 150 670");
            session.waitSeconds(2);
            assertTrue(session.dump().contains(string(R.string.checking)));
            Socket asked = server.accept();
            session.command("tap 1130 670");
            session.waitSeconds(1);
            // Answered after the cancel, the check leads nowhere.
            String version = new String(Files.readAllBytes(new File("stubs/mirror/data/BBVM/BBVM_ver.json").toPath()), StandardCharsets.UTF_8)
                    .replace("http://127.0.0.1:8765/", mirror);
            try (OutputStream out = asked.getOutputStream()) {
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + version.length() + "\r\nConnection: close\r\n\r\n" + version).getBytes(StandardCharsets.UTF_8));
            }
            // Real time for the answer to be read and checked, then the frames that would show it.
            Thread.sleep(2000);
            session.waitSeconds(2);
            String screen = session.dump();
            assertFalse(screen, screen.contains(string(R.string.checking)));
            assertTrue(screen, screen.contains("text=\"" + string(R.string.quit).toUpperCase() + "\""));
            assertFalse(files("temp/.cache").exists());
        }
    }

    @Test
    public void customLevelsDownloadIntoCustom() throws Exception {
        try (Start.Session session = new Start.Session()) {
            toSeasonScreen(session);
            until(session, () -> files("custom/demo.k4z").exists() && files("custom/drill.k4z").exists());
            assertFalse(files("custom/demo.k4z.download").exists());
            assertEquals(21565, files("custom/demo.k4z").length());
            assertEquals(21544, files("custom/drill.k4z").length());
            long demo = files("custom/demo.k4z").lastModified();
            long drill = files("custom/drill.k4z").lastModified();
            // Back to the title and START again: both kept levels are listed, neither fetched again.
            session.command("back");
            session.waitSeconds(2);
            session.command("tap 1030 635");
            session.waitSeconds(10);
            session.command("tap 150 670");
            until(session, () -> session.dump().contains(SEASON_SCREEN));
            session.waitSeconds(2);
            String screen = session.dump();
            assertTrue(screen, screen.contains("text=\"demo\"") && screen.contains("text=\"drill\""));
            assertEquals(demo, files("custom/demo.k4z").lastModified());
            assertEquals(drill, files("custom/drill.k4z").lastModified());
        }
    }

    /** A mirror whose videos come at 5000 bytes a second (about three seconds each). */
    static Process slowMirror() throws Exception {
        Process mirror = new ProcessBuilder("python3", "stubs/mirror/server.py", "0", "stubs/mirror/data", "5000").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(mirror.getInputStream())).readLine();
        System.setProperty("bbvm.mirror", line.substring(line.indexOf("http")));
        return mirror;
    }

    /** From the season screen: the season list, SEASON 1 (owned), its songs laid out; song 0 is chosen. */
    static void toSeasonOne(Start.Session session) throws Exception {
        toSeasonScreen(session);
        session.waitSeconds(1);
        session.command("tap 1231 360");
        session.waitSeconds(1);
        session.command("tap 320 195");
        session.waitSeconds(3);
    }

    /** The season screen's main button text: start, download, cancel or purchase. */
    static String mainButton(Start.Session session) {
        return session.game.seasonScreen.labels.get(14).text;
    }

    @Test
    public void songVideoDownloadsWithProgress() throws Exception {
        e0.BillingClient.owned.add("season0");
        Process mirror = slowMirror();
        try (Start.Session session = new Start.Session()) {
            toSeasonOne(session);
            assertEquals(string(R.string.download), mainButton(session));
            session.command("tap 640 370");
            session.waitSeconds(0.5f);
            assertEquals(string(R.string.cancel), mainButton(session));
            // The song's tile shows the share downloaded.
            until(session, () -> session.dump().matches("(?s).*text=\"[1-9][0-9]?%\".*"));
            until(session, () -> string(R.string.start).equals(mainButton(session)));
            assertEquals(23828, files("season0/music_mv_0.kmv").length());
            String screen = session.dump();
            // The song's plate and download icon are gone.
            assertFalse(screen, screen.matches("(?s).*x=56\\.0 [^\\n]*select_download_icon.*"));
            assertFalse(screen, screen.matches("(?s).*text=\"[0-9]+%\".*"));
        } finally {
            e0.BillingClient.owned.clear();
            mirror.destroy();
            System.clearProperty("bbvm.mirror");
        }
    }

    @Test
    public void cancelStopsTheSongVideo() throws Exception {
        e0.BillingClient.owned.add("season0");
        Process mirror = slowMirror();
        try (Start.Session session = new Start.Session()) {
            toSeasonOne(session);
            session.command("tap 640 370");
            until(session, () -> session.dump().matches("(?s).*text=\"[1-9][0-9]?%\".*"));
            session.command("tap 640 370");
            session.waitSeconds(0.5f);
            assertEquals(string(R.string.download), mainButton(session));
            // Real time in which the download would go on, then the frames that would show it.
            Thread.sleep(4000);
            session.waitSeconds(1);
            assertEquals(string(R.string.download), mainButton(session));
            assertTrue(files("season0/music_mv_0.kmv").length() < 23828);
            assertFalse(session.dump().matches("(?s).*text=\"[0-9]+%\".*"));
        } finally {
            e0.BillingClient.owned.clear();
            mirror.destroy();
            System.clearProperty("bbvm.mirror");
        }
    }

    @Test
    public void allSixServersDownIsSaid() throws Exception {
        try (ServerSocket down = new ServerSocket(0)) {
            down.close();
            System.setProperty("bbvm.mirror", "http://127.0.0.1:" + down.getLocalPort() + "/");
            try (Start.Session session = new Start.Session()) {
                toTitle(session);
                session.command("tap 150 670");
                until(session, () -> string(R.string.ERROR_NETWORK).equals(ShadowToast.getTextOfLatestToast()));
                session.waitSeconds(1);
                String screen = session.dump();
                assertFalse(screen, screen.contains(string(R.string.checking)));
                assertTrue(screen, screen.contains("text=\"" + string(R.string.quit).toUpperCase() + "\""));
            } finally {
                System.clearProperty("bbvm.mirror");
            }
        }
    }
}
