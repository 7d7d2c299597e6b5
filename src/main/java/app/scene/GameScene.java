package app.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import actions.Action;
import actions.Delay;
import actions.KeyFrameTween;
import actions.MoveBy;
import actions.Sequence;
import actions.Tween;
import animation.GuardedRunner;
import animation.TileAnimation;
import app.progress.ProgressStore;
import engine.Animator;
import entity.Actor;
import events.ActionEvent;
import input.TouchEvent;
import region.TextureRegion;
import shape.BarSprite;
import shape.CellSprite;
import sprite.Sprite;
import support.Clock;
import text.Font;
import text.Label;
import text.Label2;
import timer.DelayedCall;
import util.EntityUtils;
import world.World;

/**
 * The season screen: the songs of one season on eight tiles, the song's information panel with
 * the main button (start, download, cancel or purchase), the difficulty buttons, the season list
 * behind the right tab and the menu page behind the left tab. GameState.season is the season (0 to
 * 7, 8 the custom levels) and GameState.track the song. The listeners that animate it reach every
 * entity by its position in the shared lists, so buildScene adds them in this fixed order:
 *
 * sprites: 0 top and 1 bottom background; 2 menu page, 3 skin page and 4 settings page
 * backgrounds; 5 season list background; 6, 7 the season list's arrows; 8 information panel;
 * 9 menu tab; 10 season tab; 11 main button and 35 its front, tinted by difficulty; 12-19 the
 * level stars of the song's difficulty; 20 the difficulty button; 21-28 the song tiles; 29, 30
 * the HARD marks; 31-33 the EASY, NORMAL and HARD buttons that the difficulty button shows and 34
 * the mark of the chosen one; 36 the difficulty ring; 37-78 the clear marks, three per song
 * (easy, normal, hard) for up to 14 songs;
 * 79+2i the plate over song i while its video is not downloaded and 80+2i its download icon.
 * labels: 0 menu page title; 1-8 SEASON 1-8 and 9 CUSTOM in the season list; 10 "menu" and 11
 * "season" or "back" on the tabs; 12 season title; 13 song name; 14 main button text; 15 song
 * information; 16 difficulty; 17+i song i's download state ("wait" or the percentage).
 * sliders: 0, 1 music and sound volume (settings page); 2 the season list's touch bar; 3+2i and
 * 4+2i song i's download bar and its fill; 19-21 unused here; 22-24 settings page bars; 25 the
 * preview's progress; 26 the custom list's window, which scrolls it (ListScroller), and 27 its
 * thumb.
 * buttons: 0-3 the menu page's items (0 mail, 1 ranking). hiddenTiles: 0 top and 1 bottom background animation.
 * cards: the song icons, made again for each season by populateSeason. texts: 0-2 the captions of
 * the difficulty buttons.
 */
public final class GameScene {

    public final MarkerInterface game;
    // TaskRunner's name for game (kind 11).
    public final MarkerInterface host;
    public final Context context;
    // The full-screen background under every screen.
    public final BarSprite backdrop;
    public final ProgressStore database;
    public final Font font;
    public final Animator engine;
    public final UiAssetManager audio;
    // The name the exit state reads (SceneTransitionTask, the way back to the title, stops and
    // closes resources): resources is audio, whose music it ends.
    public final UiAssetManager resources;
    public final World camera;
    public final GuardedRunner root;
    public final GameUpdater downloadQueue;
    public final ArrayList<Sprite> sprites;
    public final ArrayList<Sprite> buttons;
    public final ArrayList<TileAnimation> hiddenTiles;
    public final ArrayList<BarSprite> sliders;
    public final ArrayList<Label> labels;
    public final ArrayList<Label2> texts;
    // Complete counts of the season's songs (easy, normal, hard each), read from the database; the
    // eighth tile is left out while one is 0.
    public ArrayList<Integer> levelIndices;
    // The custom level list's rows: icons (customEntries) and their frames (customRows).
    public final ArrayList<Sprite> customEntries;
    public final ArrayList<Sprite> customRows;
    public final ArrayList<Sprite> cards;
    // Kept like the other screens keep their registries; nothing here fills them yet (the custom
    // list's separators and the skin page's animations).
    public final ArrayList<CellSprite> lines;
    public final ArrayList<TileAnimation> skinTiles;
    // Reads a season's information.data into GameState.
    public final SeasonManifest animator = new SeasonManifest();
    // The select textures, whose widths size the menu pages.
    public final ArrayList<TextureRegion> panelRegions;

    // Templates copied onto the entities they animate: a grow from nothing, a fade in, a bounce in
    // and a shrink away.
    public final Tween fadeTween = new Tween(0.5f, 0.0f, 1.0f, Clock.getInstance());
    public final Tween showTween = new Tween(0.3f, 0.0f, 1.0f);
    public final Tween bounceTween = new Tween(0.5f, 0.0f, 1.0f, Clock.getInstance());
    public final Tween bounceTween2 = new Tween(0.2f, 1.0f, 0.0f);

    // The dim behind the season list and the menu pages.
    public BarSprite overlay;
    // The layers: background holds the information panel and the difficulty buttons; logo is the
    // menu page, frameSprite the skin page, panelAuto the settings page. The other pages are
    // slid by listeners whose pages are not built here, so they stay empty.
    public Actor background, logo, frameSprite, panelAuto, nextButton, backButton, closeButton,
            slidePanel, menuPanel, startPanel, backPanel, detailPanel, sidePanel;
    // The season list's layer, shown again as its fade in starts (MenuRefreshCallback).
    public Actor hidePanels;
    // The custom level list: exitButton is scrolled by GameState.volume, customButton frames it.
    public Actor exitButton, customButton;
    public float listHeight = 340.0f;
    // Names of custom levels whose icons are still to be read.
    public final ArrayList<String> listSeparator = new ArrayList<>();
    // Set while an animation owns the screen; every handler ignores touches until it is cleared.
    public boolean isPaused;
    // Set while the menu page is out.
    public boolean extendedLayout;
    public boolean dragActive;

    public GameScene(MarkerInterface game, Context context, BarSprite backdrop, ProgressStore database,
                     Font font, Animator engine, UiAssetManager audio, World camera,
                     GuardedRunner root, GameUpdater downloadQueue, ArrayList<Sprite> sprites,
                     ArrayList<Sprite> buttons, ArrayList<TileAnimation> hiddenTiles,
                     ArrayList<BarSprite> sliders, ArrayList<Label> labels,
                     ArrayList<Label2> texts, ArrayList<Integer> levelIndices,
                     ArrayList<CellSprite> lines, ArrayList<Sprite> customEntries,
                     ArrayList<Sprite> customRows, ArrayList<Sprite> cards,
                     ArrayList<TileAnimation> skinTiles) {
        this.game = game;
        this.host = game;
        this.context = context;
        this.backdrop = backdrop;
        this.database = database;
        this.font = font;
        this.engine = engine;
        this.audio = audio;
        this.resources = audio;
        this.camera = camera;
        this.root = root;
        this.downloadQueue = downloadQueue;
        this.sprites = sprites;
        this.buttons = buttons;
        this.hiddenTiles = hiddenTiles;
        this.sliders = sliders;
        this.labels = labels;
        this.texts = texts;
        this.levelIndices = levelIndices;
        this.lines = lines;
        this.customEntries = customEntries;
        this.customRows = customRows;
        this.cards = cards;
        this.skinTiles = skinTiles;
        this.panelRegions = audio.selectSprites;
    }

    // Adds a hidden sprite of select texture region at (x, y) to sprites and to the layer.
    private Sprite add(Sprite sprite, Actor layer) {
        sprite.visible = false;
        sprite.ignoreUpdate = true;
        sprites.add(sprite);
        layer.attachChild(sprite);
        return sprite;
    }

    private Sprite add(int region, float x, float y, Actor layer) {
        return add(new Sprite(x, y, audio.getSelectSprite(region).copy()), layer);
    }

    // Adds a hidden label to labels and to the layer.
    private Label label(String text, float x, float y, Actor layer) {
        Label label = new Label(x, y, font, text, 40);
        label.visible = false;
        label.ignoreUpdate = true;
        labels.add(label);
        layer.attachChild(label);
        return label;
    }

    // An image file read as a bitmap, or null when it is missing or not an image.
    private static Bitmap decode(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    // Hides an entity that BoardLayoutAction shows. That file names the flags active (shown) and
    // hidden (ignores updates), which the engine reads beside visible and ignoreUpdate.
    private static void hideForLayout(Actor actor) {
        actor.visible = true;
        actor.ignoreUpdate = false;
        actor.active = false;
        actor.hidden = true;
    }

    private static Actor layer(int zIndex, Actor parent) {
        Actor layer = new Actor();
        layer.zIndex = zIndex;
        parent.attachChild(layer);
        return layer;
    }

    /**
     * Builds the screen on root when the title hands over (the select textures must be loaded).
     * The first two seconds slide the backgrounds in; SceneStarter then lays out the panel and
     * the tiles of the current season.
     */
    public final void buildScene() {
        // The screen the dialog panel's back acts on (QuitMenuCallback: 1).
        GameState.lastIndex = 1;
        GameState.inputLocked = true;
        GameState.isPaused = false;
        isPaused = true;
        // The lists are shared with the other screens, so the indexes start at 0 again here.
        sprites.clear();
        buttons.clear();
        hiddenTiles.clear();
        sliders.clear();
        labels.clear();
        texts.clear();
        cards.clear();
        camera.clearTouchAreas();
        root.detachChildren();
        root.visible = true;
        root.ignoreUpdate = false;
        root.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        if (GameState.season < 8) {
            animator.loadSeason(context.getExternalFilesDir(null).getPath(), GameState.season);
        }

        // The backgrounds wait off screen for SceneStarter.
        Sprite top = add(1, 0.0f, 0.0f, root);
        top.setPosition(0.0f, -top.height);
        top.zIndex = 1;
        Sprite bottom = add(0, 0.0f, 720.0f, root);
        bottom.zIndex = 1;
        TileAnimation topAnimation = new TileAnimation(0.0f, 0.0f, audio.getSelectAnimation(0));
        TileAnimation bottomAnimation = new TileAnimation(0.0f, 0.0f, audio.getSelectAnimation(1));
        // The animations wait in place for BoardLayoutAction to fade them in.
        bottomAnimation.setPosition(0.0f, 720.0f - bottomAnimation.height);
        for (TileAnimation animation : new TileAnimation[]{topAnimation, bottomAnimation}) {
            animation.zIndex = 2;
            animation.active = false;
            animation.animateLoop(100L, true);
            hiddenTiles.add(animation);
            root.attachChild(animation);
        }

        background = layer(3, root);
        background.setScaleCenter(640.0f, 360.0f);
        logo = layer(8, root);
        frameSprite = layer(8, root);
        panelAuto = layer(8, root);
        for (Actor page : new Actor[]{nextButton = layer(8, root), backButton = layer(8, root),
                closeButton = layer(8, root), slidePanel = layer(8, root), menuPanel = layer(8, root),
                startPanel = layer(8, root), backPanel = layer(8, root), detailPanel = layer(8, root),
                sidePanel = layer(8, root)}) {
            page.visible = false;
        }
        Actor list = hidePanels = layer(7, root);
        customButton = layer(4, root);
        // The custom list's window starts at y 200, 10 below the layer, as the thumb's track.
        customButton.setPosition(0.0f, 190.0f);
        customButton.visible = false;
        exitButton = layer(0, customButton);
        overlay = new BarSprite(0.0f, 0.0f, 1280.0f, 720.0f);
        overlay.setColor(0.0f, 0.0f, 0.0f, 0.6f);
        overlay.visible = false;
        overlay.ignoreUpdate = true;
        overlay.zIndex = 6;
        root.attachChild(overlay);

        // 2-4: the pages start one width left of the screen.
        add(4, 0.0f, 0.0f, logo);
        add(21, 0.0f, 0.0f, frameSprite);
        add(18, 0.0f, 0.0f, panelAuto);
        for (Actor page : new Actor[]{logo, frameSprite, panelAuto}) {
            page.setPosition(-page.getChild(0).width, 0.0f);
            page.visible = false;
            page.ignoreUpdate = true;
            page.getChild(0).visible = true;
            page.getChild(0).ignoreUpdate = false;
        }
        // 5-7: the season list.
        add(3, 0.0f, 0.0f, list);
        add(19, 40.0f, 360.0f - audio.getSelectSprite(19).height / 2.0f, list);
        Sprite rightArrow = add(19, 1180.0f, 360.0f - audio.getSelectSprite(19).height / 2.0f, list);
        rightArrow.setRotationCenter(rightArrow.width / 2.0f, rightArrow.height / 2.0f);
        rightArrow.setRotation(180.0f);

        // 8: the information panel, just under the top background.
        TextureRegion panel = audio.getSelectSprite(13);
        add(13, 640.0f - panel.width / 2.0f, top.height + 15.0f, background);
        // 9, 10: the tabs stand on their ends at the left and right edges.
        Sprite menuTab = add(new EditorScreenCallback(0.0f, 0.0f, audio.getSelectSprite(7).copy()), root);
        Sprite seasonTab = add(new ButtonGroup(0.0f, 0.0f, audio.getSelectSprite(8).copy()), root);
        menuTab.setPosition(50.0f - menuTab.width / 2.0f, 360.0f - menuTab.height / 2.0f);
        seasonTab.setPosition(1231.0f - seasonTab.width / 2.0f, 360.0f - seasonTab.height / 2.0f);
        menuTab.setRotationCenter(menuTab.width / 2.0f, menuTab.height / 2.0f);
        menuTab.setRotation(-90.0f);
        seasonTab.setRotationCenter(seasonTab.width / 2.0f, seasonTab.height / 2.0f);
        seasonTab.setRotation(90.0f);
        menuTab.zIndex = 9;
        seasonTab.zIndex = 9;
        // 11: the main button, where LayoutListener puts it.
        TextureRegion back = audio.getSelectSprite(6);
        add(new SeasonScreenHolder(640.0f - back.width / 2.0f,
                top.height + 15.0f + panel.height - back.height + 10.0f, back.copy()), background);
        // 12-19: the stars; DispatchTask2 and StageStartHandler centre the shown ones on x 640.
        for (int i = 0; i < 8; i++) {
            add(11, 460.0f + 45.0f * i, top.height + 130.0f, background);
        }
        // 20: the difficulty button, right of the stars.
        add(new ModeButton(640.0f + panel.width / 2.0f - audio.getSelectSprite(15).width - 20.0f,
                top.height + 110.0f, audio.getSelectSprite(15).copy()), background);
        // 21-28: the song tiles wait below the screen.
        for (int i = 0; i < 8; i++) {
            Sprite tile = add(new SongTile(80.0f + 160.0f * i - audio.getSelectSprite(2).width / 2.0f,
                    720.0f, audio.getSelectSprite(2).copy(), i), root);
            tile.zIndex = 4;
        }
        // 29, 30: the HARD marks beside the stars.
        add(12, 360.0f, top.height + 115.0f, background);
        add(10, 350.0f, top.height + 105.0f, background);
        // 31-33: EASY, NORMAL, HARD, shown under the panel by the difficulty button; 34 marks the
        // chosen one.
        TextureRegion mode = audio.getSelectSprite(14);
        float modeY = top.height + 15.0f + panel.height + 25.0f;
        add(new EasyButton(400.0f - mode.width / 2.0f, modeY, mode.copy()), background);
        add(new ModeTwoButton(640.0f - mode.width / 2.0f, modeY, mode.copy()), background);
        add(new ModeThreeButton(880.0f - mode.width / 2.0f, modeY, mode.copy()), background);
        add(12, 0.0f, modeY - 15.0f, background).zIndex = -1;
        // 35: the main button's front.
        TextureRegion front = audio.getSelectSprite(5);
        add(5, 640.0f - front.width / 2.0f, sprites.get(11).y + (back.height - front.height) / 2.0f, background);
        // 36: the difficulty ring, left of the stars.
        add(10, 640.0f - panel.width / 2.0f + 20.0f, top.height + 100.0f, background);
        // 37-78: clear marks, placed on their song's tile by populateSeason.
        for (int i = 0; i < 42; i++) {
            add(11, 0.0f, 720.0f, root).zIndex = 5;
        }
        // 79-94: per song the plate and the download icon.
        for (int i = 0; i < 8; i++) {
            add(17, 0.0f, 720.0f, root).zIndex = 5;
            add(16, 0.0f, 720.0f, root).zIndex = 6;
        }

        // 0: the menu page's title.
        label(context.getString(R.string.menu), 40.0f, 40.0f, logo).visible = true;
        logo.getChild(1).ignoreUpdate = false;
        // 1-9: the seasons, three rows of three.
        for (int i = 1; i < 10; i++) {
            Label season = new PurchaseOwner(context.getString(i == 9 ? R.string.custom : R.string.season), i);
            season.setPosition(320.0f * ((i - 1) % 3 + 1) - season.width / 2.0f, 180.0f + 150.0f * ((i - 1) / 3));
            season.visible = false;
            season.ignoreUpdate = true;
            labels.add(season);
            list.attachChild(season);
        }
        // 10, 11: the tab captions, turned like the tabs.
        Label menuText = label(context.getString(R.string.menu), 0.0f, 0.0f, root);
        Label seasonText = label(context.getString(R.string.season), 0.0f, 0.0f, root);
        menuText.setPosition(51.0f - menuText.width / 2.0f, 360.0f - menuText.height / 2.0f);
        seasonText.setPosition(1231.0f - seasonText.width / 2.0f, 360.0f - seasonText.height / 2.0f);
        menuText.setRotation(-90.0f);
        seasonText.setRotation(90.0f);
        menuText.setScale(0.7f);
        seasonText.setScale(0.6f);
        menuText.zIndex = 10;
        seasonText.zIndex = 10;
        // 12: the season title on the top background.
        Label title = label(GameState.lastDifficulty, 0.0f, 0.0f, root);
        title.setPosition(640.0f - title.width / 2.0f, 12.0f);
        title.zIndex = 10;
        // 13, 15, 16: the song's name, information and difficulty on the panel.
        label("", 640.0f, top.height + 30.0f, background);
        label(context.getString(R.string.start), 640.0f, 0.0f, background).zIndex = 1;
        label("", 640.0f, top.height + 75.0f, background);
        label(GameState.difficultyName, sprites.get(20).x + 20.0f, sprites.get(20).y + 25.0f, background).zIndex = 1;
        // 17-24: the songs' download states.
        for (int i = 0; i < 8; i++) {
            label(context.getString(R.string.wait), 0.0f, 720.0f, root).zIndex = 7;
        }
        relayout();

        // Sliders: see the class comment. The download bars are as wide as the plates.
        for (int i = 0; i < 28; i++) {
            BarSprite bar = i == 26 ? new ListScroller() : new BarSprite(0.0f, 720.0f, 80.0f, 10.0f);
            bar.visible = false;
            bar.ignoreUpdate = true;
            bar.zIndex = 6;
            sliders.add(bar);
            (i == 2 ? list : i > 25 ? customButton : root).attachChild(bar);
        }
        for (int i = 4; i < 19; i += 2) {
            sliders.get(i).setColor(1.0f, 0.0f, 0.3725f);
            sliders.get(i).setScaleCenter(0.0f, 0.0f);
        }
        sliders.get(2).setPosition(0.0f, 150.0f);
        sliders.get(2).setSize(1280.0f, 450.0f);
        sliders.get(2).setAlpha(0.0f);
        sliders.get(25).setPosition(640.0f - 150.0f, top.height + panel.height + 5.0f);
        sliders.get(25).setSize(300.0f, 6.0f);
        sliders.get(27).setPosition(1000.0f, 10.0f);
        sliders.get(27).setSize(20.0f, 20.0f);

        // 0-3: the menu page's items.
        buttons.add(new FeedbackMenu(40.0f, 140.0f, audio.getSelectSprite(7).copy()));
        buttons.add(new EditorScreenRetry(40.0f, 240.0f, audio.getSelectSprite(9).copy()));
        for (int i = 2; i < 4; i++) {
            buttons.add(new Sprite(40.0f, 140.0f + 100.0f * i, audio.getSelectSprite(7).copy()));
        }
        for (Sprite item : buttons) {
            logo.attachChild(item);
        }
        // 0-2: the difficulty captions.
        int[] names = {R.string.easy, R.string.normal, R.string.hard};
        for (int i = 0; i < 3; i++) {
            Sprite button = sprites.get(31 + i);
            Label2 caption = new Label2(0.0f, 0.0f, font, context.getString(names[i]));
            caption.setPosition(button.x + button.width / 2.0f - caption.width / 2.0f,
                    button.y + button.height / 2.0f - caption.height / 2.0f);
            caption.visible = false;
            texts.add(caption);
            background.attachChild(caption);
        }
        if (GameState.season < 8) {
            populateSeason();
            // StageStartHandler shows the panel's parts by their active flag.
            for (Actor part : new Actor[]{sprites.get(20), sprites.get(29), sprites.get(30),
                    sprites.get(36), labels.get(13), labels.get(15), labels.get(16)}) {
                part.visible = true;
                part.active = false;
            }
        } else {
            listCustom();
        }
        // The main button (sprites 11 and 35, label 14) is shown by visible, as PurchaseCallback
        // and StageStartHandler (a season's panel, or the list with a level to play) show it.
        for (Actor part : new Actor[]{sprites.get(11), sprites.get(35), labels.get(14)}) {
            part.visible = false;
        }
        markMode();
        root.sortChildren();
        background.sortChildren();

        // The shown entities of the panel; SceneStarter's listeners show the rest.
        for (Actor shown : new Actor[]{top, bottom, labels.get(12)}) {
            shown.visible = true;
            shown.ignoreUpdate = false;
        }
        sprites.get(8).setScale(0.0f);
        for (Actor shown : new Actor[]{sprites.get(8), menuTab, menuText, seasonTab, seasonText}) {
            hideForLayout(shown);
        }
        // When BoardLayoutAction has grown the tabs (fadeTween, 0.5 s after the 0.5 s wait and
        // the 0.25 s slide), the screen takes touches: the shown tabs, then every button's.
        root.registerUpdateHandler(new DelayedCall(1.25f, false, () -> {
            for (Sprite tab : new Sprite[]{menuTab, seasonTab}) {
                if (tab.isShown() && !camera.touchAreas.contains(tab)) {
                    camera.registerTouchArea(tab);
                }
            }
            isPaused = false;
            GameState.inputLocked = false;
            // The season screen's tutorials, on its first visit.
            ((BBVMgame) game).showHowToPlay(4);
            ((BBVMgame) game).showHowToPlay(5);
        }));
        // SceneStarter slides the backgrounds in; then BoardLayoutAction fades the animations in,
        // grows the panel (8), the tabs (9, 10) and their captions (10, 11), lays the tiles out,
        // and StageStartHandler shows the panel's parts.
        root.registerUpdateHandler(new DelayedCall(0.5f, false, new SceneStarter(this, top, bottom,
                topAnimation, bottomAnimation, sprites.get(8), menuTab, menuText, seasonTab, seasonText,
                labels.get(13), labels.get(15), labels.get(16), sprites.get(20), sprites.get(36),
                labels.get(14), sprites.get(29), sprites.get(30), sprites.get(11))));
        if (GameState.season < 8) {
            // Back from play, a season's songs are laid out as when the season was chosen
            // (TaskDispatcher 6), once the backgrounds are in.
            root.registerUpdateHandler(new DelayedCall(0.75f, false, () -> new MenuLayoutCallback(this, 0).onActionFinished(null, null)));
        }
    }

    // Names each season in the list, SEASON 1 to 8: SOON while its data is missing, WAIT while it
    // downloads.
    private void refreshSeasonNames() {
        String path = context.getExternalFilesDir(null).getPath();
        for (int i = 1; i < 9; i++) {
            if (downloadQueue.activeGames.contains(i - 1) || downloadQueue.pendingGames.contains(i - 1)) {
                labels.get(i).setText(context.getString(R.string.wait));
            } else if (!new File(path + "/season" + (i - 1) + "/information.data").exists()) {
                labels.get(i).setText(context.getString(R.string.soon));
            } else {
                labels.get(i).setText(context.getString(R.string.season) + " " + i);
            }
        }
    }

    // Puts sprite 34 under the button of the current difficulty.
    private void markMode() {
        int index = GameState.difficultyName.equals("HARD") ? 33 : GameState.difficultyName.equals("NORMAL") ? 32 : 31;
        sprites.get(34).setPosition(sprites.get(index).x + sprites.get(index).width / 2.0f - sprites.get(34).width / 2.0f,
                sprites.get(34).y);
    }

    /** Centres the main button's text on the button; a long text is shrunk to fit. */
    public final void relayout() {
        Label text = labels.get(14);
        Sprite button = sprites.get(11);
        text.setScale(Math.min(1.0f, 180.0f / Math.max(1.0f, text.width)));
        EntityUtils.setPositionCentered(text.height, 2.0f, button.y + button.height / 2.0f, text,
                button.x + button.width / 2.0f - text.width / 2.0f);
    }

    /**
     * Makes the season's song icons (cards), names the song on the panel and shows which songs'
     * videos are still to be downloaded and which difficulties are cleared.
     */
    public final void populateSeason() {
        String path = context.getExternalFilesDir(null).getPath() + "/season" + GameState.season;
        int count = Math.min(8, GameState.enemyNames.size());
        for (int i = 0; i < 8; i++) {
            Sprite tile = sprites.get(21 + i);
            File iconFile = new File(path + "/music_icon_" + i + ".kic");
            TextureRegion icon = audio.getSelectSprite(17);
            Bitmap bitmap = i < count ? decode(iconFile.getPath()) : null;
            if (bitmap != null) {
                audio.loadCustomIcon(bitmap, iconFile.getPath());
                icon = audio.customIcons.get(iconFile.getPath());
            }
            Sprite card = new Sprite(tile.x + tile.width / 2.0f - icon.width / 2.0f, 809.0f - icon.height / 2.0f, icon);
            card.zIndex = 5;
            card.visible = false;
            card.ignoreUpdate = true;
            cards.add(card);
            root.attachChild(card);
            // The plate and the icon cover a song whose video is missing or not whole.
            boolean missing = i < count && !new File(path + "/music_mv_" + i + ".kmv").exists();
            for (int j = 79 + i * 2; j < 81 + i * 2; j++) {
                Sprite mark = sprites.get(j);
                mark.setPosition(tile.x + tile.width / 2.0f - mark.width / 2.0f, 809.0f - mark.height / 2.0f);
                mark.visible = missing;
                mark.ignoreUpdate = !missing;
            }
            tile.visible = i < count;
        }
        // Three clear marks per song, in a row along the tile's top edge.
        for (int i = 0; i < Math.min(14, GameState.enemyNames.size()); i++) {
            int[] complete = {database.getEasyComplete(i + 1), database.getNormalComplete(i + 1), database.getHardComplete(i + 1)};
            for (int d = 0; d < 3 && i < 8; d++) {
                Sprite mark = sprites.get(37 + i * 3 + d);
                mark.setPosition(sprites.get(21 + i).x + 15.0f * d, 690.0f);
                mark.setScale(0.4f);
                mark.visible = complete[d] != 0;
                mark.ignoreUpdate = complete[d] == 0;
            }
        }
        if (GameState.track < GameState.enemyNames.size()) {
            showSong();
            mainButtonText();
        }
    }

    /**
     * The custom levels, custom/*.k4z as initGame lists them, in rows on the custom list's layer:
     * a row is the level's icon in its frame (select sprite 20) and its name. The icon is the
     * level's info.kic, cached as .icocache/<name>.kic and drawn at 92x52 by loadCustomIcon; a
     * level without one shows the empty icon. The first level is the chosen one.
     */
    private void listCustom() {
        String path = context.getExternalFilesDir(null).getPath();
        File[] files = new File(path + "/custom/").listFiles((dir, name) -> name.substring(name.lastIndexOf('.') + 1).equals("k4z"));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        customEntries.clear();
        customRows.clear();
        for (File file : files) {
            String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
            File iconFile = new File(path + "/.icocache/" + name + ".kic");
            if (!iconFile.exists()) {
                try (ZipFile zip = new ZipFile(file)) {
                    ZipEntry kic = zip.getEntry("info.kic");
                    if (kic != null) {
                        Files.copy(zip.getInputStream(kic), iconFile.toPath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            TextureRegion icon = audio.customIcons.get(iconFile.getPath());
            Bitmap bitmap = icon == null ? decode(iconFile.getPath()) : null;
            if (bitmap != null) {
                audio.loadCustomIcon(bitmap, iconFile.getPath());
                icon = audio.customIcons.get(iconFile.getPath());
            }
            Sprite frame = new CustomRow(200.0f, 10.0f + 70.0f * customRows.size(), audio.getSelectSprite(20).copy(), file.getPath(), name);
            Sprite entry = new Sprite(frame.x + 4.0f, frame.y + 4.0f, icon != null ? icon : audio.getSelectSprite(17).copy());
            Label2 title = new Label2(frame.x + 120.0f, frame.y + 10.0f, font, name);
            for (Actor part : new Actor[]{frame, entry, title}) {
                exitButton.attachChild(part);
            }
            customRows.add(frame);
            customEntries.add(entry);
            if (customRows.size() == 1) {
                ((CustomRow) frame).tap();
            }
        }
        listHeight = Math.max(340.0f, 70.0f * customRows.size());
        // A list longer than the window scrolls, with its thumb.
        sliders.get(27).visible = listHeight > 340.0f;
        sliders.get(27).ignoreUpdate = false;
    }

    /**
     * Slider 26: the custom list's window. A drag on it (rows and buttons keep their touches)
     * scrolls the list by GameState.volume, from 0 up to the list's height less the window's 340,
     * and ScrollScoreCallback places the list and its thumb there.
     */
    public final class ListScroller extends BarSprite {
        private float lastY;

        public ListScroller() {
            super(200.0f, 10.0f, 880.0f, 340.0f);
            setAlpha(0.0f);
        }

        @Override
        public boolean onAreaTouched(TouchEvent event) {
            if (event.action == TouchEvent.ACTION_DOWN) {
                for (Actor area : camera.touchAreas) {
                    if (area != this && area.contains(event.x, event.y)) {
                        return false;
                    }
                }
            } else if (event.action == TouchEvent.ACTION_MOVE && listHeight > 340.0f) {
                GameState.volume = Math.max(340.0f - listHeight, Math.min(0.0f, GameState.volume + event.y - lastY));
                new ScrollScoreCallback(GameScene.this).onActionFinished(null, null);
            }
            lastY = event.y;
            return true;
        }
    }

    /**
     * A custom level's row: makes its level the one the start plays (a .k4z holds a video) and
     * its name the title (label 12, and the result's), which ScrollScoreCallback shows.
     */
    public final class CustomRow extends Button {
        public final String file, name;

        public CustomRow(float x, float y, TextureRegion region, String file, String name) {
            super(x, y, region);
            this.file = file;
            this.name = name;
        }

        @Override
        public void tap() {
            GameState.mediaPath = file;
            GameState.mediaType = "km4";
            GameState.lastDifficulty = name;
            new ScrollScoreCallback(GameScene.this).onActionFinished(null, null);
        }
    }

    // Writes the chosen song's name and information on the panel.
    private void showSong() {
        labels.get(13).setText(GameState.enemyNames.get(GameState.track));
        labels.get(13).setPosition(640.0f - labels.get(13).width / 2.0f, labels.get(13).y);
        labels.get(15).setText(GameState.enemyIcons.get(GameState.track));
        labels.get(15).setPosition(640.0f - labels.get(15).width / 2.0f, labels.get(15).y);
        // The level of the difficulty in stars, centred on x 640 as DispatchTask2 does.
        int level = (GameState.difficultyName.equals("HARD") ? GameState.bonusLevels
                : GameState.difficultyName.equals("NORMAL") ? GameState.bonusScores : GameState.enemyScores).get(GameState.track);
        float x = 640.0f - 45.0f * Math.min(8, level) / 2.0f;
        for (int i = 0; i < 8; i++) {
            sprites.get(12 + i).setPosition(x + 45.0f * i, sprites.get(12 + i).y);
            sprites.get(12 + i).visible = i < level;
            sprites.get(12 + i).ignoreUpdate = i >= level;
        }
    }

    /**
     * A song video's download, told by BBVMgame (codes 6 started again, 7 progress, 8 done), shown
     * on the song's tile while its season is on screen: the bar fills and the state line gives the
     * percentage; once done the plate, its icon, the bar and the line go, and the chosen song's
     * main button says start.
     */
    public final void showDownload(int code, float progress, int season, int track) {
        // The lists are shared: the plates are the season screen's only while it is built.
        if (season != GameState.season || sprites.size() < 95 || sprites.get(79 + track * 2).parent != root) {
            return;
        }
        Sprite plate = sprites.get(79 + track * 2);
        Label state = labels.get(17 + track);
        if (code == 8) {
            for (Actor part : new Actor[]{plate, sprites.get(80 + track * 2), sliders.get(3 + track * 2), sliders.get(4 + track * 2), state}) {
                part.visible = false;
                part.ignoreUpdate = true;
            }
            if (track == GameState.track) {
                mainButtonText();
            }
            return;
        }
        sliders.get(4 + track * 2).setScaleX(code == 6 ? 0.0f : progress);
        state.setText(code == 6 ? context.getString(R.string.wait) : (int) (progress * 100.0f) + "%");
        state.setPosition(plate.x + plate.width / 2.0f - state.width / 2.0f, state.y);
    }

    /** True when some season's data is on the device, so the season tab has one to offer. */
    public final boolean anyCountPositive() {
        for (int i = 0; i < 8; i++) {
            if (new File(context.getExternalFilesDir(null).getPath() + "/season" + i + "/information.data").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves for play: the main button shrinks, the tabs slide out, the tiles drop and, when the
     * last one is down, StageStartListener (mode 0, a season's song) checks the video or
     * SpinItemsListener (mode 1, a custom level) unpacks the level.
     */
    public static void animateLayout(GameScene scene, int mode) {
        GameState.inputLocked = true;
        scene.sprites.get(11).addAction(new Sequence(new HideTilesCallback(scene), new Tween(0.2f, 1.0f, 0.0f)));
        scene.sprites.get(35).addAction(new Tween(0.2f, 1.0f, 0.0f));
        scene.labels.get(14).addAction(new Tween(0.2f, scene.labels.get(14).scaleX, 0.0f));
        scene.sprites.get(29).addAction(new Sequence(new ShowPanelListener(scene.new OptionsSceneGroup()), new Tween(0.2f, scene.sprites.get(29).scaleX, 0.0f)));
        scene.sprites.get(9).addAction(new MoveBy(0.25f, scene.sprites.get(9).x, scene.sprites.get(9).x - 200.0f));
        scene.labels.get(10).addAction(new MoveBy(0.25f, scene.labels.get(10).x, scene.labels.get(10).x - 200.0f));
        scene.sprites.get(10).addAction(new MoveBy(0.25f, scene.sprites.get(10).x, scene.sprites.get(10).x + 200.0f));
        scene.labels.get(11).addAction(new MoveBy(0.25f, scene.labels.get(11).x, scene.labels.get(11).x + 200.0f));
        if (mode == 1) {
            scene.customButton.addAction(new Sequence(new SpinItemsListener(scene), new Tween(0.25f, 1.0f, 0.0f)));
            return;
        }
        scene.labels.get(12).addAction(new Sequence(new MenuFadeListener(scene), new Tween(0.25f, scene.labels.get(12).scaleX, 0.0f)));
        float delay = 0.0f;
        for (int i = 0; i < 8; i++) {
            Action drop = new KeyFrameTween(0.25f, scene.sprites.get(21 + i).y, 720.0f);
            // A tile at rest does not update (StageUnlockCallback).
            scene.sprites.get(21 + i).ignoreUpdate = false;
            scene.sprites.get(21 + i).addAction(new Sequence(new StageSpinListener(scene, i), new Delay(delay), drop));
            for (Actor companion : new Actor[]{scene.cards.get(i), scene.sprites.get(79 + i * 2),
                    scene.sprites.get(80 + i * 2), scene.sliders.get(3 + i * 2), scene.sliders.get(4 + i * 2),
                    scene.labels.get(17 + i)}) {
                companion.addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, companion.y, 809.0f - companion.height / 2.0f)));
            }
            delay += 0.05f;
        }
    }

    /** Starts the chosen song at once, as the main button's start does. */
    public static void startGame(GameScene scene) {
        scene.camera.clearTouchAreas();
        animateLayout(scene, GameState.season == 8 ? 1 : 0);
    }

    // TaskRunner's name for onLoadFailed: kind 11 reports 0 when the song's chart can't be
    // unzipped.
    public final void setResult(int reason) {
        onLoadFailed(reason);
    }

    /**
     * The chosen song could not be played: 0 its video had the wrong size and was deleted, 1 the
     * custom level would not unpack. Says so and brings the song list back, or the custom list,
     * built again as its tab builds it (the season entries that TileSpinTask lays out are not there).
     */
    public final void onLoadFailed(int reason) {
        ((BBVMgame) game).showLoadErrorToast();
        ((BBVMgame) game).setTransitionVisible(1);
        engine.post(() -> {
            if (reason == 1) {
                buildScene();
                return;
            }
            if (reason == 0) {
                Sprite plate = (Sprite) EntityUtils.elementAt(GameState.track, 2, 79, sprites);
                plate.visible = true;
                plate.ignoreUpdate = false;
                sprites.get(80 + GameState.track * 2).visible = true;
                labels.get(14).setText(context.getString(R.string.download));
                relayout();
            }
            // HideTilesCallback hid them under other flag names; the setters clear every name.
            for (Actor part : new Actor[]{sprites.get(11), sprites.get(35), labels.get(14), labels.get(12)}) {
                part.setScale(1.0f);
                part.setVisible(true);
                part.setIgnoreUpdate(false);
            }
            relayout();
            root.registerUpdateHandler(new DelayedCall(0.1f, false, new TileSpinTask(this, 0)));
        });
    }

    /** Drops the custom list's icons that the list no longer shows. */
    public final void releaseUnused() {
        for (Sprite entry : customEntries) {
            entry.detachSelf();
        }
        customEntries.clear();
        listSeparator.clear();
    }

    /** Shows the menu panel's page (its children are its pages, the first is page 1). */
    public final void setMenuPage(int page) {
        for (int i = 0; i < menuPanel.getChildCount(); i++) {
            menuPanel.getChild(i).visible = i == page - 1;
        }
    }

    /** Hides every menu page and the dim behind them. */
    public static void hidePanels(GameScene scene) {
        for (Actor page : new Actor[]{scene.logo, scene.frameSprite, scene.panelAuto, scene.nextButton,
                scene.backButton, scene.closeButton, scene.overlay}) {
            page.visible = false;
            page.ignoreUpdate = true;
        }
        scene.extendedLayout = false;
    }

    /** A pressed sprite: a down arms it, an up on it fires tap, a move off it disarms it. */
    public abstract class Button extends Sprite {
        public boolean armed;

        public Button(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public boolean onAreaTouched(TouchEvent event) {
            if (event.action == TouchEvent.ACTION_DOWN) {
                armed = visible && !isPaused && !GameState.inputLocked && !GameState.isPaused && !GameState.tutorialDone;
            } else if (event.action == TouchEvent.ACTION_MOVE && armed && !contains(event.x, event.y)) {
                armed = false;
            } else if (event.action == TouchEvent.ACTION_UP && armed) {
                armed = false;
                audio.getScaler(0).play();
                tap();
            }
            return true;
        }

        public abstract void tap();
    }

    /** A song tile: makes its song the chosen one and raises it above the others. */
    public final class SongTile extends Button {
        public final int index;

        public SongTile(float x, float y, TextureRegion region, int index) {
            super(x, y, region);
            this.index = index;
        }

        @Override
        public void tap() {
            if (index == GameState.track || index >= GameState.enemyNames.size()) {
                return;
            }
            GameState.isPaused = true;
            camera.clearTouchAreas();
            GameState.track = index;
            showSong();
            mainButtonText();
            for (int i = 0; i < 8; i++) {
                float to = i == index ? 550.0f : 620.0f;
                // A tile at rest does not update (StageUnlockCallback).
                sprites.get(21 + i).ignoreUpdate = false;
                sprites.get(21 + i).addAction(new Sequence(new StageUnlockCallback(GameScene.this, i),
                        new KeyFrameTween(0.15f, sprites.get(21 + i).y, to)));
                for (Actor companion : new Actor[]{cards.get(i), sprites.get(79 + i * 2), sprites.get(80 + i * 2),
                        sliders.get(3 + i * 2), sliders.get(4 + i * 2), labels.get(17 + i)}) {
                    companion.addAction(new KeyFrameTween(0.15f, companion.y, to + 89.0f - companion.height / 2.0f));
                }
                camera.registerTouchArea(sprites.get(21 + i));
            }
            // StageUnlockCallback gives the main button its touches back.
            for (int i : new int[]{9, 10, 20, 29, 30}) {
                if (sprites.get(i).visible) {
                    camera.registerTouchArea(sprites.get(i));
                }
            }
            if (GameState.previewOn) {
                ((BBVMgame) game).postMessage(1);
            }
        }
    }

    /** The end of a purchase (BBVMgame.onMenuCommand): the screen again, with its main button. */
    public final void showAfterPurchase() {
        root.visible = true;
        mainButtonText();
    }

    // Sets the main button's text from the chosen song's state, as PurchaseCallback does.
    private void mainButtonText() {
        int text = R.string.purchase;
        if (((BBVMgame) game).seasonFlags.get(GameState.season)) {
            text = !sprites.get(79 + GameState.track * 2).visible ? R.string.start
                    : downloadQueue.isTrackPending(GameState.track) || downloadQueue.isTrackActive(GameState.track)
                    ? R.string.cancel : R.string.download;
        }
        labels.get(14).setText(context.getString(text));
        relayout();
    }

    /** The main button: start, download, cancel or purchase, as its text says. */
    public final class SeasonScreenHolder extends Button {
        public final GameScene scene = GameScene.this;
        public boolean busy;

        public SeasonScreenHolder(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            if (busy) {
                return;
            }
            busy = true;
            GameState.isPaused = true;
            sprites.get(35).addAction(new Tween(0.15f, 1.2f, 1.0f));
            addAction(new Sequence(new SeasonButtonListener(this), new Tween(0.15f, 1.2f, 1.0f)));
        }
    }

    /** A season in the season list: closes the list and opens the season. */
    public final class PurchaseOwner extends Label {
        public final GameScene scene = GameScene.this;
        public final int season;
        public boolean armed;

        public PurchaseOwner(String name, int season) {
            super(0.0f, 0.0f, GameScene.this.font, name, 20);
            this.season = season;
        }

        @Override
        public boolean onAreaTouched(TouchEvent event) {
            if (event.action == TouchEvent.ACTION_DOWN) {
                armed = !isPaused && !GameState.inputLocked;
            } else if (event.action == TouchEvent.ACTION_UP && armed) {
                armed = false;
                audio.getScaler(0).play();
                isPaused = true;
                ((ButtonGroup) sprites.get(10)).close();
                if (season == 9) {
                    // The custom levels: PurchaseCallback lays out a season (seasonFlags holds the
                    // eight), so the screen is built again on buildScene's custom levels' path.
                    GameState.season = 8;
                    ((BBVMgame) game).postMessage(2);
                    audio.releaseMusic();
                    buildScene();
                    return true;
                }
                // Hidden with the list, the pressed season still runs its press.
                ignoreUpdate = false;
                // A season has no title on the top background: a custom level's name goes.
                labels.get(12).setText("");
                // Shorter than the list's fade, so PurchaseCallback clears the touch areas before
                // ResetFlagsListener gives the tabs theirs back.
                addAction(new Sequence(new PurchaseCallback(this), new Tween(0.1f, 1.3f, 1.0f)));
            }
            return true;
        }
    }

    /**
     * The season tab: opens the season list (its text turns to "back") and closes it again.
     * busy is set while the tab turns.
     */
    public final class ButtonGroup extends Button {
        public final GameScene outer = GameScene.this, scene = GameScene.this, screen = GameScene.this;
        public boolean busy;
        public boolean open;

        public ButtonGroup(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            if (busy) {
                return;
            }
            if (open) {
                close();
                return;
            }
            open = true;
            isPaused = true;
            turn();
            labels.get(11).addAction(new Sequence(new BackButtonHandler(this), new Tween(0.15f, 0.6f, 0.0f, 0.6f, 0.6f)));
            camera.clearTouchAreas();
            overlay.visible = true;
            overlay.ignoreUpdate = false;
            labels.get(1).parent.visible = true;
            refreshSeasonNames();
            for (int i = 1; i < 10; i++) {
                labels.get(i).visible = true;
                labels.get(i).ignoreUpdate = false;
                labels.get(i).setAlpha(GameState.season == i - 1 ? 0.5f : 1.0f);
            }
            for (int i = 5; i < 8; i++) {
                sprites.get(i).visible = true;
                sprites.get(i).ignoreUpdate = false;
            }
            sprites.get(5).addAction(new Sequence(new MenuRefreshCallback(this), new Tween(0.2f, 0.0f, 1.0f)));
        }

        // Turns the tab over; HideTapListener turns it back.
        private void turn() {
            busy = true;
            addAction(new Sequence(new HideTapListener(this), new Tween(0.15f, 1.0f, 0.0f, 1.0f, 1.0f)));
        }

        /** Closes the season list; ResetFlagsListener gives the song list its touches back. */
        public void close() {
            if (!open) {
                return;
            }
            open = false;
            isPaused = true;
            turn();
            camera.clearTouchAreas();
            labels.get(11).addAction(new Sequence(new TileFlipCallback(this), new Tween(0.15f, 0.6f, 0.0f, 0.6f, 0.6f)));
            for (int i = 1; i < 10; i++) {
                labels.get(i).visible = false;
                labels.get(i).ignoreUpdate = true;
            }
            // The list goes at once; its fade still runs and ends in the listener.
            labels.get(1).parent.visible = false;
            sprites.get(5).addAction(new Sequence(new ResetFlagsListener(this), new Tween(0.2f, 1.0f, 0.0f)));
        }
    }

    /**
     * The menu tab: slides the menu page in from the left (ItemRestoreCallback gives its items
     * their touches) and out again (RefreshListener gives the song list its touches back).
     * pressed is set while the tab turns.
     */
    public final class EditorScreenCallback extends Button {
        public final GameScene owner = GameScene.this, scene = GameScene.this, screen = GameScene.this, outer = GameScene.this;
        public boolean pressed;

        public EditorScreenCallback(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            if (pressed || ((ButtonGroup) sprites.get(10)).open) {
                return;
            }
            pressed = true;
            isPaused = true;
            camera.clearTouchAreas();
            addAction(new Sequence(new ComboCallback(this), new Tween(0.15f, 1.0f, 0.0f, 1.0f, 1.0f)));
            float width = sprites.get(2).width;
            if (!extendedLayout) {
                // Its caption turns over to "back" (BackButtonCallback).
                labels.get(10).addAction(new Sequence(new BackButtonCallback(this), new Tween(0.15f, 0.7f, 0.0f, 0.7f, 0.7f)));
                extendedLayout = true;
                overlay.visible = true;
                overlay.ignoreUpdate = false;
                logo.ignoreUpdate = false;
                logo.setPosition(-width, 0.0f);
                logo.addAction(new Sequence(new ItemRestoreCallback(this), new MoveBy(0.25f, -width, 0.0f)));
                background.addAction(new MoveBy(0.25f, background.x, width + 5.0f));
            } else {
                // Its caption turns back to "menu" (MenuButtonCallback).
                labels.get(10).addAction(new Sequence(new MenuButtonCallback(this), new Tween(0.15f, 0.7f, 0.0f, 0.7f, 0.7f)));
                background.addAction(new MoveBy(0.25f, background.x, 0.0f));
                logo.addAction(new Sequence(new RefreshListener(this), new MoveBy(0.25f, logo.x, -width)));
            }
        }
    }

    /** The difficulty button: shows the EASY, NORMAL and HARD buttons, or hides them again. */
    public final class ModeButton extends Button {
        public ModeButton(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            showModes(!sprites.get(31).visible);
        }
    }

    // Shows or hides the three difficulty buttons with their captions and the mark.
    private void showModes(boolean shown) {
        markMode();
        for (Actor part : new Actor[]{sprites.get(31), sprites.get(32), sprites.get(33), sprites.get(34),
                texts.get(0), texts.get(1), texts.get(2)}) {
            part.visible = shown;
            part.ignoreUpdate = !shown;
            if (part instanceof Button) {
                if (shown) {
                    camera.registerTouchArea(part);
                } else {
                    camera.unregisterTouchArea(part);
                }
            }
        }
    }

    /** The EASY button: there is no listener for mode 1, so the tap selects it itself. */
    public final class EasyButton extends Button {
        public EasyButton(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            ((BBVMgame) game).selectMode(1);
            modeChosen();
        }
    }

    /** The NORMAL button. */
    public final class ModeTwoButton extends Button {
        public final GameScene outer = GameScene.this;

        public ModeTwoButton(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            addAction(new Sequence(new app.scene.ModeTwoListener(this), new Tween(0.15f, 1.2f, 1.0f)));
            modeChosen();
        }
    }

    /** The HARD button. */
    public final class ModeThreeButton extends Button {
        public final GameScene outer = GameScene.this;

        public ModeThreeButton(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            addAction(new Sequence(new ModeThreeListener(this), new Tween(0.15f, 1.2f, 1.0f)));
            modeChosen();
        }
    }

    // After a difficulty is chosen (the listeners run at the end of the press): tints the panel,
    // counts the stars and shows or hides the HARD marks.
    private void modeChosen() {
        root.registerUpdateHandler(new DelayedCall(0.2f, false, () -> {
            showModes(false);
            labels.get(16).setText(GameState.difficultyName);
            float[] color = GameState.colorTable[GameState.computeDifficultyIndex()];
            for (Actor tinted : new Actor[]{sprites.get(35), sprites.get(36), labels.get(13), labels.get(16)}) {
                tinted.setColor(color[0], color[1], color[2]);
            }
            if (GameState.track < GameState.enemyNames.size()) {
                showSong();
            }
            boolean hard = GameState.difficultyName.equals("HARD");
            if (hard && !sprites.get(29).visible) {
                for (int i = 29; i < 31; i++) {
                    sprites.get(i).visible = true;
                    sprites.get(i).ignoreUpdate = false;
                    sprites.get(i).addAction(new Tween(bounceTween));
                    camera.registerTouchArea(sprites.get(i));
                }
            } else if (!hard && sprites.get(29).visible) {
                sprites.get(29).addAction(new Sequence(new HideOwner(), new Tween(0.2f, 1.0f, 0.0f)));
            }
        }));
    }

    /** Ends the first HARD mark's shrink: hides it and shrinks the second (HideButtonCallback). */
    public final class HideOwner implements Action.ActionListener {
        public final GameScene scene = GameScene.this;

        @Override
        public void onActionStarted(ActionEvent event, Object item) {
        }

        @Override
        public void onActionFinished(ActionEvent event, Object item) {
            sprites.get(29).visible = false;
            sprites.get(29).ignoreUpdate = true;
            camera.unregisterTouchArea(sprites.get(29));
            camera.unregisterTouchArea(sprites.get(30));
            sprites.get(30).addAction(new Sequence(new HideButtonCallback(this), new Tween(0.2f, 1.0f, 0.0f)));
        }
    }

    /** The ranking button; NetworkRetryCallback opens the ranking when signed in. */
    public final class EditorScreenRetry extends Button {
        public final GameScene owner = GameScene.this;
        public boolean pressed;

        public EditorScreenRetry(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            if (!pressed) {
                pressed = true;
                addAction(new Sequence(new NetworkRetryCallback(this), new Tween(0.15f, 1.2f, 1.0f)));
            }
        }
    }

    /** The menu page's mail item. */
    public final class FeedbackMenu extends Button {
        public final GameScene scene = GameScene.this;
        public boolean pending;

        public FeedbackMenu(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            if (!pending) {
                pending = true;
                addAction(new Sequence(new FeedbackMailAction(this), new Tween(0.15f, 1.2f, 1.0f)));
            }
        }
    }

    // The owners below start the menu pages' own listeners. The pages' items (sprites 95 on,
    // buttons 4-18, hiddenTiles 8 on, sliders 0, 1 and 19-24) are not known, so buildScene places
    // none of them.

    /**
     * Back to the song list from a page: the menu tab and both captions turn back (the menu
     * caption's MenuButtonCallback2) and FinishLevelListener ends it.
     */
    public final class MenuGroup extends Button {
        public final GameScene outer = GameScene.this, screen = GameScene.this;
        public boolean busy;

        public MenuGroup(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            if (busy) {
                return;
            }
            busy = true;
            isPaused = true;
            camera.clearTouchAreas();
            // The menu tab turns over and back; busy is cleared when it is back.
            sprites.get(9).addAction(new Sequence(new Action.ActionListener() {
                @Override
                public void onActionStarted(ActionEvent event, Object item) {
                }

                @Override
                public void onActionFinished(ActionEvent event, Object item) {
                    busy = false;
                    sprites.get(9).setCullingEnabled(false);
                    sprites.get(9).addAction(new Tween(0.15f, 0.0f, 1.0f, 1.0f, 1.0f));
                }
            }, new Tween(0.15f, 1.0f, 0.0f, 1.0f, 1.0f)));
            labels.get(10).addAction(new Sequence(new MenuButtonCallback2(this), new Tween(0.15f, 0.7f, 0.0f, 0.7f, 0.7f)));
            labels.get(11).addAction(new Sequence(new SeasonButtonHandler(this), new Tween(0.15f, 0.6f, 0.0f, 0.6f, 0.6f)));
            logo.addAction(new Sequence(new FinishLevelListener(this), new MoveBy(0.25f, logo.x, -logo.width)));
        }
    }

    /** Turns the menu tab over; SlotPressListener turns it back. */
    public final class SlotOwner extends Button {
        public final GameScene outer = GameScene.this;
        public boolean pressed;

        public SlotOwner(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            if (!pressed) {
                pressed = true;
                sprites.get(9).addAction(new Sequence(new SlotPressListener(this), new Tween(0.15f, 1.0f, 0.0f, 1.0f, 1.0f)));
            }
        }
    }

    /** The owner of animateLayout's listener that hides the HARD marks (ShowPanelListener). */
    public final class OptionsSceneGroup {
        public final GameScene scene = GameScene.this, outer = GameScene.this, owner = GameScene.this;
    }

    /** Hides the pages (ResumeListener2). */
    public final class ResumeHandler extends Button {
        public final GameScene outer = GameScene.this;

        public ResumeHandler(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            isPaused = true;
            addAction(new Sequence(new ResumeListener2(this), new Tween(0.15f, 1.2f, 1.0f)));
        }
    }

    /** From the menu page to target's page (SlideCameraListener slides the menu page out). */
    public final class CameraGroup extends Button {
        public final GameScene outer = GameScene.this;
        public final Actor target;

        public CameraGroup(float x, float y, TextureRegion region, Actor target) {
            super(x, y, region);
            this.target = target;
        }

        @Override
        public void tap() {
            isPaused = true;
            camera.clearTouchAreas();
            addAction(new Sequence(new SlideCameraListener(this), new Tween(0.15f, 1.2f, 1.0f)));
        }
    }

    /** From the menu page to the settings page (ResumeListener4). active is set meanwhile. */
    public final class SlideLabel extends Button {
        public final GameScene outer = GameScene.this;
        public final Actor target;
        public boolean active;

        public SlideLabel(float x, float y, TextureRegion region, Actor target) {
            super(x, y, region);
            this.target = target;
        }

        @Override
        public void tap() {
            if (!active) {
                active = true;
                isPaused = true;
                camera.clearTouchAreas();
                addAction(new Sequence(new ResumeListener4(this), new Tween(0.15f, 1.2f, 1.0f)));
            }
        }
    }

    /** From the menu page to the skin page: SlideOutHandler slides the menu page out. */
    public final class SkinItem extends Button {
        public final GameScene scene = GameScene.this, screen = GameScene.this;

        public SkinItem(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            isPaused = true;
            camera.clearTouchAreas();
            addAction(new Sequence(new SlideOutHandler(this), new Tween(0.15f, 1.2f, 1.0f)));
        }
    }

    /** Slides the menu page out; MoveCameraListener brings the skin page in. */
    public final class SlideOutHandler implements Action.ActionListener {
        public final SkinItem owner;

        public SlideOutHandler(SkinItem owner) {
            this.owner = owner;
        }

        @Override
        public void onActionStarted(ActionEvent event, Object item) {
        }

        @Override
        public void onActionFinished(ActionEvent event, Object item) {
            logo.addAction(new Sequence(new MoveCameraListener(this), new MoveBy(0.25f, logo.x, -logo.width)));
        }
    }

    /** From the next page to the skin page (ReplayAction). */
    public final class ReplayButton extends Button {
        public final GameScene scene = GameScene.this, outer = GameScene.this;
        public final Actor target;
        public boolean pressed;

        public ReplayButton(float x, float y, TextureRegion region, Actor target) {
            super(x, y, region);
            this.target = target;
        }

        @Override
        public void tap() {
            if (!pressed) {
                pressed = true;
                isPaused = true;
                camera.clearTouchAreas();
                addAction(new Sequence(new ReplayAction(this), new Tween(0.15f, 1.2f, 1.0f)));
            }
        }
    }

    /** From the close page back to the menu page: ScrollStepListener slides the page out. */
    public final class PageBack extends Button {
        public final GameScene owner = GameScene.this, scene = GameScene.this;
        public final Actor target;

        public PageBack(float x, float y, TextureRegion region, Actor target) {
            super(x, y, region);
            this.target = target;
        }

        @Override
        public void tap() {
            isPaused = true;
            camera.clearTouchAreas();
            addAction(new Sequence(new ScrollStepListener(this), new Tween(0.15f, 1.2f, 1.0f)));
        }
    }

    /** Slides the close page out; SlideOutCallback brings the menu page back. */
    public final class ScrollStepListener implements Action.ActionListener {
        public final PageBack owner;

        public ScrollStepListener(PageBack owner) {
            this.owner = owner;
        }

        @Override
        public void onActionStarted(ActionEvent event, Object item) {
        }

        @Override
        public void onActionFinished(ActionEvent event, Object item) {
            closeButton.addAction(new Sequence(new SlideOutCallback(this), new MoveBy(0.25f, closeButton.x, -owner.target.width)));
        }
    }

    /** Shows the menu panel's first page (MenuShowCallback). */
    public final class MenuOwner extends Button {
        public final GameScene outer = GameScene.this;

        public MenuOwner(float x, float y, TextureRegion region) {
            super(x, y, region);
        }

        @Override
        public void tap() {
            addAction(new Sequence(new MenuShowCallback(this), new Tween(0.15f, 1.2f, 1.0f)));
        }
    }

    /**
     * From the back page to the next page: CameraPanCallback slides the back page (panel) out,
     * SlideOutCallback2 brings the next page in from one item width left and MenuListener gives
     * its items (buttons 14-16) their touches.
     */
    public final class EditorScreenSlide extends Button {
        public final GameScene owner = GameScene.this;
        public final Actor item, panel;

        public EditorScreenSlide(float x, float y, TextureRegion region, Actor item, Actor panel) {
            super(x, y, region);
            this.item = item;
            this.panel = panel;
        }

        @Override
        public void tap() {
            isPaused = true;
            camera.clearTouchAreas();
            addAction(new Sequence(new CameraPanCallback(this), new Tween(0.15f, 1.2f, 1.0f)));
        }
    }

    /**
     * From the next page back to the menu page: SlideInHandler slides the detail page (panelB)
     * out, SlideInCallback the next page (panel), ShiftCameraListener brings the menu page in
     * from one target width left and EnsureItemsListener gives its items their touches.
     * LevelActionListener and RefillCallback do the same from the settings page.
     */
    public final class PanelEntry extends Button {
        public final GameScene outer = GameScene.this, scene = GameScene.this;
        public final Actor target, panel, panelB;

        public PanelEntry(float x, float y, TextureRegion region, Actor target, Actor panel, Actor panelB) {
            super(x, y, region);
            this.target = target;
            this.panel = panel;
            this.panelB = panelB;
        }

        @Override
        public void tap() {
            isPaused = true;
            camera.clearTouchAreas();
            addAction(new Sequence(new SlideInHandler(this), new Tween(0.15f, 1.2f, 1.0f)));
        }
    }

    /**
     * From the skin page back to the menu page: ScrollCallback2 slides the skin page (view) out,
     * ScrollCallback brings the menu page in from one target width left and ItemResetListener
     * gives its items their touches.
     */
    public final class ScrollOwner extends Button {
        public final GameScene scene = GameScene.this, outer = GameScene.this;
        public final Actor target, view;

        public ScrollOwner(float x, float y, TextureRegion region, Actor target, Actor view) {
            super(x, y, region);
            this.target = target;
            this.view = view;
        }

        @Override
        public void tap() {
            isPaused = true;
            camera.clearTouchAreas();
            addAction(new Sequence(new ScrollCallback2(this), new Tween(0.15f, 1.2f, 1.0f)));
        }
    }

    /**
     * Closes the side page: SlotSlideListener slides it out by the panel's width and
     * MoveCameraHandler hides it. pressed is set meanwhile.
     */
    public final class PanelSlot extends Button {
        public final GameScene outer = GameScene.this;
        public final Actor panel;
        public boolean pressed;

        public PanelSlot(float x, float y, TextureRegion region, Actor panel) {
            super(x, y, region);
            this.panel = panel;
        }

        @Override
        public void tap() {
            if (!pressed) {
                pressed = true;
                addAction(new Sequence(new SlotSlideListener(this), new Tween(0.15f, 1.2f, 1.0f)));
            }
        }
    }

    /**
     * From the next page to the back page: ExitSlideListener slides the next page out by the
     * target's width, CameraPanHandler brings the back page in and LevelResetListener gives its
     * items (hiddenTiles 8 on, button 18) their touches. busy is set meanwhile.
     */
    public final class SlideGroup extends Button {
        public final GameScene outer = GameScene.this;
        public final Actor target;
        public boolean busy;

        public SlideGroup(float x, float y, TextureRegion region, Actor target) {
            super(x, y, region);
            this.target = target;
        }

        @Override
        public void tap() {
            if (!busy) {
                busy = true;
                isPaused = true;
                camera.clearTouchAreas();
                addAction(new Sequence(new ExitSlideListener(this), new Tween(0.15f, 1.2f, 1.0f)));
            }
        }
    }

    /**
     * StageStartHandler's reader of the custom levels' icons, run off the UI thread for the names
     * still in listSeparator: each cached icon (.icocache/<name>) is decoded and kept in the asset
     * manager's customIcons under its path. Nothing fills listSeparator yet.
     */
    public final class ModeTwoListener extends AsyncTask<String, Void, Void> {
        public final ArrayList<String> names;

        public ModeTwoListener(ArrayList<String> names) {
            this.names = names;
        }

        @Override
        protected Void doInBackground(String... unused) {
            for (String name : new ArrayList<>(names)) {
                String path = context.getExternalFilesDir(null).getPath() + "/.icocache/" + name;
                Bitmap bitmap = decode(path);
                if (bitmap != null) {
                    audio.loadCustomIcon(bitmap, path);
                }
            }
            return null;
        }
    }
}
