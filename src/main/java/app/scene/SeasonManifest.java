/*
 * Reads a season folder under a scene path, where information.data holds a JSON "information"
 * array with one object per entry. isSeasonCached checks each entry's icon and sample files
 * against the MD5 strings stored there, using md5Hex for the hashing. loadSeason reads the same
 * file and passes its text to parseSeasonInfo, which refills eleven static GameState lists in
 * parallel. Those lists are shared state: each parse clears them first and then appends one value
 * per entry.
 */
package app.scene;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeasonManifest {
    /**
     * Returns false when information.data is missing or its JSON can't be read, or when an icon or
     * sample file is absent or its hash differs. An IOException, or an empty list, leaves the
     * result true.
     */
    public final boolean isSeasonCached(String scenePath, int seasonIndex) {
        // The path is scenePath, then "/season" plus the index, then "/information.data". For
        // scenePath "/data" and index 2 this gives /data/season2/information.data.
        File infoFile = new File(scenePath + "/season" + seasonIndex + "/information.data");
        // valid starts true and is only ever set to false, so one failure is enough for a false
        // result. An IOException leaves valid as it stood when the exception was thrown.
        boolean valid = true;
        try {
            if (!infoFile.exists()) {
                return false;
            }
            try (FileInputStream fis = new java.io.FileInputStream(infoFile)) {
                java.nio.channels.FileChannel channel = fis.getChannel();
                // The whole file is mapped read-only and decoded as UTF-8 once. Both parsing
                // passes below reuse that text.
                java.nio.MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                CharSequence readJsonFileContent = java.nio.charset.StandardCharsets.UTF_8.decode(mappedByteBuffer);

                List<String> iconMd5List = new ArrayList<>();
                try {

                    // A missing "information" key, a non-object entry or an entry without icon_md5
                    // throws JSONException, which sets valid to false.
                    JSONArray information1 = new JSONObject(String.valueOf(readJsonFileContent)).getJSONArray("information");

                    if (information1 != null && information1.length() > 0) {
                        for (int i = 0; i < information1.length(); i++) {
                            iconMd5List.add(information1.getJSONObject(i).getString("icon_md5"));
                        }
                    }
                } catch (org.json.JSONException e2) {
                    e2.printStackTrace();
                    valid = false;
                }

                List<String> sampleMd5List = new ArrayList<>();
                try {

                    // The same text is parsed a second time to collect sample_md5 values in entry
                    // order, so index i in both lists refers to the same entry.
                    JSONArray information2 = new JSONObject(String.valueOf(readJsonFileContent)).getJSONArray("information");

                    if (information2 != null && information2.length() > 0) {
                        for (int i = 0; i < information2.length(); i++) {
                            sampleMd5List.add(information2.getJSONObject(i).getString("sample_md5"));
                        }
                    }
                } catch (org.json.JSONException e2) {
                    e2.printStackTrace();
                    valid = false;
                }

                // If either list is empty, no file is checked and valid keeps its current value.
                // An empty information array therefore leaves the result true.
                if (iconMd5List.size() > 0 && sampleMd5List.size() > 0) {
                    for (int i = 0; i < iconMd5List.size(); i++) {
                        File iconFile = new File(scenePath + "/season" + seasonIndex + "/music_icon_" + i + ".kic");
                        // The loop does not break on a mismatch, so every listed file is still
                        // hashed. md5Hex returns uppercase hex or null, and a stored hash matches
                        // only if it equals that string exactly. A null result never matches.
                        if (!iconFile.exists() || !iconMd5List.get(i).equals(md5Hex(iconFile))) {
                        valid = false;
                        }
                        // Files are numbered from 0 by entry index. The first entry uses
                        // music_icon_0.kic and music_sample_0.kmv.
                        File sampleFile = new File(scenePath + "/season" + seasonIndex + "/music_sample_" + i + ".kmv");
                        // The i >= sampleMd5List.size() test comes first, and || stops evaluation
                        // there, so get(i) is never called out of range when fewer sample hashes
                        // than icon hashes were collected.
                        if (i >= sampleMd5List.size() || !sampleFile.exists() || !sampleMd5List.get(i).equals(md5Hex(sampleFile))) {
                        valid = false;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Clears eleven GameState lists, then appends one value per entry to each of them, so index i
     * in every list describes entry i.
     */
    public final void parseSeasonInfo(String json) {

        // The lists are cleared before parsing, so a failure on the first entry leaves them all
        // empty rather than holding the previous season's values.
        GameState.enemyNames.clear();
        GameState.enemyScores.clear();
        GameState.bonusScores.clear();
        GameState.bonusLevels.clear();
        GameState.messageQueue.clear();
        GameState.achievementNames.clear();
        GameState.messageTexts.clear();
        GameState.achievementIds.clear();
        GameState.achievementTexts.clear();
        GameState.rewardNames.clear();
        GameState.enemyIcons.clear();
        System.out.println("存入数据");

        try {
            JSONArray information = new JSONObject(json).getJSONArray("information");

            if (information != null && information.length() > 0) {
                for (int i = 0; i < information.length(); i++) {
                    // All eleven fields are read into locals before any list is changed. An entry
                    // that throws on a missing key therefore adds nothing to any list.
                    JSONObject entry = information.getJSONObject(i);
                    String name = entry.getString("name");
                    String icon = entry.getString("information");
                    // easy, normal and hard are stored as JSON strings. A non-numeric value throws
                    // NumberFormatException, which is not a JSONException, so the catch below does
                    // not handle it and it propagates to the caller.
                    int easy = Integer.parseInt(entry.getString("easy"));
                    int normal = Integer.parseInt(entry.getString("normal"));
                    int hard = Integer.parseInt(entry.getString("hard"));
                    String rankId = entry.getString("rank_id");
                    String size = entry.getString("size");
                    String iconMd5 = entry.getString("icon_md5");
                    String sampleMd5 = entry.getString("sample_md5");
                    String dataMd5 = entry.getString("data_md5");
                    String mvMd5 = entry.getString("mv_md5");
                    GameState.enemyNames.add(name);
                    GameState.enemyIcons.add(icon);
                    GameState.enemyScores.add(easy);
                    GameState.bonusScores.add(normal);
                    GameState.bonusLevels.add(hard);
                    GameState.messageQueue.add(rankId);
                    GameState.achievementIds.add(size);
                    GameState.achievementTexts.add(iconMd5);
                    GameState.rewardNames.add(sampleMd5);
                    GameState.achievementNames.add(dataMd5);
                    GameState.messageTexts.add(mvMd5);
                }
            }
        } catch (org.json.JSONException e) {
            // A JSONException partway through leaves the earlier entries added. The lists keep
            // equal lengths.
            e.printStackTrace();
        }
    }

    /**
     * Returns the file's MD5 as uppercase hex, two characters per digest byte. It returns null if
     * the file is absent or if any exception occurs while hashing.
     */
    public final String md5Hex(File file) {
        if (!file.exists() ) return null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (FileInputStream in = new FileInputStream(file);
                 java.security.DigestInputStream digestIn = new DigestInputStream(in, digest)) {
                byte[] buffer = new byte[1024];
                while (digestIn.read(buffer) > 0);
                byte[] result = digestIn.getMessageDigest().digest();

                StringBuilder sb = new StringBuilder(result.length * 2);
                for (byte b : result) {
                    // Masking with 0xff maps a negative byte to 0 to 255. Values below 0x10 get a
                    // leading zero, so 0x0a becomes "0a" and not "a".
                    int i = b& 0xff;
                    if (i < 0x10) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(i));
                }

                return sb.toString().toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads scenePath/seasonN/information.data and passes its text to parseSeasonInfo. If the file
     * is missing, the method returns before GameState is touched, so the previous lists stay in
     * place.
     */
    public final void loadSeason(String scenePath, int seasonIndex) {

        File infoFile = new File(scenePath + "/season" + seasonIndex + "/information.data");
        try {
            if (!infoFile.exists()) {
                return;
            }
            try (FileInputStream fis = new java.io.FileInputStream(infoFile)) {
                java.nio.channels.FileChannel channel = fis.getChannel();
                java.nio.MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                CharSequence readJsonFileContent = java.nio.charset.StandardCharsets.UTF_8.decode(mappedByteBuffer);
                parseSeasonInfo(String.valueOf(readJsonFileContent));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
