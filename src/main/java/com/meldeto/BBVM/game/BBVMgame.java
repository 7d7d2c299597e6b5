package com.meldeto.BBVM.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.engine.Export_activity;
import com.meldeto.BBVM.engine.FileBrowserActivity;
import com.meldeto.BBVM.engine.FullScreen;
import com.meldeto.BBVM.engine.ImportFileBrowserActivity;
import com.meldeto.BBVM.engine.Save_edittext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import animation.BillingManager;
import animation.BlankBitmap;
import animation.DispatchTask;
import animation.GuardedRunner;
import animation.OutlinedText;
import animation.TaskRunner;
import animation.TileAnimation;
import app.fragment.ActionRecorder;
import app.game.GameActivity;
import app.progress.ProgressStore;
import app.progress.SaveRecord;
import app.scene.ButtonPanel;
import app.scene.FlowCallback;
import app.scene.GameBoard;
import app.scene.GameScene;
import app.scene.GameState;
import app.scene.GameUpdater;
import app.scene.LoadingScreen;
import app.scene.MarkerInterface;
import app.scene.MenuScene;
import app.scene.PreparedListener;
import app.scene.LoadTask;
import app.scene.ResultScreen;
import app.scene.SkipInputHandler;
import app.scene.StageScreen;
import app.scene.TransitionTask;
import app.scene.TutorialScreen;
import app.scene.UiAssetManager;
import atlas.TextureAtlas;
import entity.Actor;
import games.services.RankingClient;
import layout.LayoutInfo;
import region.TextureRegion;
import shape.BarSprite;
import shape.CellSprite;
import sprite.Scroller;
import sprite.Sprite;
import support.Clock;
import text.Font;
import text.Label;
import text.Label2;
import texture.TextContext;
import texture.TextureFormat;
import util.EntityUtils;
import world.World;

/**
 * The game's activity and hub. GameActivity (onCreate, initGame) builds the engine, the scene and
 * every screen into these fields; the screens call back through the methods below, mostly with
 * numbered actions. Work that touches the scene from another thread is posted to the engine;
 * work that needs the UI thread (video, activities, toasts, billing) goes through displayHandler.
 */
public final class BBVMgame extends GameActivity implements MarkerInterface {
    // Request codes of the activities started for a result (9004 is the sign-in resolution that
    // PurchaseListener starts).
    public static final int FILE_REQUEST = 1;
    public static final int SAVE_REQUEST = 2;
    public static final int PERMISSION_REQUEST = 3;
    public static final int IMPORT_REQUEST = 4;
    public static final int EXPORT_REQUEST = 5;

    // Mirror bases from the version file: "host" (data archives) and "mvhost" (videos, customs).
    public static ArrayList<String> recentSongs = new ArrayList<>();
    public static ArrayList<String> recentMaps = new ArrayList<>();
    public static ArrayList<String> nameList = new ArrayList<>();

    public LayoutInfo layoutInfo;
    public World audioEngine;
    public BillingManager accountManager;
    public UiAssetManager audioController;
    public ProgressStore saveManager;
    public ActionRecorder loader;
    // What AudioVisualizer needs to capture the song while it runs.
    public String[] permissions = {"android.permission.RECORD_AUDIO"};
    public GameUpdater menuController;
    public TutorialScreen musicLoader;
    public LoadingScreen tutorialOverlay;
    public ButtonPanel transitionScreen;
    public MenuScene soundHub;
    public GameScene seasonScreen;
    public StageScreen selectScreen;
    public ResultScreen rankScreen;
    public GameBoard seasonScreen2;
    public FullScreen videoView;

    public Font largeFont;
    public Font mediumFont;
    public Font smallFont;
    public Font captionFont;
    public Font bodyFont;
    public OutlinedText uiFont;
    // The warning screen's invisible sprite and its texture; DispatchTask2 drops both.
    public TextureAtlas glTexture;
    public TextureRegion glFont;

    public Sprite playSprite;
    public SkipInputHandler fadeShape;
    public Label2 titleText;
    public Label2 subtitleText;
    public BarSprite fadeOverlay;
    public GuardedRunner dialogOverlay;
    public GuardedRunner payOverlay;
    public GuardedRunner editorOverlay;
    public Actor overlay;

    // The registries the screens fill and DispatchTask kind 1 empties.
    public final ArrayList<Sprite> menuSprites = new ArrayList<>();
    public final ArrayList<TileAnimation> stageSprites = new ArrayList<>();
    public final ArrayList<BarSprite> overlaySprites = new ArrayList<>();
    public final ArrayList<Label> textLabels = new ArrayList<>();
    public final ArrayList<Label2> buttonLabels = new ArrayList<>();
    public final ArrayList<CellSprite> shapeSprites = new ArrayList<>();
    public final ArrayList<Sprite> labelSprites = new ArrayList<>();
    public final ArrayList<Label2> gaugeSprites = new ArrayList<>();
    public final ArrayList<Sprite> stageTiles = new ArrayList<>();
    public final ArrayList<Integer> unlockedSeasons = new ArrayList<>();
    public final ArrayList<CellSprite> lineSprites = new ArrayList<>();
    public final ArrayList<Sprite> hudSprites = new ArrayList<>();
    public final ArrayList<Sprite> buttonList = new ArrayList<>();
    public final ArrayList<Sprite> iconSprites = new ArrayList<>();
    public final ArrayList<TileAnimation> tileSprites = new ArrayList<>();
    public final ArrayList<TileAnimation> extraSprites = new ArrayList<>();

    // Whether each season 0 to 7 is owned, from the activate table and restored purchases.
    public final ArrayList<Boolean> seasonFlags = new ArrayList<>();
    public boolean isLoading;
    // The local data version (preference "version").
    public int retryCount;
    // 9220 while a chart opened in the maker waits for its media to be prepared.
    public int pendingRequestCode = -1;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler displayHandler = new Handler(Looper.getMainLooper(), this::onDisplayMessage);

    /** Holds the game for PreparedListener while a maker chart's media is prepared. */
    public static final class GameCallback {
        public final BBVMgame owner;

        public GameCallback(BBVMgame owner) {
            this.owner = owner;
        }
    }

    /** Holds the game for TaskRunner kind 16, which hides its overlay. */
    public static final class OverlayListener {
        public final BBVMgame outer;

        public OverlayListener(BBVMgame outer) {
            this.outer = outer;
        }
    }

    /** The video plays in a view under the game's surface, which draws over it. */
    @Override
    public void initSurfaceView() {
        super.initSurfaceView();
        videoView = new FullScreen(this, null);
        ((ViewGroup) surfaceView.getParent()).addView(videoView, 0, new FrameLayout.LayoutParams(-1, -1, 17));
    }

    /** Makes the fonts (system typefaces) and the warning screen's blank texture. */
    public final void loadFonts() {
        largeFont = registerFont(new Font(new TextContext(512, 512), Typeface.DEFAULT_BOLD, 40.0f));
        mediumFont = registerFont(new Font(new TextContext(512, 512), Typeface.DEFAULT_BOLD, 32.0f));
        smallFont = registerFont(new Font(new TextContext(512, 512), Typeface.DEFAULT, 20.0f));
        captionFont = registerFont(new Font(new TextContext(512, 512), Typeface.DEFAULT, 28.0f));
        bodyFont = registerFont(new Font(new TextContext(256, 256), Typeface.DEFAULT_BOLD, 30.0f));
        uiFont = (OutlinedText) registerFont(new OutlinedText(new TextContext(512, 512), Typeface.DEFAULT_BOLD, 36.0f));
        glTexture = new TextureAtlas(2048, 1024, TextureFormat.DEFAULT);
        glFont = Clock.loadRegion(glTexture, new BlankBitmap(1280, 720));
        engine.textureManager.loadTexture(glTexture);
    }

    // The engine reloads the fonts it manages after the GL context is lost.
    private Font registerFont(Font font) {
        engine.textureManager.loadTexture(font.texture);
        engine.fontManager.fonts.add(font);
        return font;
    }

    /** Empties <external files>/temp: unpacked levels, maker caches, download staging. */
    public final void clearTempCache() {
        deleteContents(new File(getExternalFilesDir(null), "temp"));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    public final boolean hasPermission(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestPermissions(String[] permissions) {
        requestPermissions(permissions, PERMISSION_REQUEST);
    }

    /**
     * A refused storage permission opens PermissionsActivity, whose result 1 ends the game. The
     * microphone (the maker's AudioVisualizer) may be refused: the editor goes on without it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !permissions[i].equals("android.permission.RECORD_AUDIO")) {
                startActivityForResult(new Intent(this, PermissionsActivity.class), PERMISSION_REQUEST);
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST && resultCode == 1) {
            finish();
        } else if (requestCode == 9004) {
            // The games service's sign-in resolution: signed in now, or the sign-in failed.
            if (resultCode == RESULT_OK) {
                accountManager.login();
            } else {
                handleMenuAction(4);
            }
        } else if (requestCode == FILE_REQUEST && resultCode == 2 && data.getIntExtra("buy", 0) == 0) {
            openFile(data.getStringExtra("file"));
        } else if (requestCode == FILE_REQUEST && resultCode == 2) {
            // A media file picked outside maker mode: the offer to buy the maker.
            if (accountManager.connectThenQuery("maker")) {
                accountManager.querySkuDetails("maker");
            }
        } else if (requestCode == FILE_REQUEST) {
            // The picker closed without a file: the maker's intro shows again.
            seasonScreen2.setStage(1);
        } else if (requestCode == EXPORT_REQUEST && resultCode == 2) {
            // The maker's chart, written as <name>.btm into the chosen folder.
            seasonScreen2.cellData.saveXml(seasonScreen2.attempts, data.getStringExtra("path"), data.getStringExtra("filename"));
        } else if (requestCode == IMPORT_REQUEST && resultCode == 2) {
            importChart(data.getStringExtra("file"));
        }
        // Save_edittext (SAVE_REQUEST) answers 1 saved or 2 cancelled; the maker goes on either
        // way: the level is in custom/, and a cancel has emptied temp/makercache itself.
    }

    /** An imported chart takes the place of the maker's chart, which the maker reloads (stage 8). */
    private void importChart(String file) {
        File chart = new File(getExternalFilesDir(null), "temp/editorcache/info.btm");
        chart.getParentFile().mkdirs();
        try {
            Files.copy(new File(file).toPath(), chart.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            showLoadErrorToast();
            return;
        }
        seasonScreen2.setStage(8);
    }

    /**
     * Opens a file picked for the maker under the loading screen: a level is unpacked by TaskRunner
     * kind 3; a video or audio file is converted by FFmpeg into temp/makercache (FlowCallback
     * kinds 0 and 1 take over).
     */
    private void openFile(String file) {
        String type = file.substring(file.lastIndexOf('.') + 1);
        String cache = getExternalFilesDir(null).getPath() + "/temp/makercache/";
        setTransitionVisible(0);
        if (type.equals("k4z") || type.equals("k3z")) {
            GameState.levelPath = file;
            seasonScreen2.statusText = type;
            // A level is saved again as its own type: a .k3z holds info.km3, a .k4z info.km4.
            GameState.saveExtension = type;
            new Thread(new TaskRunner(seasonScreen2, 3)).start();
            return;
        }
        new File(cache).mkdirs();
        if (type.equals("mp3") || type.equals("wav")) {
            GameState.convertedPath = cache + "temp.wav";
            GameState.mediaType = type;
            GameState.saveExtension = "k3z";
            a0.UserSession.runFfmpeg("-y -hide_banner -i \"" + file + "\" -ac 2 -f wav \"" + cache + "temp.wav\"", new FlowCallback(this, file, 1));
        } else {
            a0.UserSession.runFfmpeg("-y -hide_banner -i \"" + file + "\" \"" + cache + "temp.mp4\"", new FlowCallback(this, file, 0));
        }
    }

    /**
     * 0: the file browser of the maker, which offers every media file only in maker mode; 1 the
     * chart import and 2 the chart export, for the maker's menu buttons.
     */
    public final void openActivity(int activity) {
        if (activity == 0) {
            startActivityForResult(new Intent(this, FileBrowserActivity.class).putExtra("maker", isMakerMode()), FILE_REQUEST);
        } else if (activity == 1) {
            startActivityForResult(new Intent(this, ImportFileBrowserActivity.class), IMPORT_REQUEST);
        } else if (activity == 2) {
            startActivityForResult(new Intent(this, Export_activity.class), EXPORT_REQUEST);
        }
    }

    /** 0: the file browser on the SD card (GameState.primaryStorage is false). */
    public final void switchScene(int scene) {
        openActivity(scene);
    }

    /** 1: names and saves the chart written to temp/makercache as a custom level. */
    public final void loadMakerCache(int mode) {
        if (mode == 1) {
            startActivityForResult(new Intent(this, Save_edittext.class), SAVE_REQUEST);
        }
    }

    /** Runs a numbered UI message on the main thread (video, billing). */
    public final void postMessage(int what) {
        displayHandler.sendEmptyMessage(what);
    }

    private boolean onDisplayMessage(Message message) {
        switch (message.what) {
            case 0:
                // On the play screen 0 (a season song) and 5 (a custom level) start the round
                // (ExitClickHandler): the video plays. After the pause panel's retry
                // (ResetGameCallback, the round stopped) the round is built again from the start.
                if (GameState.lastIndex == 2) {
                    playRound();
                    break;
                }
                // Sent once the save database exists: read which seasons are owned, then restore
                // purchases from billing (onMenuCommand per product).
                seasonFlags.clear();
                for (int i = 0; i < 8; i++) {
                    seasonFlags.add(saveManager.getActivate("season" + i) == 1);
                }
                accountManager.startConnection();
                break;
            case 1:
                // Song preview in the season screen; its end is no round's end.
                videoView.setOnCompletionListener(null);
                videoView.setVideoPath(getExternalFilesDir(null).getPath() + "/season" + GameState.season + "/music_sample_" + GameState.track + ".kmv");
                videoView.start();
                break;
            case 2:
                videoView.stopPlayback();
                break;
            case 5:
                playRound();
                break;
            case 4:
            case 7:
                // The song's video (4) or the custom level's media (7) for play; the play screen
                // is built on the engine's thread and reads the chart once the video is prepared.
                videoView.setVideoPath(GameState.mediaPath);
                // The media's end ends the round (a game over ends it before: BeatUpdater).
                videoView.setOnCompletionListener(player -> engine.post(() -> {
                    if (!GameState.inputLocked) {
                        // As BeatUpdater's game over: the board's pending effects post nothing more.
                        selectScreen.hud.paused = true;
                        selectScreen.finishRound();
                    }
                }));
                final int mode = message.what == 4 ? 0 : 1;
                engine.post(() -> selectScreen.buildScreen(mode));
                break;
            case 6:
                // An opened level with a chart: once prepared, GameCallback has the maker read it.
                pendingRequestCode = 9220;
                videoView.setOnPreparedListener(new PreparedListener(new GameCallback(this), 1));
                videoView.setVideoPath(GameState.mediaPath);
                break;
            case 8:
                // The result's retry: its exit with mode 0 plays the song again (ResetLevelAction).
                engine.post(() -> rankScreen.startAnimations(0));
                break;
            case 10:
                // The maker's player, let go when a preview stopped (GameBoard.refresh): the media
                // is prepared again for the next preview, which sets its speed.
                videoView.setOnPreparedListener(new PreparedListener(seasonScreen2, 0));
                videoView.setVideoPath(GameState.mediaPath);
                break;
            case 11:
                // Media converted by FFmpeg; then as 9.
                setTransitionVisible(1);
            case 9:
                // New media without a chart: the maker asks for the BPM.
                videoView.setOnPreparedListener(new PreparedListener(seasonScreen2, 0));
                videoView.setVideoPath(GameState.mediaPath);
                seasonScreen2.setStage(4);
                break;
        }
        return true;
    }

    /** Download and version-check states, told from the updater's threads to the title menu. */
    public final void updateSceneText(int code, float progress, int season, int part, String name) {
        engine.post(() -> {
            // The title's codes (0 to 4 and 10) count only while its check is open: after a
            // cancel, a version file that still arrives changes nothing.
            if ((code < 5 || code == 10) && GameState.lastIndex != 3) {
                return;
            }
            switch (code) {
                case 0:
                    soundHub.changeState(3);
                    break;
                case 1:
                    BarSprite bar = soundHub.progressBars.get(0);
                    Label percent = soundHub.labels.get(2);
                    soundHub.progressBars.get(1).setScaleX(progress);
                    percent.setText((int) (progress * 100.0f) + "%");
                    EntityUtils.setPositionCentered(percent.height, 2.0f, bar.y + bar.height / 2.0f, percent, bar.x + bar.width / 2.0f - percent.width / 2.0f);
                    break;
                case 3:
                    // The version is read: season 0's data is fetched (its progress on the panel)
                    // until it is unpacked, then the server's custom levels and the other seasons'
                    // data are queued for the season screen to fetch, and the season screen follows.
                    String base = getExternalFilesDir(null).getPath();
                    if (!menuController.cacheChecker.isSeasonCached(base, 0)) {
                        menuController.download(0, 0, 0, 0, 0, 0, GameState.stageNames.get(0), recentSongs.get(0) + "game_information_0.kz", base, "game_information_0.kz");
                        break;
                    }
                    for (int k = 0; k < GameState.logEntries.size(); k++) {
                        if (!menuController.isCustomQueued(k) && !menuController.activeCustoms.contains(k)) {
                            menuController.queueCustom(k, k);
                        }
                    }
                    for (int id = 1; id < GameState.stageNames.size(); id++) {
                        if (!menuController.cacheChecker.isSeasonCached(base, id) && !menuController.isGameQueued(id) && !menuController.activeGames.contains(id)) {
                            menuController.queueGame(id);
                        }
                    }
                    soundHub.changeState(1);
                    break;
                case 10:
                    // Every version server failed.
                    soundHub.changeState(2);
                    printResource(R.string.ERROR_NETWORK);
                    break;
                case 6:
                case 7:
                case 8:
                    seasonScreen.showDownload(code, progress, season, part);
                    break;
                // 4 (archive verified), 5 (a season installed) and 9 (a custom level downloaded)
                // are not placed.
            }
        });
    }

    /** 2: leaves the warning screen for the title menu. */
    public final void changeState(int state) {
        if (state == 2) {
            soundHub.buildScene();
        }
    }

    /** (5, 0) after the warning screen when not signed in: the privacy and sign-in dialog. */
    public final void openScene(int scene, int mode) {
        if (scene == 5) {
            transitionScreen.buildPanel();
        }
    }

    /**
     * The dialog's outcomes (lastIndex 12 while it is open): 2 signed in (LoginPurchaseListener,
     * or the dialog's OK when already signed in) and 5 its cancel leave it for the title menu;
     * 4, a failed sign-in, shows the sign-in offer again. The silent check at start also ends in
     * 2 or 4, before the dialog exists, and changes nothing. 3 opens the ranking. 7 and 8, the
     * OK of the dialog over the season screen and the maker (openBack), leave them for the title
     * as their own exits do. 99: meaning not found.
     */
    public final void handleMenuAction(int action) {
        if (action == 7) {
            // As the title left for the season screen (ExitToSceneListener): the preview stops,
            // the screen goes with its textures (lastIndex 1), and the season screen's transition
            // (TransitionTask, SceneTransitionTask) ends the music and brings the title.
            postMessage(2);
            seasonScreen.camera.clearTouchAreas();
            removeSprite(seasonScreen.root);
            engine.post(new TransitionTask(seasonScreen, 1, 1));
            return;
        }
        if (action == 8) {
            // The maker's MENU, EXIT: TransitionTask mode 1 empties its caches and brings the title.
            seasonScreen2.scene.clearTouchAreas();
            seasonScreen2.runStep(1);
            return;
        }
        if (action == 3) {
            // The ranking (the season screen's ranking entry, signed in): the games service's
            // leaderboards screen, started for its result by PurchaseListener (9004).
            RankingClient.getInstance(this).getAllLeaderboardsIntent().addOnSuccessListener(accountManager.purchaseListener);
            return;
        }
        engine.post(() -> {
            if (GameState.lastIndex != 12) {
                return;
            }
            if (action == 2) {
                transitionScreen.scheduleUpdate();
                changeState(2);
            } else if (action == 5) {
                changeState(2);
            } else if (action == 4) {
                transitionScreen.layoutButtons();
            }
        });
    }

    /**
     * (7, 0) from the season screen's purchase button: buys the chosen season's product through
     * billing, on the UI thread; the flow ends in onMenuCommand.
     */
    public final void dispatchAction(int action, int arg) {
        String productId = "season" + GameState.season;
        runOnUiThread(() -> {
            if (accountManager.connectThenQuery(productId)) {
                accountManager.querySkuDetails(productId);
            }
        });
    }

    /**
     * 5 when a round starts (ExitClickHandler, which then starts the video only while no tutorial
     * is open): the play tutorial at the first round. 98 when that tutorial closes: the round it
     * held starts, as ExitClickHandler would have started it. 99 when the season screen's first
     * tutorial closes: its second follows, once the first is torn down. 3 and 4: meaning not found.
     */
    public final void onSeasonRequest(int request) {
        if (request == 5) {
            showHowToPlay(3);
        } else if (request == 98) {
            postMessage(selectScreen.missCount == 0 ? 0 : 5);
        } else if (request == 99) {
            engine.post(() -> showHowToPlay(5));
        }
    }

    /**
     * Opens a how-to-play tutorial on the first visit of the screen it explains, while its
     * preference is unset and no other is open: 0 to 2 the maker's (its intro, its editor, its
     * menu), 3 play's, 4 and 5 the season screen's. GameState.tutorialDone holds the screen's
     * touches until the tutorial's last page is closed (TaskRunner kind 2).
     */
    public final void showHowToPlay(int tutorial) {
        int[] seen = {GameState.slotA, GameState.slotB, GameState.slotC, GameState.slotD, GameState.slotE, GameState.slotF};
        if (seen[tutorial] != 0 || GameState.tutorialDone) {
            return;
        }
        GameState.tutorialDone = true;
        audioController.loadHowToPlayTextures(tutorial < 3 ? 0 : tutorial == 3 ? 2 : 1);
        if (tutorial == 0) {
            musicLoader.buildMakerHtp1Screen();
        } else if (tutorial == 1) {
            musicLoader.buildMakerHtp2Screen();
        } else if (tutorial == 2) {
            musicLoader.buildMakerHtp3Screen();
        } else if (tutorial == 3) {
            musicLoader.buildPlayHtpScreen();
        } else if (tutorial == 4) {
            musicLoader.buildSelectHtp1Screen();
        } else {
            musicLoader.buildSelectHtp2Screen();
        }
    }

    /** The season screen's difficulty buttons: 1 EASY, 2 NORMAL, 3 HARD; the screen reads the name. */
    public final void selectMode(int mode) {
        GameState.difficultyName = new String[]{"EASY", "NORMAL", "HARD"}[mode - 1];
    }

    // 1 when the maker's timeline is built: meaning not found.
    public final void setMode(int mode) {
    }

    /**
     * The play screen's HUD: 0 the gauge, as wide as GameState.timeLimit is of its 500; 1 the
     * score label, GameState.keyCountG.
     */
    public final void updateHud(int part) {
        if (part == 0) {
            selectScreen.buttons.get(9).setScaleX(GameState.timeLimit / 500.0f);
        } else {
            selectScreen.labels.get(0).setText(String.valueOf(GameState.keyCountG));
        }
    }

    // 20 when the play board is cleared: meaning not found.
    public final void onNotesCleared(int count) {
    }

    /** A better HARD score (the result screen) goes to the song's leaderboard on the games service. */
    public final void uploadRecord() {
        RankingClient.getInstance(this).submitScore("season" + GameState.season + "_" + GameState.track, GameState.keyCountG);
    }

    /** A purchase restored or bought: the product id is the key of its activate row. */
    public final void onMenuCommand(String productId) {
        if (productId.equals("fail")) {
            printResource(R.string.purchase_failed);
        } else {
            saveManager.activateSeason(1, productId);
            if (productId.startsWith("season")) {
                seasonFlags.set(Integer.parseInt(productId.substring(6)), true);
            }
        }
        // The purchase button hid the season screen for the purchase: it shows again, its button
        // as the season now stands. The maker's buy prompt (the picker's buy=1) left its intro for
        // the picker: the intro comes back, as when the picker closes without a file.
        engine.post(() -> {
            if (GameState.lastIndex == 1) {
                seasonScreen.showAfterPurchase();
            } else if (GameState.lastIndex == 8) {
                seasonScreen2.setStage(1);
            }
        });
    }

    public final boolean isMakerMode() {
        return saveManager.getActivate("maker") == 1;
    }

    public final boolean isSignedIn() {
        return accountManager.isLoggedIn();
    }

    public final void signInSilently() {
        accountManager.login();
    }

    public final boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public final void printResource(int resId) {
        runOnUiThread(() -> Toast.makeText(this, resId, Toast.LENGTH_SHORT).show());
    }

    public final void showInvalidFileNameToast() {
        printResource(R.string.invalid_file_name);
    }

    public final void showLoadErrorToast() {
        printResource(R.string.load_error);
    }

    public final String getSecondaryStorage() {
        return GameBoard.secondaryStorageOf(seasonScreen2);
    }

    /** Unpacks a zip into dir; false when it can't be read or written. */
    public final boolean unzipFile(String zip, String dir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Tears down a screen's layer and the registries on the next frame (DispatchTask kind 1). */
    private void playRound() {
        if (!GameState.inputLocked) {
            videoView.start();
            return;
        }
        engine.post(() -> {
            selectScreen.hud.paused = true;
            selectScreen.stage.clearTouchAreas();
            selectScreen.musicPlayer.detachSelf();
            selectScreen.dialog.detachSelf();
            selectScreen.introTween.detachSelf();
            selectScreen.overlay.detachChildren();
            selectScreen.buildScreen(selectScreen.missCount);
        });
    }

    public final void removeSprite(GuardedRunner root) {
        engine.post(new DispatchTask(this, root, 1));
    }

    /** Shows (0) or hides (1) the maker's loading screen. */
    public final void setTransitionVisible(int hidden) {
        Actor[] parts = {tutorialOverlay.background, tutorialOverlay.label, tutorialOverlay.progressBar, tutorialOverlay.progressBarFill};
        for (Actor part : parts) {
            part.visible = hidden == 0;
            part.ignoreUpdate = hidden != 0;
        }
    }

    public final void resetProgress() {
        tutorialOverlay.progressBarFill.setScaleX(0.0f);
    }

    /** Makes the season's score table and adds a row for each song it lacks. */
    public final void registerNewFiles(ArrayList<String> names, int season) {
        if (saveManager.available) {
            saveManager.database.execSQL("CREATE TABLE IF NOT EXISTS season" + season + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(20), easyscore INTEGER, normalscore INTEGER, hardscore INTEGER, easycomplete INTEGER, normalcomplete INTEGER, hardcomplete INTEGER)");
            ArrayList<SaveRecord> records = new ArrayList<>();
            for (int i = saveManager.getSeasonRowCount(season); i < names.size(); i++) {
                SaveRecord record = new SaveRecord();
                record.name = names.get(i);
                records.add(record);
            }
            saveManager.insertSeasonRecords(records, season);
        }
    }

    /** The touch ring, played once where a touch went down; LoadTask removes it at the end. */
    public final void spawnEffect(float x, float y) {
        TileAnimation effect = new TileAnimation(0.0f, 0.0f, audioController.privacyAnimations.get(0));
        effect.setPosition(x - effect.width / 2.0f, y - effect.height / 2.0f);
        effect.zIndex = 30;
        audioEngine.attachChild(effect);
        audioEngine.sortChildren();
        effect.animate(30L, new TileAnimation.Listener() {
            @Override
            public void onLoopFinished() {
            }

            @Override
            public void onFrameChanged(int tileIndex) {
            }

            @Override
            public void onFinished(Scroller animation) {
                engine.post(new LoadTask(BBVMgame.this, effect, 1));
            }

            @Override
            public void onStarted() {
            }
        });
    }

    /** The title menu's buttons. */
    public final void handleTouch(float x, float y) {
        spawnEffect(x, y);
    }

    /** A touch that no touch area took. */
    public final void postEvent(float x, float y) {
        spawnEffect(x, y);
    }

    /** The sounds loaded in initGame, by index. */
    public final void playSound(int index) {
        audioController.getScaler(index).play();
    }

    /** The maker timeline's name for playSound. */
    public final void signal(int index) {
        playSound(index);
    }

    /**
     * Back cancels the version check. On the season screen (lastIndex 1) and in the maker (8, 9),
     * once the screen takes touches, it opens the dialog panel over it (its OK: handleMenuAction 7
     * or 8), and closes it again.
     */
    @Override
    public void onBackPressed() {
        if (GameState.lastIndex == 3) {
            engine.post(() -> soundHub.changeState(6));
        } else if (GameState.lastIndex == 1 || GameState.lastIndex == 8 || GameState.lastIndex == 9) {
            engine.post(() -> {
                // Open, the dialog unlocks input until its OK locks it to leave.
                if (transitionScreen.restartButton != null) {
                    if (!GameState.inputLocked) {
                        transitionScreen.closeBack();
                    }
                } else if (!audioEngine.touchAreas.isEmpty() && musicLoader.buttons.isEmpty()) {
                    // An open tutorial (its buttons listed until it closes) keeps the screen.
                    transitionScreen.openBack();
                }
            });
        }
    }
}
