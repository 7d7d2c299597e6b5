/*
 * Builds a season folder under a temporary root and checks SeasonManifest against it: the first
 * test writes an icon and a sample, then an information.data whose entry carries their MD5s, and
 * expects isSeasonCached to hold only while every file matches and a list is present. loadSeason
 * fills the parallel lists of GameState, read here at index 0. The second test expects an entry
 * without sample_md5 to leave the season uncached and only one of its two entries in the lists.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeasonManifestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Makes the season folder first; FileOutputStream truncates, so a second call replaces the
     * file's whole content.
     */
    private static void write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /**
     * One entry of the information list. Values go in unescaped, so names must hold no quote; hard
     * is 9, which loadSeason is expected to put in bonusLevels.
     */
    private static String entry(String name, String iconMd5, String sampleMd5) {
        return "{\"name\":\"" + name + "\",\"information\":\"by someone\",\"easy\":\"3\",\"normal\":\"6\","
                + "\"hard\":\"9\",\"rank_id\":\"r\",\"size\":\"10\",\"icon_md5\":\"" + iconMd5
                + "\",\"sample_md5\":\"" + sampleMd5 + "\",\"data_md5\":\"d\",\"mv_md5\":\"m\"}";
    }

    @Test
    public void loadsTheSeasonAndChecksEachFileByItsMd5() throws Exception {
        SeasonManifest manifest = new SeasonManifest();
        File root = tmp.getRoot();
        File icon = new File(root, "season2/music_icon_0.kic");
        File sample = new File(root, "season2/music_sample_0.kmv");
        write(icon, "icon".getBytes(StandardCharsets.UTF_8));
        write(sample, "sample".getBytes(StandardCharsets.UTF_8));
        // Taken from the file itself, so the entry's MD5 matches what isSeasonCached computes.
        String iconMd5 = manifest.md5Hex(icon);
        // MD5("icon"), upper case as information.data holds it.
        assertEquals("BAEC6461B0D69DDE1B861AEFBE375D8A", iconMd5);
        String json = "{\"information\":[" + entry("Song", iconMd5, manifest.md5Hex(sample)) + "]}";
        write(new File(root, "season2/information.data"), json.getBytes(StandardCharsets.UTF_8));

        assertTrue(manifest.isSeasonCached(root.getPath(), 2));
        manifest.loadSeason(root.getPath(), 2);
        assertEquals("Song", GameState.enemyNames.get(0));
        assertEquals(Integer.valueOf(9), GameState.bonusLevels.get(0));
        // The icon's MD5 string is what achievementTexts is expected to hold for the entry.
        assertEquals(iconMd5, GameState.achievementTexts.get(0));

        // A changed sample no longer matches its MD5; a missing season has no cache.
        write(sample, "other".getBytes(StandardCharsets.UTF_8));
        // Same folder and information.data, but the sample's bytes no longer hash to sample_md5.
        assertFalse(manifest.isSeasonCached(root.getPath(), 2));
        // Season 3 has no folder at all under the root.
        assertFalse(manifest.isSeasonCached(root.getPath(), 3));
        // Nor is one whose information.data holds no list, its files as they were.
        write(sample, "sample".getBytes(StandardCharsets.UTF_8));
        write(new File(root, "season2/information.data"), "{}".getBytes(StandardCharsets.UTF_8));
        assertFalse(manifest.isSeasonCached(root.getPath(), 2));
    }

    @Test
    public void anEntryWithoutASampleMd5IsNotCachedAndLeavesTheListsEven() throws Exception {
        SeasonManifest manifest = new SeasonManifest();
        File root = tmp.getRoot();
        // Each file holds its own name, so neither entry's short MD5 values can match.
        for (String name : new String[]{"music_icon_0.kic", "music_sample_0.kmv", "music_icon_1.kic", "music_sample_1.kmv"}) {
            write(new File(root, "season2/" + name), name.getBytes(StandardCharsets.UTF_8));
        }
        // The replace strips sample_md5 from the second entry only, leaving the first complete.
        String json = "{\"information\":[" + entry("Song", "a", "b") + ","
                + entry("Other", "c", "d").replace(",\"sample_md5\":\"d\"", "") + "]}";
        write(new File(root, "season2/information.data"), json.getBytes(StandardCharsets.UTF_8));

        assertFalse(manifest.isSeasonCached(root.getPath(), 2));
        manifest.loadSeason(root.getPath(), 2);
        // Two entries in, one out: the lists stay the same length as each other.
        assertEquals(1, GameState.enemyNames.size());
        assertEquals(1, GameState.rewardNames.size());
    }
}
