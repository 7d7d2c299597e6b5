package app.scene;

import java.util.ArrayList;

/**
 * Static state shared across all scenes. Fields are plain statics with no synchronization.
 */
public final class GameState {
    // The folder the export and import browsers open ("" for the storage root).
    public static String browseFolder = "";
    // The file browsers list the primary storage, else the secondary one (SECONDARY_STORAGE).
    public static boolean primaryStorage = true;
    public static boolean musicOn = true;
    public static boolean vibrationOn = true;
    // Mutes the maker's button sounds; nothing turns it on yet.
    public static boolean muted;
    // Pref "preview": the song-select screen plays a preview of the chosen song.
    public static boolean previewOn = true;
    public static String countryCode = "US";
    public static int coinCount;
    // The chosen song of the season.
    public static int track;
    public static boolean isPaused;
    // Locks input: while it is set, buttons and notes ignore touches.
    public static boolean inputLocked;
    // One-shot flags the reset dialog, the panel close and the tile drag clear or raise.
    public static boolean resetPending;
    public static boolean confirmPending;
    public static boolean panelClosing;
    public static boolean isTileDrag;
    public static boolean tutorialDone;
    public static float volume;
    public static int lastIndex = -1;
    public static String sceneTitle;
    // Texts the maker reads for its header: the chart title and the song name shown top left.
    public static String title = "";
    public static String songName = "";
    public static boolean firstRun = true;
    public static float speedScale = 1.0f;
    public static float zoomScale = 1.0f;
    public static float elapsedTime;
    public static int retryCount;
    public static int timeLimit = 500;
    public static int bonusCount;
    public static int maxLives = 3;
    public static String[] serverUrls = new String[]{
            "http://host1.example/BBVM/BBVM_ver.json",
            "http://host2.example/BBVM/BBVM_ver.json",
            "http://host3.example/BBVM/BBVM_ver.json",
            "http://host4.example/BBVM/BBVM_ver.json",
            "https://host5.example/BBVM/BBVM_ver.json",
            "https://host6.example/BBVM/BBVM_ver.json"};

    /**
     * The URL the version check requests for one of serverUrls. The system property bbvm.mirror,
     * set by the start and the tests, points the six hosts at a local mirror: a base such as
     * "http://127.0.0.1:8765/" takes the place of scheme and host, and a comma-separated list gives
     * server i the i-th base (the last one repeats), so a test can have one server down.
     */
    public static String serverUrl(String url) {
        String mirror = System.getProperty("bbvm.mirror");
        if (mirror == null) return url;
        String[] bases = mirror.split(",");
        int i = java.util.Arrays.asList(serverUrls).indexOf(url);
        return bases[Math.min(Math.max(i, 0), bases.length - 1)] + url.substring(url.indexOf("/BBVM/") + 1);
    }
    public static int stageIndex = 0;
    public static ArrayList<String> ownedItems = new ArrayList<>();
    public static int rankIndex = 0;
    public static String rankLabel = "SS";
    public static int timerIndex = 0;
    public static double timerBase = 0;
    // The chart's base line: timerValue is the BPM, timerCount the video length in ms (-1 while
    // unknown), scoreBoost the "ttb" count of whole beats. timerIndex is the start in ms and
    // timerBase the pixels per ms (15 px a quarter beat), so 120 BPM gives 0.12. The maker reads
    // them under these names too.
    public static double timerValue = 0.0;
    public static int timerCount = 0;
    public static int scoreBoost = 0;
    // The maker's number of quarter-beat cells from the start to the end of the media (the play
    // screen counts its own in timerRate).
    public static double cubeCount = 0.0;
    // A cue starts comboLimit ms (plus the board's latency) before its beat, as the maker's
    // preview starts a note leadOffset + 300 ms early: the note grows in over 0.3 s.
    public static int comboLimit = 300;
    public static int leadOffset = 0;
    // The video position to resume at after the stage's pause, and whether its count-in runs.
    public static int pendingBonus = 0;
    public static boolean countingIn = false;
    public static int stepCount = 500;
    public static int phase = 0;
    public static boolean debugMode = false;
    public static boolean fpsCapEnabled = true;
    public static String listSeparator = "||";
    public static int comboCount = 0;
    public static String difficultyName = "EASY";
    public static String lastDifficulty = "";
    public static int hintCount = 0;
    public static int levelsCleared = 0;
    public static int keyCountA = 0;
    public static int keyCountB = 0;
    public static int keyCountC = 0;
    public static int keyCountD = 0;
    public static int keyCountE = 0;
    // Misses: ResultScreen's count, rank and MISS value.
    public static int keyCountF = 0;
    public static int keyCountG = 0;
    public static int keyCountH = 0;
    public static int keyCountI = 0;
    public static int keyCountJ = 0;
    public static boolean isNewRecord = false;
    /**
     * The chosen season, 0 to 7; 8 is the custom levels, for which computeDifficultyIndex always
     * returns 1.
     */
    public static int season = 8;
    public static double timerRate = 0.0;
    public static int timerRateCount = 0;
    public static double timerBaseValue = 0.0;
    public static int timerRateIndex = 0;
    public static double timerRateBase = 0.0;
    /**
     * Starts at 1 and is reset to 1. Listeners index with stepIndex - 1, so it must stay at least
     * 1.
     */
    public static int stepIndex = 1;
    public static int phaseIndex = 0;
    // The song or video in use and its type (mp3, wav, mp4, km3, km4, kmv), the copy converted
    // for the maker's editor, the level file opened, and the level's name and the file name it
    // is saved under (levelName + "." + saveExtension).
    public static String mediaPath = "";
    public static String convertedPath = "";
    public static String levelPath = "";
    public static String mediaType = "";
    public static String levelName = "";
    public static String saveFileName = "";
    // Read by the board's judgement before each score change; nothing sets it.
    public static String sessionTag = "";
    // A missed note costs life (bonusCount * 2 + 10) only while this is on.
    public static boolean penaltyEnabled = true;
    public static String saveExtension = "k4z";
    // The note-button skin: textures load from gfx/button<skinFolder>/ (button0 to button5).
    public static int skinFolder = 0;
    /**
     * Three rows of three colour components, each between 0 and 1.
     */
    public static float[][] colorTable = new float[][]{
            {0.8549f, 0.5686f, 0.1647f},
            {0.0f, 0.705f, 1.0f},
            {1.0f, 0.0f, 0.3725f}
    };
    public static int gridSize = 8;
    public static int tileSize = 32;
    // Height of the drawing surface in pixels: ClipBox turns its top-down y into GL's bottom-up
    // scissor y with it. The scene is 1280x720.
    public static int surfaceHeight = 720;
    public static ArrayList<String> stageNames = new ArrayList<>();
    public static ArrayList<Integer> stageScores = new ArrayList<>();
    public static ArrayList<String> itemNames = new ArrayList<>();
    public static ArrayList<String> itemIcons = new ArrayList<>();
    public static ArrayList<String> enemyNames = new ArrayList<>();
    public static ArrayList<String> enemyIcons = new ArrayList<>();
    public static ArrayList<Integer> enemyScores = new ArrayList<>();
    public static ArrayList<Integer> bonusScores = new ArrayList<>();
    public static ArrayList<Integer> bonusLevels = new ArrayList<>();
    public static ArrayList<String> messageQueue = new ArrayList<>();
    public static ArrayList<String> messageTexts = new ArrayList<>();
    public static ArrayList<String> achievementNames = new ArrayList<>();
    public static ArrayList<String> achievementIds = new ArrayList<>();
    public static ArrayList<String> achievementTexts = new ArrayList<>();
    public static ArrayList<String> rewardNames = new ArrayList<>();
    public static ArrayList<String> rewardTexts = new ArrayList<>();
    public static ArrayList<Integer> rewardIds = new ArrayList<>();
    public static ArrayList<String> logEntries = new ArrayList<>();
    public static int slotA = 0;
    public static int slotB = 0;
    public static int slotC = 0;
    public static int slotD = 0;
    public static int slotE = 0;
    public static int slotF = 0;

    /**
     * With season at 8, its default, the result is always 1. Otherwise EASY gives 0, NORMAL gives
     * 1 and any other name gives 2. difficultyName must then be non-null.
     */
    public static int computeDifficultyIndex() {
        if (season != 8) {
            return difficultyName.equals("EASY") ? 0 : (difficultyName.equals("NORMAL") ? 1 : 2);
        }
        return 1;
    }

    /**
     * Maps rankIndex 0 to 6 onto SS, S, A, B, C, D, E and stores it in rankLabel. For example, 3
     * gives B. Other indexes return rankLabel unchanged.
     */
    public static String computeRank() {
        if (rankIndex == 0) {
            rankLabel = "SS";
        } else if (rankIndex == 1) {
            rankLabel = "S";
        } else if (rankIndex == 2) {
            rankLabel = "A";
        } else if (rankIndex == 3) {
            rankLabel = "B";
        } else if (rankIndex == 4) {
            rankLabel = "C";
        } else if (rankIndex == 5) {
            rankLabel = "D";
        } else if (rankIndex == 6) {
            rankLabel = "E";
        }
        return rankLabel;
    }

    /**
     * Clears per-round tags and timer values. stepIndex goes back to 1, not 0, so stepIndex - 1
     * stays a valid index.
     */
    public static void resetRoundValues() {
        levelName = "";
        mediaType = "";
        convertedPath = "";
        mediaPath = "";
        timerRate = 0.0;
        timerRateIndex = 0;
        levelPath = "";
        saveFileName = "";
        phase = 0;
        timerRateCount = 0;
        timerBaseValue = 0.0;
        timerRateBase = 0.0;
        stepIndex = 1;
        // The maker's readable files read its step as stepCount.
        stepCount = 1;
        phaseIndex = 0;
    }

    /**
     * Lists are cleared in place rather than replaced, so any held reference sees them empty.
     * maxLives returns to 3 and stageIndex to 0.
     */
    public static void resetSession() {
        maxLives = 3;
        stageIndex = 0;
        itemNames.clear();
        itemIcons.clear();
        messageQueue.clear();
        enemyNames.clear();
        achievementNames.clear();
        achievementIds.clear();
        achievementTexts.clear();
        enemyScores.clear();
        bonusScores.clear();
        bonusLevels.clear();
        messageTexts.clear();
        enemyIcons.clear();
        stageNames.clear();
        stageScores.clear();
        rewardNames.clear();
        rewardTexts.clear();
        rewardIds.clear();
        logEntries.clear();
        ownedItems.clear();
        levelsCleared = 0;
        comboCount = 0;
    }

    /**
     * Rank returns to 0 and SS, and timeLimit to 500, matching the field initializers.
     */
    public static void resetGameState() {
        isNewRecord = false;
        rankIndex = 0;
        rankLabel = "SS";
        keyCountA = 0;
        keyCountB = 0;
        keyCountC = 0;
        keyCountD = 0;
        keyCountE = 0;
        keyCountF = 0;
        keyCountG = 0;
        keyCountH = 0;
        // The best combo, which the result shows, starts again with the round too.
        keyCountI = 0;
        keyCountJ = 0;
        timeLimit = 500;
        bonusCount = 0;
    }
}
