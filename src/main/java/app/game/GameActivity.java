/*
 * Runs an Android game activity's lifecycle around one shared engine object. onCreate builds the
 * engine with touch, window and orientation settings and installs a surface view that uses it as
 * renderer. initGame does a one-time setup on its first run: fonts, sounds, saved preferences,
 * billing and sign-in, a device-derived id, custom-level file housekeeping, and the layered scene
 * of overlays and screens. On every call it then takes a wake lock, queues GL textures, fonts and
 * buffers for re-upload, resumes the surface view and restarts the engine clock. pauseEngine
 * reverses this, and the paused and windowFocused flags make start and stop alternate, starting
 * only while the window has focus.
 */
package app.game;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

import app.fragment.ActionRecorder;

import app.progress.ProgressStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import games.services.AuthClient;
import games.services.AuthTasks;
import games.services.ConnectorHolder;
import games.services.GamesInit;

import org.anddev.andengine.opengl.view.GLSurfaceView;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

import animation.BillingManager;
import animation.GuardedRunner;
import animation.PurchaseListener;

import app.scene.GameBoard;
import app.scene.GameScene;
import app.scene.GameStartAction;
import app.scene.GameMessageHandler;
import app.scene.GameState;
import app.scene.GameUpdater;
import app.scene.LoadingScreen;
import app.scene.MenuScene;
import app.scene.ButtonPanel;
import app.scene.ResultScreen;
import app.scene.SkipInputHandler;
import app.scene.StageScreen;
import app.scene.TutorialScreen;
import app.scene.UiAssetManager;

import timer.DelayedCall;
import atlas.TextureAtlas;
import e0.BillingClient;
import buffer.BufferObject;
import buffer.BufferObjectManager;
import builder.PackingBuilder;
import builder.TextureBuilder;
import timing.SpeedControl;
import device.DeviceFeatures;
import display.DisplayOptions;
import engine.Animator;
import font.FontManager;
import input.MultiTouchListener;
import text.Label2;
import layout.LayoutInfo;
import timing.FpsCounter;
import music.MusicManager;
import options.EngineOptions;
import util.EntityUtils;
import shape.BarSprite;
import source.ImageSource;
import sprite.Sprite;
import support.Clock;
import text.Font;
import touch.MultiTouchException;
import debug.Log2;
import sound.AudioManager;
import world.World;

import texture.TextureFormat;
import texture.TextureManager;
import texture.ManagedTexture;

public abstract class GameActivity extends SlotHolder {
    /**
     * Created in onCreate before initSurfaceView, which hands it to the surface view as renderer,
     * so it must be set before that call.
     */
    public Animator engine;
    /**
     * Guards the one-time block in initGame; it is set only at the very end, so an exception
     * partway through leaves it false and the whole setup runs again on the next start.
     */
    public boolean initialized;
    /**
     * True from onCreate until initGame runs and again after pauseEngine; the lifecycle callbacks
     * test it so the engine is neither started twice nor stopped twice.
     */
    public boolean paused;
    public RenderSurfaceView surfaceView;
    public PowerManager.WakeLock wakeLock;
    /**
     * Tracks the last value passed to onWindowFocusChanged; onResume starts the game only when
     * this is true.
     */
    public boolean windowFocused;
    /**
     * Static, so it is filled once per process; only its first entry is read, to choose the
     * requested screen orientation.
     */
    public static int[] orientations;

    /**
     * Starts or restarts the game; called from onResume and onWindowFocusChanged only while paused
     * is true.
     */
    public final void initGame() {
        if (!initialized) {
            // The activity must be a BBVMgame; any other subclass fails this cast with a
            // ClassCastException.
            BBVMgame bBVMgame = (BBVMgame) this;
            bBVMgame.loadFonts();
            bBVMgame.clearTempCache();
            // Holds the language code of the current locale, such as "en", not a region code.
            GameState.countryCode = bBVMgame.getResources().getConfiguration().locale.getLanguage();
            bBVMgame.loader = new ActionRecorder(bBVMgame);
            bBVMgame.getExternalFilesDir(null);
            // Five fonts get the same 62-character set of ten digits plus upper- and lower-case
            // ASCII letters; bodyFont gets only the ten digits.
            bBVMgame.largeFont.setCharacters("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray());
            bBVMgame.mediumFont.setCharacters("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray());
            bBVMgame.smallFont.setCharacters("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray());
            bBVMgame.captionFont.setCharacters("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray());
            bBVMgame.uiFont.setCharacters("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray());
            bBVMgame.bodyFont.setCharacters("0123456789".toCharArray());
            // The asset manager doubles as the audio controller; sounds are appended in a fixed
            // order, so each file's list position is its index, and an IOException on one file
            // skips all files after it since they share one try block.
            UiAssetManager assets = new UiAssetManager(this.engine, bBVMgame);
            bBVMgame.audioController = assets;
            try {
                assets.sounds.add(AudioManager.loadSound(assets.engine.getSoundManager(), assets.context, "SmallBells.mp3"));
                assets.sounds.add(AudioManager.loadSound(assets.engine.getSoundManager(), assets.context, "button-3.mp3"));
                assets.sounds.add(AudioManager.loadSound(assets.engine.getSoundManager(), assets.context, "button-10.mp3"));
                assets.sounds.add(AudioManager.loadSound(assets.engine.getSoundManager(), assets.context, "button-11.mp3"));
                assets.sounds.add(AudioManager.loadSound(assets.engine.getSoundManager(), assets.context, "button-31.mp3"));
                assets.sounds.add(AudioManager.loadSound(assets.engine.getSoundManager(), assets.context, "menu.mp3"));
                assets.sounds.add(AudioManager.loadSound(assets.engine.getSoundManager(), assets.context, "great.mp3"));
                assets.sounds.add(AudioManager.loadSound(assets.engine.getSoundManager(), assets.context, "excellent.mp3"));
                assets.sounds.add(AudioManager.loadSound(assets.engine.getSoundManager(), assets.context, "amazing.mp3"));
                assets.sounds.add(AudioManager.loadSound(assets.engine.getSoundManager(), assets.context, "unbelievable.mp3"));
            } catch (IOException e) {
                Log2.logError(e);
            }
            // One 1024x1024 atlas holds the loading image and a ring sheet cut into 4 columns by 4
            // rows, 16 tiles; it is packed, and a build failure is only printed before the texture
            // is handed to the texture manager anyway.
            TextureAtlas texture = new TextureAtlas(1024, 1024, TextureFormat.DEFAULT);
            assets.privacyTextures.add(texture);
            assets.privacySprites.add(Clock.loadRegion(texture, assets.context, "maker_loading.png"));
            assets.privacyAnimations.add(Clock.loadTiledRegion(texture, new ImageSource(assets.context, "gfx/ring.png"), 4, 4));
            try {
                texture.build(new PackingBuilder<>());
            } catch (TextureBuilder.BuildException e) {
                e.printStackTrace();
            }
            assets.engine.textureManager.loadTexture(texture);
            // The reads below fall back to the given default whenever a key is missing, so a first
            // launch gets volumes of 1.0, a zero background value and zero tutorial counters.
            bBVMgame.saveManager = new ProgressStore(bBVMgame);
            GameState.firstRun = bBVMgame.saveManager.prefs.getBoolean("showprivacy", true);
            bBVMgame.saveManager.prefs.getBoolean("random", true);
            String previousUid = GameState.sceneTitle;
            // The stored id is compared with the freshly derived device id further down and
            // replaced when they differ.
            GameState.sceneTitle = bBVMgame.saveManager.prefs.getString("uid", "save_data001");
            // zoomScale receives the music volume and speedScale the sound volume; speedScale is
            // the value later passed to audioController.scaleAll.
            GameState.zoomScale = bBVMgame.saveManager.prefs.getFloat("musicvolume", 1.0f);
            GameState.speedScale = bBVMgame.saveManager.prefs.getFloat("soundvolume", 1.0f);
            GameState.elapsedTime = bBVMgame.saveManager.prefs.getFloat("background", 0.0f);
            GameState.isNewRecord = bBVMgame.saveManager.prefs.getBoolean("autoplay", false);
            GameState.previewOn = bBVMgame.saveManager.prefs.getBoolean("preview", true);
            GameState.retryCount = bBVMgame.saveManager.prefs.getInt("skin", 0);
            bBVMgame.saveManager.prefs.getInt("effect", 0);
            // The six tutorial counters are read into fixed GameState slots; the slot letters do
            // not follow key order, since play_HTP_1 lands in slotD.
            GameState.slotA = bBVMgame.saveManager.prefs.getInt("maker_HTP_1", 0);
            GameState.slotB = bBVMgame.saveManager.prefs.getInt("maker_HTP_2", 0);
            GameState.slotC = bBVMgame.saveManager.prefs.getInt("maker_HTP_3", 0);
            GameState.slotE = bBVMgame.saveManager.prefs.getInt("select_HTP_1", 0);
            GameState.slotF = bBVMgame.saveManager.prefs.getInt("select_HTP_2", 0);
            GameState.slotD = bBVMgame.saveManager.prefs.getInt("play_HTP_1", 0);
            // Sticky immersive mode hides the navigation bar until the user swipes it back.
            bBVMgame.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Both permissions are requested together when either one is missing.
            if (!bBVMgame.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") || !bBVMgame.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                bBVMgame.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
            }
            // The billing manager is tied to this activity before the games services are set up;
            // GamesInit.init must precede configure and getApplication.
            bBVMgame.accountManager = new BillingManager();
            bBVMgame.accountManager.activity = bBVMgame;
            bBVMgame.accountManager.game = bBVMgame;
            GamesInit.init(bBVMgame);
            GamesInit.configure();
            AuthClient authClient = AuthClient.getInstance(GamesInit.getApplication());
            AuthClient.getInstance(GamesInit.getApplication());
            bBVMgame.accountManager.connector = new ConnectorHolder(authClient);
            PurchaseListener purchaseListener = bBVMgame.accountManager.purchaseListener;
            // A null purchase listener throws IllegalArgumentException here, which aborts initGame
            // with initialized still false.
            if (purchaseListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            bBVMgame.accountManager.billingClient = new BillingClient(true, bBVMgame, purchaseListener);
            System.out.println("signInSilently()");
            // The result of the authentication check is delivered to a PurchaseListener bound to
            // the billing manager.
            bBVMgame.accountManager.connector.client.isAuthenticated().addOnCompleteListener(new PurchaseListener(bBVMgame.accountManager));
            // A fresh FpsCounter is registered on the engine during each one-time setup.
            this.engine.registerUpdateHandler(new FpsCounter());
            bBVMgame.audioController.scaleAll(GameState.speedScale);
            // Device id derived from build property lengths, refined with the serial when it can be read
            String stringBuilder = new StringBuilder().append("35").append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10).append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10).append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10).append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10).append(Build.USER.length() % 10).toString();
            // The digit string is "35" followed by 13 digits, each a Build field's length mod 10,
            // so a MODEL 12 characters long contributes a 2; its hashCode forms the high 64 bits
            // and a fixed constant the low 64 bits.
            String uuid = new UUID((long) stringBuilder.hashCode(), 1428967488).toString();
            try {
                // When the serial can be read by reflection its hashCode replaces the fixed low
                // bits; if reflection throws, the catch block stores the fallback id instead.
                String serial = Build.class.getField("SERIAL").get(null).toString();
                uuid = new UUID((long) stringBuilder.hashCode(), (long) serial.hashCode()).toString();
                // Both branches write the preferences only when the id differs from the stored
                // one, so an unchanged id causes no write.
                if (!uuid.equals(GameState.sceneTitle)) {
                    GameState.sceneTitle = uuid;
                    bBVMgame.saveManager.saveString("uid", uuid);
                    bBVMgame.saveManager.commitPrefs();
                }
            } catch (Exception e) {
                if (!uuid.equals(GameState.sceneTitle)) {
                    GameState.sceneTitle = uuid;
                    bBVMgame.saveManager.saveString("uid", uuid);
                    bBVMgame.saveManager.commitPrefs();
                }
            }
            // Collects the base names of custom levels, the files in the custom folder whose
            // extension is "k4z".
            ArrayList arrayList = new ArrayList();
            String stringBuilder2 = new StringBuilder().append(bBVMgame.getExternalFilesDir(null).getPath()).append("/custom/").toString();
            File file = new File(stringBuilder2);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles.length > 0) {
                    for (File file2 : listFiles) {
                        // The extension is the text after the last char 46; for a name without
                        // that character lastIndexOf gives -1, so the whole name is compared.
                        if (file2.getName().substring(file2.getName().lastIndexOf(46) + 1).equals("k4z")) {
                            arrayList.add(file2.getName().substring(0, file2.getName().lastIndexOf(46)));
                        }
                    }
                }
            } else {
                // A missing custom folder is created with its parents, and then no names are
                // collected, so every cached icon below is pruned.
                file.mkdirs();
            }
            // Drop cached icons whose custom level no longer exists
            file = new File(bBVMgame.getExternalFilesDir(null).getPath() + "/.icocache/");
            if (file.exists()) {
                File[] listFiles2 = file.listFiles();
                if (listFiles2.length > 0) {
                    for (File file3 : listFiles2) {
                        // A cache file is kept only if its base name matches a custom level, so
                        // custom/song.k4z keeps .icocache/song.png while an icon with no matching
                        // level is deleted.
                        if (!arrayList.contains(file3.getName().substring(0, file3.getName().lastIndexOf(46)))) {
                            file3.delete();
                        }
                    }
                    // The name list is only cleared when the cache folder had at least one entry.
                    arrayList.clear();
                }
            } else {
                file.mkdirs();
            }
            // The stored "version" value is read into retryCount.
            bBVMgame.retryCount = bBVMgame.saveManager.getPrefInt("version");
            // This World becomes the engine's root scene at the end of setup; it starts with
            // drawing on and updating off.
            bBVMgame.audioEngine = new World();
            bBVMgame.audioEngine.speedControl = new SpeedControl(1.0f);
            bBVMgame.audioEngine.updating = false;
            bBVMgame.audioEngine.drawing = true;
            // Centred on a 1280x720 canvas: the constructor centres by the glFont size, then
            // setPosition recentres by the sprite's own size, so a width of 200 gives x = 640 -
            // 100 = 540.
            bBVMgame.playSprite = new Sprite(640.0f - ((float) (bBVMgame.glFont.width / 2)), 360.0f - ((float) (bBVMgame.glFont.height / 2)), bBVMgame.glFont);
            bBVMgame.playSprite.setPosition(640.0f - (bBVMgame.playSprite.width / 2.0f), 360.0f - (bBVMgame.playSprite.height / 2.0f));
            bBVMgame.playSprite.layer = 1;
            bBVMgame.playSprite.setColor(0.0f, 0.0f, 0.0f);
            bBVMgame.playSprite.hidden = false;
            bBVMgame.audioEngine.attachChild(bBVMgame.playSprite);
            bBVMgame.fadeShape = new SkipInputHandler(bBVMgame);
            bBVMgame.fadeShape.setColor(0.0f, 0.0f, 0.0f);
            bBVMgame.fadeShape.layer = 0;
            bBVMgame.fadeShape.hidden = false;
            bBVMgame.fadeShape.visible = true;
            bBVMgame.audioEngine.attachChild(bBVMgame.fadeShape);
            // The title starts fully transparent (alpha 0), is centred horizontally with its top
            // at y = 50, and is scaled 1.5 about its own centre.
            bBVMgame.titleText = new Label2(640.0f, 360.0f, bBVMgame.captionFont, bBVMgame.getResources().getString(R.string.warringtitle));
            bBVMgame.titleText.setPosition(640.0f - (bBVMgame.titleText.width / 2.0f), 50.0f);
            bBVMgame.titleText.layer = 1;
            bBVMgame.titleText.setScaleCenter(bBVMgame.titleText.width / 2.0f, bBVMgame.titleText.height / 2.0f);
            bBVMgame.titleText.setScale(1.5f);
            bBVMgame.titleText.setColor(0.0f, 0.0f, 0.0f, 0.0f);
            bBVMgame.titleText.hidden = false;
            bBVMgame.audioEngine.attachChild(bBVMgame.titleText);
            bBVMgame.subtitleText = new Label2(640.0f, 360.0f, bBVMgame.captionFont, bBVMgame.getResources().getString(R.string.warringtext));
            // The subtitle sits 50 units below the title's stored y plus height; a title height of
            // 40 puts it at 50 + 40 + 50 = 140.
            bBVMgame.subtitleText.setPosition(640.0f - (bBVMgame.subtitleText.width / 2.0f), bBVMgame.titleText.y + bBVMgame.titleText.height + 50.0f);
            bBVMgame.subtitleText.layer = 1;
            bBVMgame.subtitleText.setColor(0.0f, 0.0f, 0.0f, 0.0f);
            bBVMgame.subtitleText.hidden = false;
            bBVMgame.audioEngine.attachChild(bBVMgame.subtitleText);
            bBVMgame.audioEngine.messageHandler = new GameMessageHandler(bBVMgame);
            bBVMgame.audioController.loadTitleTextures();
            // A full-canvas 1280x720 bar in a warm tone (1, 0.876, 0.745) on layer 0, shared by
            // several screens below as their fade overlay.
            bBVMgame.fadeOverlay = new BarSprite(0.0f, 0.0f, 1280.0f, 720.0f);
            bBVMgame.fadeOverlay.setColor(1.0f, 0.876f, 0.745f);
            bBVMgame.fadeOverlay.layer = 0;
            bBVMgame.fadeOverlay.hidden = false;
            bBVMgame.fadeOverlay.visible = true;
            bBVMgame.audioEngine.attachChild(bBVMgame.fadeOverlay);
            // Each GuardedRunner below is given to exactly one screen: guardedRunner3 to
            // MenuScene, payOverlay to GameScene, stageRunner to StageScreen, guardedRunner4 to
            // ResultScreen, editorOverlay to GameBoard, dialogOverlay to ButtonPanel,
            // guardedRunner to LoadingScreen and guardedRunner2 to TutorialScreen.
            bBVMgame.dialogOverlay = new GuardedRunner();
            bBVMgame.dialogOverlay.layer = 18;
            bBVMgame.dialogOverlay.setScaleCenter(640.0f, 360.0f);
            bBVMgame.dialogOverlay.hidden = false;
            bBVMgame.dialogOverlay.visible = true;
            GuardedRunner guardedRunner = new GuardedRunner();
            guardedRunner.layer = 18;
            guardedRunner.setScaleCenter(640.0f, 360.0f);
            guardedRunner.hidden = false;
            guardedRunner.visible = true;
            GuardedRunner guardedRunner2 = new GuardedRunner();
            guardedRunner2.layer = 20;
            guardedRunner2.setScaleCenter(640.0f, 360.0f);
            guardedRunner2.hidden = false;
            guardedRunner2.visible = true;
            GuardedRunner guardedRunner3 = new GuardedRunner();
            guardedRunner3.layer = 1;
            guardedRunner3.setScaleCenter(640.0f, 360.0f);
            guardedRunner3.hidden = false;
            guardedRunner3.visible = true;
            bBVMgame.audioEngine.attachChild(guardedRunner3);
            bBVMgame.payOverlay = new GuardedRunner();
            bBVMgame.payOverlay.layer = 2;
            bBVMgame.payOverlay.setScaleCenter(640.0f, 360.0f);
            bBVMgame.payOverlay.hidden = false;
            bBVMgame.payOverlay.visible = true;
            bBVMgame.audioEngine.attachChild(bBVMgame.payOverlay);
            GuardedRunner stageRunner = new GuardedRunner();
            stageRunner.layer = 2;
            stageRunner.setScaleCenter(640.0f, 360.0f);
            stageRunner.hidden = false;
            stageRunner.visible = true;
            bBVMgame.audioEngine.attachChild(stageRunner);
            GuardedRunner guardedRunner4 = new GuardedRunner();
            guardedRunner4.layer = 2;
            guardedRunner4.setScaleCenter(640.0f, 360.0f);
            guardedRunner4.hidden = false;
            guardedRunner4.visible = true;
            bBVMgame.audioEngine.attachChild(guardedRunner4);
            // Unlike the other containers, editorOverlay gets no scale centre.
            bBVMgame.editorOverlay = new GuardedRunner();
            bBVMgame.editorOverlay.layer = 2;
            bBVMgame.editorOverlay.hidden = false;
            bBVMgame.editorOverlay.visible = true;
            bBVMgame.audioEngine.attachChild(bBVMgame.editorOverlay);
            // The layer 18 and layer 20 containers are attached last, after all layer 1 and 2
            // ones.
            bBVMgame.audioEngine.attachChild(bBVMgame.dialogOverlay);
            bBVMgame.audioEngine.attachChild(guardedRunner);
            bBVMgame.audioEngine.attachChild(guardedRunner2);
            // The screens are built only after their containers, the audio controller and the save
            // manager exist; GameUpdater is created before MenuScene and GameScene, which take it
            // as an argument.
            bBVMgame.musicLoader = new TutorialScreen(bBVMgame, bBVMgame, bBVMgame.engine, bBVMgame.audioEngine, bBVMgame.largeFont, bBVMgame.audioController, guardedRunner2, bBVMgame.saveManager);
            bBVMgame.tutorialOverlay = new LoadingScreen(bBVMgame, bBVMgame.largeFont, bBVMgame.audioController, guardedRunner);
            bBVMgame.menuController = new GameUpdater(bBVMgame, bBVMgame, bBVMgame.getExternalFilesDir(null).getPath(), bBVMgame.saveManager);
            bBVMgame.transitionScreen = new ButtonPanel(bBVMgame, bBVMgame, bBVMgame.engine, bBVMgame.largeFont, bBVMgame.fadeOverlay, bBVMgame.audioController, bBVMgame.audioEngine, bBVMgame.dialogOverlay, bBVMgame.saveManager);
            bBVMgame.soundHub = new MenuScene(bBVMgame, bBVMgame, bBVMgame.engine, bBVMgame.largeFont, bBVMgame.audioController, bBVMgame.audioEngine, guardedRunner3, bBVMgame.menuController, bBVMgame.menuSprites, bBVMgame.stageSprites, bBVMgame.overlaySprites, bBVMgame.textLabels, bBVMgame.buttonLabels);
            bBVMgame.seasonScreen = new GameScene(bBVMgame, bBVMgame, bBVMgame.fadeOverlay, bBVMgame.saveManager, bBVMgame.mediumFont, bBVMgame.engine, bBVMgame.audioController, bBVMgame.audioEngine, bBVMgame.payOverlay, bBVMgame.menuController, bBVMgame.menuSprites, bBVMgame.stageTiles, bBVMgame.stageSprites, bBVMgame.overlaySprites, bBVMgame.textLabels, bBVMgame.buttonLabels, bBVMgame.unlockedSeasons, bBVMgame.lineSprites, bBVMgame.hudSprites, bBVMgame.buttonList, bBVMgame.iconSprites, bBVMgame.tileSprites);
            // StageScreen receives a new empty list where the other screens receive stageSprites.
            bBVMgame.selectScreen = new StageScreen(bBVMgame, bBVMgame, bBVMgame.videoView, bBVMgame.fadeOverlay, bBVMgame.captionFont, bBVMgame.uiFont, bBVMgame.largeFont, bBVMgame.engine, bBVMgame.audioController, bBVMgame.audioEngine, stageRunner, bBVMgame.menuSprites, new ArrayList<>(), bBVMgame.overlaySprites, bBVMgame.textLabels, bBVMgame.buttonLabels);
            bBVMgame.rankScreen = new ResultScreen(bBVMgame, bBVMgame, bBVMgame.fadeOverlay, bBVMgame.saveManager, bBVMgame.captionFont, bBVMgame.engine, bBVMgame.audioController, bBVMgame.audioEngine, guardedRunner4, bBVMgame.menuSprites, bBVMgame.stageSprites, bBVMgame.overlaySprites, bBVMgame.textLabels, bBVMgame.buttonLabels);
            bBVMgame.seasonScreen2 = new GameBoard(bBVMgame, bBVMgame, bBVMgame.engine, bBVMgame.smallFont, bBVMgame.uiFont, bBVMgame.audioController, bBVMgame.audioEngine, bBVMgame.editorOverlay, bBVMgame.videoView, bBVMgame.fadeOverlay, bBVMgame.menuSprites, bBVMgame.stageSprites, bBVMgame.overlaySprites, bBVMgame.textLabels, bBVMgame.buttonLabels, bBVMgame.shapeSprites, bBVMgame.labelSprites, bBVMgame.gaugeSprites);
            // Three seconds after setup a DelayedCall attached to the play sprite runs
            // GameStartAction with argument 1.
            bBVMgame.playSprite.registerUpdateHandler(new DelayedCall(3.0f, false, new GameStartAction(bBVMgame, 1)));
            guardedRunner.runGuarded();
            // The scene's children are sorted once all have been attached, and only then does the
            // scene become the engine's active scene.
            bBVMgame.audioEngine.sortChildren();
            this.engine.scene = bBVMgame.audioEngine;
            this.initialized = true;
        }
        // Everything from here on runs on every start, not only the first.
        this.paused = false;
        // A new wake lock is taken on each start and released in pauseEngine; without the
        // WAKE_LOCK permission acquire throws SecurityException, which is only logged.
        this.wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(536870922, "AndEngine");
        try {
            this.wakeLock.acquire();
        } catch (SecurityException e) {
            Log2.logError("You have to add\n\t<uses-permission android:name=\"android.permission.WAKE_LOCK\"/>\nto your AndroidManifest.xml !", e);
        }
        Animator engine = this.engine;
        // Textures, fonts and buffers must be re-uploaded after the GL context was lost
        TextureManager textureManager = engine.textureManager;
        // Each manager is locked while its lists are rewritten: every managed texture is
        // invalidated, loaded textures move to the pending list, and textures queued for unloading
        // are dropped from the managed set.
        synchronized (textureManager) {
            for (ManagedTexture texture : textureManager.managedTextures) {
                texture.invalidate();
            }
            textureManager.pendingTextures.addAll(textureManager.loadedTextures);
            textureManager.loadedTextures.clear();
            textureManager.managedTextures.removeAll(textureManager.unloadTextures);
            textureManager.unloadTextures.clear();
        }
        FontManager fontManager = engine.fontManager;
        synchronized (fontManager) {
            // Fonts are reloaded from the last index down to 0.
            ArrayList fonts = (ArrayList) fontManager.fonts;
            int size = fonts.size();
            while (--size >= 0) {
                ((Font) fonts.get(size)).reload();
            }
        }
        // The engine's buffer manager is made the active instance and locked; every loaded buffer
        // is flagged as not on the hardware and moved to the pending list.
        synchronized (BufferObjectManager.activeInstance = engine.bufferManager) {
            ArrayList<BufferObject> loadedBuffers = BufferObjectManager.loadedBuffers;
            int size = loadedBuffers.size();
            while (--size >= 0) {
                loadedBuffers.get(size).loadedToHardware = false;
            }
            BufferObjectManager.pendingBuffers.addAll(loadedBuffers);
            loadedBuffers.clear();
        }
        // The surface view resumes before the engine is marked running.
        this.surfaceView.onResume();
        Animator animator = this.engine;
        synchronized (animator) {
            // startTime is reset only if the engine was stopped, so a call while it already runs
            // keeps its clock.
            if (!animator.running) {
                animator.startTime = System.nanoTime();
                animator.running = true;
            }
        }
        // Subclass hook, called after every start, including the first.
        onEngineResumed();
    }

    /**
     * Creates the render view with engine as renderer; engine must already be set, and the view
     * fills its parent and is centred.
     */
    public void initSurfaceView() {
        this.surfaceView = new RenderSurfaceView(this);
        this.surfaceView.setEGLConfigChooser(false);
        this.surfaceView.setRenderer(this.engine);
        setContentView(this.surfaceView, new FrameLayout.LayoutParams(-1, -1, 17));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.paused = true;
        BBVMgame bBVMgame = (BBVMgame) this;
        bBVMgame.layoutInfo = new LayoutInfo();
        EngineOptions engineOptions = new EngineOptions(new DisplayOptions(), bBVMgame.layoutInfo);
        engineOptions.musicEnabled = true;
        engineOptions.soundEnabled = true;
        Animator engine = new Animator(engineOptions);
        try {
            // Multi-touch support is probed once and cached in static Clock fields: it needs SDK 5
            // or later plus the multitouch feature; otherwise a toast announces the single-touch
            // fallback.
            if (Clock.multiTouchSupported == null) {
                Clock.multiTouchSupported = Boolean.valueOf(DeviceFeatures.isSdkAtLeast(5) && DeviceFeatures.hasSystemFeature(bBVMgame, "android.hardware.touchscreen.multitouch"));
            }
            if (Clock.multiTouchSupported.booleanValue()) {
                engine.setTouchListener(new MultiTouchListener());
                if (Clock.multiTouchDistinct == null) {
                    Clock.multiTouchDistinct = Boolean.valueOf(DeviceFeatures.isSdkAtLeast(7) && DeviceFeatures.hasSystemFeature(bBVMgame, "android.hardware.touchscreen.multitouch.distinct"));
                }
                Clock.multiTouchDistinct.booleanValue();
            } else {
                Toast.makeText(bBVMgame, "Sorry your device does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)\n\nControls are placed at different vertical locations.", Toast.LENGTH_LONG).show();
            }
        } catch (MultiTouchException e) {
            // A MultiTouchException while installing the listener gets the same fallback toast.
            Toast.makeText(bBVMgame, "Sorry your Android Version does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)\n\nControls are placed at different vertical locations.", Toast.LENGTH_LONG).show();
        }
        this.engine = engine;
        EngineOptions engineOptions2 = engine.options;
        Window window = getWindow();
        // Window features must be requested before any content view is set, so this precedes
        // initSurfaceView at the end of onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Both audio options are enabled above, so the hardware volume keys always control the
        // music stream.
        if (engineOptions2.musicEnabled || engineOptions2.soundEnabled) {
            setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
        }
        // With {1, 2} the first entry is 1, so the landscape branch is taken.
        if (orientations == null) {
            EntityUtils.initOrientations();
            orientations = new int[]{1, 2};
        }
        int orientation = orientations[0];
        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initSurfaceView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.engine.thread.interrupt();
        if (this.engine.options.musicEnabled) {
            MusicManager musicManager = this.engine.musicManager;
            if (musicManager == null) {
                throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
            }
            musicManager.release();
        }
        if (this.engine.options.soundEnabled) {
            this.engine.getSoundManager().release();
        }
    }

    /**
     * Subclass hook, called at the end of pauseEngine.
     */
    public void onEnginePaused() {
    }

    /**
     * Subclass hook, called at the end of initGame.
     */
    public void onEngineResumed() {
    }

    /**
     * Stops the game; paused is set first so the lifecycle callbacks do not call this again.
     */
    public final void pauseEngine() {
        this.paused = true;
        // The wake lock is released only if it exists and is held, so a pause before any start
        // does not fail.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        Animator obj = this.engine;
        synchronized (obj) {
            if (obj.running) {
                obj.running = false;
            }
        }
        GLSurfaceView renderSurfaceView = this.surfaceView;
        GLSurfaceView.GLThread renderThread = renderSurfaceView.glThread;
        // The GL thread is asked to pause, then to exit; notify wakes it if it is waiting so it
        // can see the exit request.
        synchronized (renderThread) {
            renderThread.pauseRequested = true;
        }
        renderThread = renderSurfaceView.glThread;
        synchronized (renderThread) {
            renderThread.exitRequested = true;
            renderThread.notify();
        }
        try {
            // Waits for the render thread to finish; if this wait is interrupted, the interrupt
            // flag is restored rather than lost.
            renderThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The finished thread is dropped from the view so no reference to it is kept.
        renderSurfaceView.glThread = null;
        onEnginePaused();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (!this.paused) {
            pauseEngine();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.paused && this.windowFocused) {
            initGame();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            if (this.paused) {
                initGame();
            }
            this.windowFocused = true;
            return;
        }
        if (!this.paused) {
            pauseEngine();
        }
        this.windowFocused = false;
    }
}
