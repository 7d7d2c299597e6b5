/*
 * Builds the game's main menu and runs its transitions. buildScene empties the shared registries
 * and creates each backdrop sprite, button, caption and download-panel part hidden and frozen. It
 * then registers the buttons as touch areas, schedules SlideInAction after a one-second delay and
 * starts looping menu music. The buttons' touch handlers and changeState find those entities only
 * by their position in the registries, so the order in which buildScene adds them is a contract
 * both sides rely on. The GameState flags inputLocked, tutorialDone and isPaused gate every
 * button, and changeState's branches lock or unlock input as the panel opens, fills, closes or the
 * menu exits.
 */
package app.scene;

import android.content.Context;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Delay;
import actions.MoveBy;
import actions.Sequence;
import actions.Tween;
import animation.AccountAuthCallbacks;
import animation.GuardedRunner;
import animation.TileAnimation;
import support.Clock;
import actors.ActionArgs;
import entity.Actor;
import engine.Animator;
import input.TouchEvent;
import util.EntityUtils;
import debug.Log2;
import text.Font;
import events.ActionEvent;
import music.MusicManager;
import shape.BarSprite;
import sound.AudioManager;
import sprite.Sprite;
import layout.StringUtils;
import text.Label;
import text.Label2;
import region.AnimatedRegion;
import region.TextureRegion;
import timer.DelayedCall;
import world.World;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Main menu scene: builds the menu entities and runs the menu transitions.
 */
public final class MenuScene {

    /**
     * Must be a BBVMgame at run time: each touch handler casts it and calls handleTouch with the
     * touch position before running any of its own checks.
     */
    public final MarkerInterface game;
    public final Context context;
    /**
     * Shared by every caption and panel label. buildScene reloads it before any of them is built,
     * and their centering math uses the width and height measured with it.
     */
    public final Font font;
    public final Animator textures;
    /**
     * Supplies the title sprites by index through getTitleSprite, the click sounds through
     * getScaler (0 for the menu buttons, 2 for the music toggle), the toggle's frames in
     * titleAnimations, and the music player that buildScene creates.
     */
    public final UiAssetManager audio;
    /**
     * Holds the touch-area registrations. An entity only receives touches while it is registered
     * here, so the handlers and changeState unregister or clear areas to block touches outright,
     * on top of the inputLocked check.
     */
    public final World sceneManager;
    /**
     * Parent of the tilted background group, the three buttons, the music toggle, their captions
     * and the download panel with its bar and labels. buildScene resets its update flag, color and
     * scale before attaching anything.
     */
    public final GuardedRunner rootScene;
    // ScreenFadeListener's name for rootScene, which holds the buttons and their captions.
    public final GuardedRunner background;
    /**
     * Runs the version check. cancelAll stops it before a rebuild and in state 6, and state 0's
     * callback clears cancelled before calling fetchVersion.
     */
    public final GameUpdater controller;

    /**
     * Index map that buildScene fills and the rest of the class reads by position: 0 backdrop, 1
     * logo, 2 and 3 the sprite-1 strips, 4 and 5 the sprite-2 strips, 6 to 9 the top decorations
     * at x 160, 1120, 800, 480, 10 to 13 the bottom ones at 160, 1120, 800, 480, 14 start, 15
     * maker, 16 quit, 17 download panel.
     */
    public final ArrayList<Sprite> sprites;
    /**
     * Holds a single entry, index 0, the music toggle.
     */
    public final ArrayList<TileAnimation> buttons;
    /**
     * Index 0 is the 300 by 20 track and index 1 the fill drawn over it at the same spot.
     */
    public final ArrayList<BarSprite> progressBars;
    /**
     * Index 0 is the quit button's caption, which also reads cancel while the panel is open. Index
     * 1 is the panel's status line and index 2 its percentage.
     */
    public final ArrayList<Label> labels;
    /**
     * Index 0 is the start caption and index 1 the maker caption; each button scales its own entry
     * along with itself.
     */
    public final ArrayList<Label2> textButtons;
    public final Random random = new Random();
    // IntroAnimationHandler's name for random (the logo's bobbing heights).
    public final Random handler = random;

    /**
     * Keeps each reference as passed. Java assigns the list references rather than copying the
     * lists, so the registries are the caller's own lists, and the clearing and refilling done in
     * buildScene is seen by anyone else holding them.
     */
    public MenuScene(MarkerInterface game, Context context, Animator textures, Font font,
                     UiAssetManager audio, World sceneManager, GuardedRunner rootScene,
                     GameUpdater controller,
                     ArrayList<Sprite> spriteRegistry,
                     ArrayList<TileAnimation> buttonRegistry,
                     ArrayList<BarSprite> barRegistry,
                     ArrayList<Label> labelRegistry,
                     ArrayList<Label2> buttonLabelRegistry) {
        this.game = game;
        this.context = context;
        this.font = font;
        this.textures = textures;
        this.audio = audio;
        this.sceneManager = sceneManager;
        this.rootScene = rootScene;
        // background and rootScene are one object under two names.
        this.background = rootScene;
        this.controller = controller;
        this.sprites = spriteRegistry;
        this.buttons = buttonRegistry;
        this.progressBars = barRegistry;
        this.labels = labelRegistry;
        this.textButtons = buttonLabelRegistry;
    }

    /** Builds the whole main-menu scene graph and starts the menu music. */
    public final void buildScene() {
        // Reloaded first, before any Label or Label2 below is created from it and positioned by
        // its measured size.
        font.reload();
        // The scene starts with input locked, so every button ignores touches until
        // GameState.inputLocked is cleared.
        GameState.resetSession();
        GameState.inputLocked = true;
        // Pausing is cleared here, so during the intro only inputLocked holds the buttons back.
        GameState.isPaused = false;

        // Emptied before refilling because every later lookup is by index; entries left from an
        // earlier build would shift every position the handlers and changeState depend on.
        sprites.clear();
        progressBars.clear();
        textButtons.clear();
        labels.clear();
        buttons.clear();

        // Stops any running version check before the panel and its labels are rebuilt.
        controller.cancelAll();
        // Empty the editor cache folder.
        File cacheDir = new File(AccountAuthCallbacks.buildExternalPath(context, null,
                new StringBuilder(""), "/temp/editorcache"));
        // listFiles returns null when the path cannot be listed, which the null check covers.
        // File.delete does not remove a non-empty subfolder, and its result is not checked, so
        // only plain files and empty folders are sure to go.
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                for (File cached : files) {
                    cached.delete();
                }
            }
        }

        // Reset before children are attached: updates on again, all four color channels at 0, unit
        // scale.
        rootScene.ignoreUpdate = false;
        rootScene.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        rootScene.setScale(1.0f);

        // Background layer (z depth 0).
        Actor notificationHost = new GuardedRunner();
        // The group turns -5 degrees about (640, 360), the middle of the 1280 by 720 layout all
        // positions here assume. The backdrop, strips and decorations therefore tilt together,
        // while the buttons attached straight to rootScene stay level.
        notificationHost.setRotationCenter(640.0f, 360.0f);
        notificationHost.setRotation(-5.0f);
        notificationHost.zIndex = 0;
        rootScene.attachChild(notificationHost);

        // 640 - width / 2 centers a sprite horizontally on the 1280-wide layout, and 360 - height
        // / 2 centers it vertically; a 400 by 300 backdrop lands at (440, 210).
        Sprite backdrop = new Sprite(640 - audio.getTitleSprite(0).width / 2,
                360 - audio.getTitleSprite(0).height / 2, audio.getTitleSprite(0));
        backdrop.zIndex = 0;
        backdrop.visible = false;
        backdrop.ignoreUpdate = true;
        sprites.add(backdrop);
        notificationHost.attachChild(backdrop);

        Sprite logo = new Sprite(640 - audio.getTitleSprite(3).width / 2,
                360 - audio.getTitleSprite(3).height / 2, audio.getTitleSprite(3));
        logo.zIndex = 1;
        // Rotation center at the logo's middle, so any rotation applied to it later turns it in
        // place.
        logo.setRotationCenter(logo.width / 2.0f, logo.height / 2.0f);
        logo.visible = false;
        logo.ignoreUpdate = true;
        sprites.add(logo);
        notificationHost.attachChild(logo);

        // Title sprite 1 is used for two strips, each centered horizontally with its own tint.
        // This one sits at y 45; the next one starts where the backdrop ends.
        Sprite frameTop = new Sprite(640 - audio.getTitleSprite(1).width / 2, 45.0f,
                audio.getTitleSprite(1).copy());
        frameTop.zIndex = 2;
        frameTop.setColor(0.9f, 0.93f, 1.0f);
        frameTop.visible = false;
        frameTop.ignoreUpdate = true;
        sprites.add(frameTop);
        notificationHost.attachChild(frameTop);

        // y = backdrop.y + backdrop.height puts this strip's top edge on the backdrop's bottom
        // edge; with the 300-high backdrop at y 210 from the example above, that is y 510.
        Sprite frameBottom = new Sprite(640 - audio.getTitleSprite(1).width / 2,
                backdrop.y + backdrop.height, audio.getTitleSprite(1).copy());
        frameBottom.zIndex = 2;
        frameBottom.setColor(1.0f, 0.9f, 0.93f);
        frameBottom.visible = false;
        frameBottom.ignoreUpdate = true;
        sprites.add(frameBottom);
        notificationHost.attachChild(frameBottom);

        // Title sprite 2 goes at y -75 here and at y 675 below, both centered horizontally, and
        // draws over the sprite-1 strips through zIndex 3.
        Sprite frameLeft = new Sprite(640 - audio.getTitleSprite(2).width / 2, -75.0f,
                audio.getTitleSprite(2).copy());
        frameLeft.zIndex = 3;
        frameLeft.setColor(1.0f, 0.9f, 0.93f);
        frameLeft.visible = false;
        frameLeft.ignoreUpdate = true;
        sprites.add(frameLeft);
        notificationHost.attachChild(frameLeft);

        Sprite frameRight = new Sprite(640 - audio.getTitleSprite(2).width / 2, 675.0f,
                audio.getTitleSprite(2).copy());
        frameRight.zIndex = 3;
        frameRight.setColor(0.9f, 0.93f, 1.0f);
        frameRight.visible = false;
        frameRight.ignoreUpdate = true;
        sprites.add(frameRight);
        notificationHost.attachChild(frameRight);

        // Eight decorations in two rows, y 45 and y 500, centered on x 160, 480, 800 and 1120, the
        // middles of the four 320-wide quarters of the screen width; each uses its own title
        // sprite index.
        Sprite deco9 = new Sprite(160 - audio.getTitleSprite(9).width / 2, 45.0f,
                audio.getTitleSprite(9));
        deco9.zIndex = 2;
        deco9.visible = false;
        deco9.ignoreUpdate = true;
        sprites.add(deco9);
        notificationHost.attachChild(deco9);

        Sprite deco4 = new Sprite(1120 - audio.getTitleSprite(4).width / 2, 45.0f,
                audio.getTitleSprite(4));
        deco4.zIndex = 2;
        deco4.visible = false;
        deco4.ignoreUpdate = true;
        sprites.add(deco4);
        notificationHost.attachChild(deco4);

        Sprite deco6 = new Sprite(800 - audio.getTitleSprite(6).width / 2, 45.0f,
                audio.getTitleSprite(6));
        deco6.zIndex = 2;
        deco6.visible = false;
        deco6.ignoreUpdate = true;
        sprites.add(deco6);
        notificationHost.attachChild(deco6);

        Sprite deco5 = new Sprite(480 - audio.getTitleSprite(5).width / 2, 45.0f,
                audio.getTitleSprite(5));
        deco5.zIndex = 2;
        deco5.visible = false;
        deco5.ignoreUpdate = true;
        sprites.add(deco5);
        notificationHost.attachChild(deco5);

        Sprite deco7 = new Sprite(160 - audio.getTitleSprite(7).width / 2, 500.0f,
                audio.getTitleSprite(7));
        deco7.zIndex = 2;
        deco7.visible = false;
        deco7.ignoreUpdate = true;
        sprites.add(deco7);
        notificationHost.attachChild(deco7);

        Sprite deco10 = new Sprite(1120 - audio.getTitleSprite(10).width / 2, 500.0f,
                audio.getTitleSprite(10));
        deco10.zIndex = 2;
        deco10.visible = false;
        deco10.ignoreUpdate = true;
        sprites.add(deco10);
        notificationHost.attachChild(deco10);

        Sprite deco8 = new Sprite(800 - audio.getTitleSprite(8).width / 2, 500.0f,
                audio.getTitleSprite(8));
        deco8.zIndex = 2;
        deco8.visible = false;
        deco8.ignoreUpdate = true;
        sprites.add(deco8);
        notificationHost.attachChild(deco8);

        Sprite deco11 = new Sprite(480 - audio.getTitleSprite(11).width / 2, 500.0f,
                audio.getTitleSprite(11));
        deco11.zIndex = 2;
        deco11.visible = false;
        deco11.ignoreUpdate = true;
        sprites.add(deco11);
        notificationHost.attachChild(deco11);

        // "Start" button.
        final Sprite startButton = new StartButton(0.0f,
                (720 - audio.getTitleSprite(13).height) - 5.0f, audio.getTitleSprite(13).copy()) {
            // Set by a press that passes the gate, and cleared by the firing release or by a drag
            // that leaves the bounds. A release only fires while it is set, so the press must have
            // started on this button.
            public boolean armed = false;

            @Override
            public final boolean onAreaTouched(TouchEvent touchEvent) {
                // Actions 0, 1 and 2 are handled as press (arm and enlarge), release (fire) and
                // drag (disarm once outside); any other action value changes nothing.
                switch (touchEvent.action) {
                    case 0: {
                        MarkerInterface host = game;
                        float touchX = touchEvent.x;
                        float touchY = touchEvent.y;
                        ((BBVMgame) host).handleTouch(touchX, touchY);
                        // GameState.inputLocked locks input. buildScene sets it, the start
                        // and maker releases set it, and changeState clears it in state 0 (after
                        // the panel opens) and in state 2. While it is true, no button arms or
                        // fires. The start button also requires visible; the others do not.
                        if (!armed && !GameState.tutorialDone && !GameState.inputLocked
                                && !GameState.isPaused && visible) {
                            armed = true;
                            // The caption grows with the button so the pair stays matched at 1.3;
                            // a drag out, or the tween after a release, brings both back to 1.0.
                            setScale(1.3f);
                            textButtons.get(0).setScale(1.3f);
                        }
                        break;
                    }
                    case 1:
                        if (armed && !GameState.tutorialDone && !GameState.inputLocked
                                && !GameState.isPaused && visible) {
                            audio.getScaler(0).play();
                            armed = false;
                            // Input is locked and the start and maker areas are dropped before any
                            // tween starts, so no second release and no maker press can begin
                            // another transition while this one runs.
                            GameState.inputLocked = true;
                            sceneManager.unregisterTouchArea(sprites.get(14));
                            sceneManager.unregisterTouchArea(sprites.get(15));
                            // The 0.5 s tween on the shared Clock takes the button from 1.3 back
                            // to 1.0. On the caption, LevelSelectCallback is placed ahead of the
                            // same tween in a Sequence and receives this button as its argument.
                            addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
                            textButtons.get(0).addAction(new Sequence(new LevelSelectCallback(this),
                                    new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance())));
                        }
                        break;
                    case 2:
                        if (armed) {
                            float touchX = touchEvent.x;
                            float touchY = touchEvent.y;
                            // Bounds are inclusive: a point on an edge counts as inside and keeps
                            // the button armed. For example, with x 0 and width 200, a drag to 200
                            // keeps it armed and a drag to 200.5 disarms it.
                            if (touchX < x || touchY < y || touchX > x + width || touchY > y + height) {
                                armed = false;
                                setScale(1.0f);
                                textButtons.get(0).setScale(1.0f);
                            }
                        }
                        break;
                }
                // Every action reports the touch as handled, whether or not the gate let it
                // through.
                return true;
            }
        };
        startButton.zIndex = 2;
        startButton.visible = false;
        startButton.ignoreUpdate = true;
        sprites.add(startButton);
        rootScene.attachChild(startButton);

        // "Maker" button.
        final Sprite makeButton = new MakerButton(640 - audio.getTitleSprite(13).width / 2, startButton.y,
                audio.getTitleSprite(13).copy()) {
            // Same arm-then-fire rule as the start button.
            public boolean armed = false;

            @Override
            public final boolean onAreaTouched(TouchEvent touchEvent) {
                switch (touchEvent.action) {
                    case 0: {
                        MarkerInterface host = game;
                        float touchX = touchEvent.x;
                        float touchY = touchEvent.y;
                        ((BBVMgame) host).handleTouch(touchX, touchY);
                        if (!armed && !GameState.tutorialDone && !GameState.inputLocked
                                && !GameState.isPaused) {
                            armed = true;
                            setScale(1.3f);
                            textButtons.get(1).setScale(1.3f);
                        }
                        break;
                    }
                    case 1:
                        if (armed && !GameState.tutorialDone && !GameState.inputLocked
                                && !GameState.isPaused) {
                            // Locks input, then clears every touch area rather than just start and
                            // maker, and hides the music toggle, so nothing on the menu reacts
                            // while ShowButtonsListener's sequence runs.
                            GameState.inputLocked = true;
                            audio.getScaler(0).play();
                            armed = false;
                            sceneManager.clearTouchAreas();
                            buttons.get(0).visible = false;
                            addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
                            // ShowButtonsListener leads the caption's 0.5 s shrink from 1.3 to 1.0
                            // and receives this button.
                            textButtons.get(1).addAction(new Sequence(new ShowButtonsListener(this),
                                    new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance())));
                        }
                        break;
                    case 2:
                        if (armed) {
                            float touchX = touchEvent.x;
                            float touchY = touchEvent.y;
                            if (touchX < x || touchY < y || touchX > x + width || touchY > y + height) {
                                armed = false;
                                setScale(1.0f);
                                textButtons.get(1).setScale(1.0f);
                            }
                        }
                        break;
                }
                return true;
            }
        };
        makeButton.zIndex = 2;
        makeButton.visible = false;
        makeButton.ignoreUpdate = true;
        sprites.add(makeButton);
        rootScene.attachChild(makeButton);

        // "Quit" button.
        final Sprite quitButton = new Quit(1280 - audio.getTitleSprite(14).width,
                makeButton.y, audio.getTitleSprite(14), startButton, makeButton) {

            @Override
            public final boolean onAreaTouched(TouchEvent touchEvent) {
                switch (touchEvent.action) {
                    case 0: {
                        MarkerInterface host = game;
                        float touchX = touchEvent.x;
                        float touchY = touchEvent.y;
                        ((BBVMgame) host).handleTouch(touchX, touchY);
                        if (!armed && !GameState.tutorialDone && !GameState.inputLocked
                                && !GameState.isPaused) {
                            armed = true;
                            setScale(1.3f);
                            // The caption's resting scale depends on its text: 1.0 while it reads
                            // quit and 0.8 while it reads cancel, as state 0 sets. A press
                            // multiplies the rest scale by 1.3, giving 1.3 or 0.8 × 1.3 = 1.04,
                            // and a drag out restores 1.0 or 0.8.
                            String label = labels.get(0).text;
                            if (StringUtils.matchesResource(context, R.string.quit, label)) {
                                labels.get(0).setScale(1.3f);
                            } else {
                                labels.get(0).setScale(1.04f);
                            }
                        }
                        break;
                    }
                    case 1:
                        if (armed && !GameState.tutorialDone && !GameState.inputLocked
                                && !GameState.isPaused) {
                            // Runs in both roles. Music is reset, every touch area is cleared, and
                            // start, maker and their captions shrink to 0 over 0.25 s before the
                            // caption text picks the next step. Input is not locked here; clearing
                            // the areas is what blocks further presses.
                            audio.resetMusic();
                            audio.getScaler(0).play();
                            sceneManager.clearTouchAreas();
                            sprites.get(14).addAction(new Tween(0.25f, 1.0f, 0.0f));
                            textButtons.get(0).addAction(new Tween(0.25f, 1.0f, 0.0f));
                            sprites.get(15).addAction(new Tween(0.25f, 1.0f, 0.0f));
                            textButtons.get(1).addAction(new Tween(0.25f, 0.6f, 0.0f));
                            addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
                            String quitLabel = labels.get(0).text;
                            // The caption text picks the branch. Reading quit runs
                            // QuitGameCallback, reading cancel runs ResumeAction with the caption
                            // going from 1.04 back to its 0.8 rest, and any other text gets no
                            // action. clearActions first drops whatever scale action the caption
                            // still has, so the new sequence is the only one acting.
                            if (StringUtils.matchesResource(context, R.string.quit, quitLabel)) {
                                labels.get(0).clearActions();
                                labels.get(0).addAction(new Sequence(new QuitGameCallback(this),
                                        new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance())));
                            } else {
                                String cancelLabel = labels.get(0).text;
                                if (StringUtils.matchesResource(context, R.string.cancel, cancelLabel)) {
                                    labels.get(0).clearActions();
                                    labels.get(0).addAction(new Sequence(new ResumeAction(this),
                                            new Tween(0.5f, 1.04f, 0.8f, Clock.getInstance())));
                                }
                            }
                        }
                        break;
                    case 2:
                        if (armed) {
                            float touchX = touchEvent.x;
                            float touchY = touchEvent.y;
                            if (touchX < x || touchY < y || touchX > x + width || touchY > y + height) {
                                armed = false;
                                setScale(1.0f);
                                String label = labels.get(0).text;
                                if (StringUtils.matchesResource(context, R.string.quit, label)) {
                                    labels.get(0).setScale(1.0f);
                                } else {
                                    labels.get(0).setScale(0.8f);
                                }
                            }
                        }
                        break;
                }
                return true;
            }
        };
        quitButton.zIndex = 2;
        quitButton.visible = false;
        quitButton.ignoreUpdate = true;
        sprites.add(quitButton);
        rootScene.attachChild(quitButton);

        // Music toggle.
        AnimatedRegion soundFrame0 = audio.titleAnimations.size() > 0 ? audio.titleAnimations.get(0) : null;
        TileAnimation soundToggle = new TileAnimation(598.5f, 5.0f, soundFrame0) {
            public boolean armed = false;

            @Override
            public final boolean onAreaTouched(TouchEvent event) {
                switch (event.action) {
                    case 0: {
                        MarkerInterface host = game;
                        float touchX = event.x;
                        float touchY = event.y;
                        ((BBVMgame) host).handleTouch(touchX, touchY);
                        if (!armed && !GameState.tutorialDone && !GameState.inputLocked
                                && !GameState.isPaused) {
                            armed = true;
                        }
                        break;
                    }
                    case 1:
                        if (armed && !GameState.tutorialDone && !GameState.inputLocked
                                && !GameState.isPaused) {
                            audio.getScaler(2).play();
                            armed = false;
                            // Tile 0 matches what buildScene leaves, with the music started.
                            // Firing on tile 0 switches to tile 1 and calls resetMusic. Firing on
                            // tile 1 goes back to tile 0 and calls start only if the player is not
                            // already playing.
                            if (getTileIndex() == 0) {
                                setTileIndex(1);
                                audio.resetMusic();
                            } else {
                                setTileIndex(0);
                                if (!audio.mediaPlayer.player.isPlaying()) {
                                    audio.mediaPlayer.player.start();
                                }
                            }
                        }
                        break;
                    case 2:
                        if (armed) {
                            float touchX = event.x;
                            float touchY = event.y;
                            if (touchX < x || touchY < y || touchX > x + width || touchY > y + height) {
                                // The toggle has no scale feedback, so disarming is all a drag out
                                // has to undo.
                                armed = false;
                            }
                        }
                        break;
                }
                return true;
            }
        };
        soundToggle.zIndex = 3;
        // Starts on tile 0, the tile the toggle returns to when it restarts the music.
        soundToggle.setTileIndex(0);
        // Scale center at the toggle's middle, so any scaling applied to it happens in place.
        soundToggle.setScaleCenter(soundToggle.width / 2.0f, soundToggle.height / 2.0f);
        soundToggle.visible = false;
        soundToggle.ignoreUpdate = true;
        buttons.add(soundToggle);
        rootScene.attachChild(soundToggle);

        // "Start" caption.
        Label2 startLabel = new Label2(startButton.x, startButton.y, font, context.getResources().getString(R.string.start));
        // Centers the caption on its button: x = button.x + button.width / 2 - label.width / 2.
        // For a 300-wide button at x 0 and a 120-wide caption, x = 90; y is worked out the same
        // way from the heights.
        startLabel.setPosition(startButton.x + startButton.width / 2.0f - startLabel.width / 2.0f,
                startButton.y + startButton.height / 2.0f - startLabel.height / 2.0f);
        startLabel.zIndex = 3;
        startLabel.visible = false;
        startLabel.ignoreUpdate = true;
        textButtons.add(startLabel);
        rootScene.attachChild(startLabel);

        // "Maker" caption.
        Label2 makeLabel = new Label2(makeButton.x, makeButton.y, font, context.getResources().getString(R.string.maker), 2);
        makeLabel.setPosition(makeButton.x + makeButton.width / 2.0f - makeLabel.width / 2.0f,
                makeButton.y + makeButton.height / 2.0f - makeLabel.height / 2.0f);
        // Scale center at the caption's middle, so the 1.3 press scale and the tweens grow and
        // shrink it around the button's center.
        makeLabel.setScaleCenter(makeLabel.width / 2.0f, makeLabel.height / 2.0f);
        makeLabel.zIndex = 3;
        makeLabel.setScale(1.0f);
        makeLabel.visible = false;
        makeLabel.ignoreUpdate = true;
        textButtons.add(makeLabel);
        rootScene.attachChild(makeLabel);

        // "Quit" caption.
        Label quitLabel = new Label(quitButton.x, quitButton.y, font, context.getResources().getString(R.string.quit), 6);
        // Called with the caption's height, 2.0f and the quit button's middle y, plus an x already
        // centered on the button; state 2 uses the same call when it restores the quit text.
        EntityUtils.setPositionCentered(quitLabel.height, 2.0f, quitButton.y + quitButton.height / 2.0f, quitLabel,
                quitButton.x + quitButton.width / 2.0f - quitLabel.width / 2.0f);
        quitLabel.zIndex = 3;
        quitLabel.setScaleCenter(quitLabel.width / 2.0f, quitLabel.height / 2.0f);
        quitLabel.visible = false;
        quitLabel.ignoreUpdate = true;
        // labels index 0. States 0 and 2 rewrite its text and re-center it on the quit button, and
        // the quit handler reads that text to decide its behavior.
        labels.add(quitLabel);
        rootScene.attachChild(quitLabel);

        // Download panel with progress bar and captions.
        Sprite downloadPanel = new Sprite(0.0f, 0.0f, audio.getTitleSprite(12));
        // Scale center at the panel's middle, so state 0's grow from 0 to 1 and state 2's shrink
        // to 0 happen around the screen center.
        downloadPanel.setPosition(640.0f - downloadPanel.width / 2.0f, 360.0f - downloadPanel.height / 2.0f);
        downloadPanel.setScaleCenter(downloadPanel.width / 2.0f, downloadPanel.height / 2.0f);
        downloadPanel.zIndex = 3;
        downloadPanel.visible = false;
        downloadPanel.ignoreUpdate = true;
        sprites.add(downloadPanel);
        rootScene.attachChild(downloadPanel);

        // 300 wide and 20 high, centered on the panel: x = panel center - 150 and y = panel top +
        // 85.
        Actor trackBar = new BarSprite(
                (downloadPanel.x + downloadPanel.width / 2.0f) - 150.0f,
                downloadPanel.y + 85.0f, 300.0f, 20.0f);
        trackBar.setColor(0.0f, 0.37f, 0.52f);
        trackBar.zIndex = 4;
        trackBar.visible = false;
        trackBar.ignoreUpdate = true;
        progressBars.add((BarSprite) trackBar);
        rootScene.attachChild(trackBar);

        BarSprite fillBar = new BarSprite(trackBar.x, trackBar.y, 300.0f, 20.0f);
        // Anchored at the left edge, so scaleX is the filled fraction of the track: 0 shows
        // nothing, 0.5 covers the left 150 units and 1.0 the whole track, as state 1 sets.
        fillBar.setScaleCenter(0.0f, fillBar.height / 2.0f);
        fillBar.setColor(1.0f, 0.0f, 0.37f);
        fillBar.setScaleX(0.0f);
        fillBar.zIndex = 4;
        fillBar.visible = false;
        fillBar.ignoreUpdate = true;
        progressBars.add(fillBar);
        rootScene.attachChild(fillBar);

        // Starts reading checking; states 0 and 2 set this text again and state 3 replaces it with
        // downloading.
        Label statusLabel = new Label(0.0f, 0.0f, font, context.getResources().getString(R.string.checking), 12);
        EntityUtils.setPositionCentered(statusLabel.height, 2.0f, downloadPanel.y + downloadPanel.height / 2.0f, statusLabel,
                downloadPanel.x + downloadPanel.width / 2.0f - statusLabel.width / 2.0f);
        statusLabel.setScaleCenter(statusLabel.width / 2.0f, statusLabel.height / 2.0f);
        statusLabel.setScale(1.0f);
        statusLabel.zIndex = 4;
        statusLabel.visible = false;
        statusLabel.ignoreUpdate = true;
        labels.add(statusLabel);
        rootScene.attachChild(statusLabel);

        // Starts at 0% and scale 0.4, one z step above the bars so it draws over the fill.
        Label percentLabel = new Label(0.0f, 0.0f, font, "0%", 4);
        EntityUtils.setPositionCentered(percentLabel.height, 2.0f, fillBar.y + fillBar.height / 2.0f, percentLabel,
                downloadPanel.x + downloadPanel.width / 2.0f - percentLabel.width / 2.0f);
        percentLabel.setScaleCenter(percentLabel.width / 2.0f, percentLabel.height / 2.0f);
        percentLabel.setScale(0.4f);
        percentLabel.zIndex = 5;
        percentLabel.visible = false;
        percentLabel.ignoreUpdate = true;
        labels.add(percentLabel);
        rootScene.attachChild(percentLabel);

        // The start, quit, maker and sound buttons take touches from here on; they ignore them
        // while GameState.inputLocked locks input, until ScreenFadeListener clears it.
        for (Actor button : new Actor[]{sprites.get(14), sprites.get(16), buttons.get(0), sprites.get(15)}) {
            // Registered in the order start, quit, music toggle, maker; state 2 re-registers the
            // same four if they are missing.
            sceneManager.registerTouchArea(button);
        }

        // After a 1.0 s delay, SlideInAction receives this scene and every entity it brings in:
        // backdrop, strips, decorations, logo, the three buttons, their captions and the toggle.
        // The download panel, bars and panel labels are not passed; changeState reveals those.
        rootScene.registerUpdateHandler(new DelayedCall(1.0f, false, new SlideInAction(this, backdrop, frameTop, frameBottom,
                frameLeft, frameRight, deco4, deco6, deco5, deco9, deco7, deco11, deco8, deco10, logo,
                quitButton, startButton, makeButton, quitLabel, startLabel, makeLabel, soundToggle)));

        try {
            // The engine's MusicManager must exist. A null one raises IllegalStateException, which
            // the IOException handler below does not catch, so buildScene exits there without
            // showing or sorting rootScene.
            MusicManager musicManager = audio.host.musicManager;
            if (musicManager == null) {
                throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
            }
            audio.mediaPlayer = AudioManager.createMusic(musicManager, audio.context);
            audio.mediaPlayer.player.setLooping(true);
            // Both channels take GameState.zoomScale as their volume.
            audio.mediaPlayer.setVolume(GameState.zoomScale, GameState.zoomScale);
            audio.mediaPlayer.player.start();
        } catch (IOException e) {
            // A failed music load is only logged; the menu is still shown, without music.
            Log2.logError(e);
        }

        // Sorting after every child is attached puts draw order in zIndex order. On rootScene that
        // is background group 0, buttons 2, captions, toggle and panel 3, bars and status 4,
        // percentage 5; the background group sorts its own children separately.
        rootScene.visible = true;
        notificationHost.sortChildren();
        rootScene.sortChildren();
        // 0 marks the plain menu; state 0's callback sets 3 once the panel is open and state 2
        // sets 0 again.
        GameState.lastIndex = 0;
    }

    /**
     * Runs the main-menu transition for the given state.
     *
     * @param stateIdx transition to run
     */
    public final void changeState(int stateIdx) {
        // Only states 0, 1 and 5 fill these and fall through to the final addAction; every other
        // state returns early. In states 1 and 5 the carrier is sprite 11, the bottom decoration
        // at x 1120, not the panel.
        Sequence sequence;
        Actor downloadPanel;

        if (stateIdx == 0) {
            // State 0 opens the download panel. Start and maker stop taking touches, while quit
            // stays registered and its caption becomes cancel at rest scale 0.8.
            sceneManager.unregisterTouchArea(sprites.get(14));
            sceneManager.unregisterTouchArea(sprites.get(15));
            EntityUtils.setTextFromResource(context, R.string.cancel,
                    labels.get(0));
            labels.get(0).setScale(0.8f);
            // Re-centers the caption on the quit button. The vertical middle uses the start
            // button's height, since the buttons share one row.
            labels.get(0).setPosition(sprites.get(16).x + (sprites.get(16).width / 2.0f) - (labels.get(0).width / 2.0f),
                    sprites.get(16).y + (sprites.get(14).height / 2.0f) - (labels.get(0).height / 2.0f));
            GameState.resetSession();
            // The panel is made updatable at scale 0 but stays hidden until onActionStarted shows
            // it as the 0.7 s grow begins, so it never appears at its old size.
            sprites.get(17).ignoreUpdate = false;
            sprites.get(17).setScale(0.0f);
            downloadPanel = sprites.get(17);
            sequence = new Sequence(new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent action, Object obj) {
                    // Runs once the panel reaches full size. It writes checking on the status
                    // line, starts it fully transparent and fades it in over 0.25 s, starts the
                    // version check, and unlocks input so cancel can be pressed.
                    ActionArgs actionArgs = (ActionArgs) obj;
                    labels.get(1).ignoreUpdate = false;
                    EntityUtils.setTextFromResource(context, R.string.checking,
                            labels.get(1));
                    labels.get(1).setPosition(sprites.get(17).x + (sprites.get(17).width / 2.0f) - (labels.get(1).width / 2.0f),
                            labels.get(1).y);
                    labels.get(1).setColor(0.0f, 0.0f, 0.0f, 0.0f);
                    labels.get(1).addAction(new ActionSequence(new ColorAnimation(0.25f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f), new AlphaAnimation(0.25f, 0.0f, 1.0f)));
                    labels.get(1).visible = true;
                    GameState.lastIndex = 3;
                    controller.cancelled = false;
                    // Reads the address at stageIndex and then advances the index, so each opening
                    // of the panel asks the next entry of GameState.serverUrls.
                    controller.fetchVersion(GameState.serverUrls[GameState.stageIndex]);
                    GameState.stageIndex++;
                    GameState.inputLocked = false;
                }

                @Override
                public final void onActionStarted(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                    sprites.get(17).visible = true;
                }
            }, new Tween(0.7f, 0.0f, 1.0f, Clock.getInstance()));
        } else if (stateIdx == 1) {
            // State 1 finishes the download view and takes the whole menu off screen. Input is
            // locked and all areas are cleared first, so nothing can start another transition
            // during the exit animations.
            GameState.inputLocked = true;
            sceneManager.clearTouchAreas();
            // The fill and percentage are set to their finished values (scaleX 1 and 100%,
            // re-centered under the bar) and then hidden and frozen with the rest of the panel
            // contents.
            progressBars.get(1).setScaleX(1.0f);
            labels.get(2).setText("100%");
            EntityUtils.setPositionCentered(labels.get(2).height, 2.0f, progressBars.get(0).y + (progressBars.get(0).height / 2.0f), labels.get(2),
                    progressBars.get(0).x + (progressBars.get(0).width / 2.0f) - (labels.get(2).width / 2.0f));
            sprites.get(16).visible = false;
            labels.get(0).visible = false;
            buttons.get(0).visible = false;
            buttons.get(0).ignoreUpdate = true;
            labels.get(2).visible = false;
            labels.get(2).ignoreUpdate = true;
            labels.get(1).visible = false;
            labels.get(1).ignoreUpdate = true;
            progressBars.get(0).visible = false;
            progressBars.get(0).ignoreUpdate = true;
            progressBars.get(1).visible = false;
            progressBars.get(1).ignoreUpdate = true;
            // The logo's running actions are dropped so its 0.4 s shrink from its current scale to
            // 0 is the only one acting. When that shrink ends, its listener hides and freezes the
            // logo, the panel and the quit button, which shrink over the same 0.4 s.
            sprites.get(1).clearActions();
            sprites.get(17).addAction(new Tween(0.4f, sprites.get(17).scaleX, 0.0f));
            sprites.get(16).addAction(new Tween(0.4f, sprites.get(16).scaleX, 0.0f));
            sprites.get(1).addAction(new Sequence(new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                    sprites.get(1).visible = false;
                    sprites.get(1).ignoreUpdate = true;
                    sprites.get(17).visible = false;
                    sprites.get(17).ignoreUpdate = true;
                    sprites.get(16).visible = false;
                    sprites.get(16).ignoreUpdate = true;
                }

                @Override
                public final void onActionStarted(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                }
            }, new Tween(0.4f, sprites.get(1).scaleX, 0.0f)));
            // Decorations leave with staggered 0.4 s moves. The top row starts at 0, 0.1, 0.2 and
            // 0.3 s going rightward from x 160 (sprites 6, 9, 8, 7). The bottom row starts at 0.3,
            // 0.2 and 0.1 s from x 160 to 800 (sprites 10, 13, 12), and sprite 11 at x 1120 starts
            // at once.
            sprites.get(7).addAction(new Sequence(new Delay(0.3f), new MoveBy(0.4f, 1120.0f - (sprites.get(7).width / 2.0f), -sprites.get(7).width)));
            sprites.get(8).addAction(new Sequence(new Delay(0.2f), new MoveBy(0.4f, 800.0f - (sprites.get(8).width / 2.0f), (-sprites.get(8).width) - 320.0f)));
            sprites.get(9).addAction(new Sequence(new Delay(0.1f), new MoveBy(0.4f, 480.0f - (sprites.get(9).width / 2.0f), (-sprites.get(9).width) - 640.0f)));
            sprites.get(6).addAction(new Sequence(new MoveBy(0.4f, 160.0f - (sprites.get(6).width / 2.0f), (-sprites.get(6).width) - 960.0f)));
            sprites.get(10).addAction(new Sequence(new Delay(0.3f), new MoveBy(0.4f, 160.0f - (sprites.get(10).width / 2.0f), 1280.0f)));
            sprites.get(13).addAction(new Sequence(new Delay(0.2f), new MoveBy(0.4f, 480.0f - (sprites.get(13).width / 2.0f), 1920.0f)));
            sprites.get(12).addAction(new Sequence(new Delay(0.1f), new MoveBy(0.4f, 800.0f - (sprites.get(12).width / 2.0f), 1600.0f)));
            // Sprite 11 carries the next step: the listener below runs when its undelayed 0.4 s
            // move ends.
            downloadPanel = sprites.get(11);
            sequence = new Sequence(new Host() {
                @Override
                public final void onActionFinished(ActionEvent action, Object obj) {
                    // Hides and freezes all eight decorations, then slides the four strips and the
                    // backdrop out. ExitToSceneListener leads the backdrop's sequence, ahead of a
                    // 0.2 s delay and the final 0.4 s move.
                    ActionArgs actionArgs = (ActionArgs) obj;
                    sprites.get(6).visible = false;
                    sprites.get(7).visible = false;
                    sprites.get(8).visible = false;
                    sprites.get(9).visible = false;
                    sprites.get(10).visible = false;
                    sprites.get(11).visible = false;
                    sprites.get(12).visible = false;
                    sprites.get(13).visible = false;
                    sprites.get(6).ignoreUpdate = true;
                    sprites.get(7).ignoreUpdate = true;
                    sprites.get(8).ignoreUpdate = true;
                    sprites.get(9).ignoreUpdate = true;
                    sprites.get(10).ignoreUpdate = true;
                    sprites.get(11).ignoreUpdate = true;
                    sprites.get(12).ignoreUpdate = true;
                    sprites.get(13).ignoreUpdate = true;
                    sprites.get(5).addAction(new Sequence(new Delay(0.1f), new MoveBy(0.4f, 640.0f - (sprites.get(5).width / 2.0f), -sprites.get(5).width)));
                    sprites.get(2).addAction(new Sequence(new Delay(0.1f), new MoveBy(0.4f, 640.0f - (sprites.get(2).width / 2.0f), 1280.0f)));
                    sprites.get(3).addAction(new Sequence(new MoveBy(0.4f, 640.0f - (sprites.get(3).width / 2.0f), 1280.0f)));
                    sprites.get(4).addAction(new Sequence(new MoveBy(0.4f, 640.0f - (sprites.get(4).width / 2.0f), -sprites.get(4).width)));
                    sprites.get(0).addAction(new Sequence(new ExitToSceneListener(this), new Delay(0.2f), new MoveBy(0.4f, 640.0f - (sprites.get(0).width / 2.0f), 1280.0f)));
                }

                @Override
                public final void onActionStarted(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                }
            }, new MoveBy(0.4f, 1120.0f - (sprites.get(11).width / 2.0f), 2240.0f));
        } else if (stateIdx == 2) {
            // State 2 closes the panel and restores the menu. The quit caption goes back to quit
            // at scale 1, and the status line, bars and percentage return to their build-time
            // values (checking, transparent, fill 0, 0%) and are frozen, so states 0 and 3 find
            // them as buildScene left them.
            EntityUtils.setTextFromResource(context, R.string.quit,
                    labels.get(0));
            labels.get(0).setScale(1.0f);
            EntityUtils.setPositionCentered(labels.get(0).height, 2.0f, sprites.get(16).y + (sprites.get(14).height / 2.0f), labels.get(0),
                    sprites.get(16).x + (sprites.get(16).width / 2.0f) - (labels.get(0).width / 2.0f));
            labels.get(1).visible = false;
            EntityUtils.setTextFromResource(context, R.string.checking,
                    labels.get(1));
            labels.get(1).setPosition(sprites.get(17).x + (sprites.get(17).width / 2.0f) - (labels.get(1).width / 2.0f), labels.get(1).y);
            labels.get(1).setColor(0.0f, 0.0f, 0.0f, 0.0f);
            labels.get(1).ignoreUpdate = true;
            progressBars.get(0).visible = false;
            progressBars.get(0).ignoreUpdate = true;
            progressBars.get(1).visible = false;
            progressBars.get(1).setScaleX(0.0f);
            progressBars.get(1).ignoreUpdate = true;
            labels.get(2).visible = false;
            labels.get(2).setText("0%");
            EntityUtils.setPositionCentered(labels.get(2).height, 2.0f, progressBars.get(0).y + (progressBars.get(0).height / 2.0f), labels.get(2),
                    progressBars.get(0).x + (progressBars.get(0).width / 2.0f) - (labels.get(2).width / 2.0f));
            labels.get(2).ignoreUpdate = true;
            // The panel shrinks from 1 to 0 over 0.25 s and is then hidden and frozen at scale 0,
            // ready for state 0 to grow it again.
            sprites.get(17).addAction(new Sequence(new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                    sprites.get(17).visible = false;
                    sprites.get(17).setScale(0.0f);
                    sprites.get(17).ignoreUpdate = true;
                }

                @Override
                public final void onActionStarted(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                }
            }, new Tween(0.25f, 1.0f, 0.0f)));
            // Start and its caption pop in from scale 0 to 1 over 0.7 s; the maker pair below does
            // the same.
            sprites.get(14).ignoreUpdate = false;
            textButtons.get(0).ignoreUpdate = false;
            textButtons.get(0).addAction(new Tween(0.7f, 0.0f, 1.0f, Clock.getInstance()));
            sprites.get(14).addAction(new Sequence(new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                    // Touch areas come back only when the start button's pop-in ends. The contains
                    // checks keep an entity from being registered twice, since quit and the toggle
                    // stay registered through state 0 unless a path that clears all areas ran.
                    if (!sceneManager.entities.contains(sprites.get(14))) {
                        sceneManager.registerTouchArea(sprites.get(14));
                    }
                    if (!sceneManager.entities.contains(sprites.get(16))) {
                        sceneManager.registerTouchArea(sprites.get(16));
                    }
                    if (!sceneManager.entities.contains(buttons.get(0))) {
                        sceneManager.registerTouchArea(buttons.get(0));
                    }
                    if (!sceneManager.entities.contains(sprites.get(15))) {
                        sceneManager.registerTouchArea(sprites.get(15));
                    }
                }

                @Override
                public final void onActionStarted(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                    sprites.get(14).visible = true;
                    textButtons.get(0).visible = true;
                }
            }, new Tween(0.7f, 0.0f, 1.0f, Clock.getInstance())));
            sprites.get(15).ignoreUpdate = false;
            textButtons.get(1).ignoreUpdate = false;
            sprites.get(15).addAction(new Tween(0.7f, 0.0f, 1.0f, Clock.getInstance()));
            textButtons.get(1).addAction(new Tween(0.7f, 0.0f, 1.0f, Clock.getInstance()));
            sprites.get(15).visible = true;
            textButtons.get(1).visible = true;
            // Input unlocks at once, before the pop-ins finish. Quit and the toggle answer
            // immediately if still registered, while start and maker wait until the listener above
            // registers them again.
            GameState.inputLocked = false;
            GameState.lastIndex = 0;
            // Returns before the shared tail; this state's animations are already attached.
            return;
        } else if (stateIdx == 3) {
            // State 3 switches the status line to downloading and shows the bar and percentage.
            // The ignoreUpdate checks mean only the first call after a reset sets the fill to 0
            // and the text to 0%; later calls leave the shown progress as it is.
            EntityUtils.setTextFromResource(context, R.string.downloading,
                    labels.get(1));
            labels.get(1).setPosition(sprites.get(17).x + (sprites.get(17).width / 2.0f) - (labels.get(1).width / 2.0f), labels.get(1).y);
            if (progressBars.get(1).ignoreUpdate) {
                progressBars.get(0).ignoreUpdate = false;
                progressBars.get(0).visible = true;
                progressBars.get(1).ignoreUpdate = false;
                progressBars.get(1).setScaleX(0.0f);
                progressBars.get(1).visible = true;
            }
            if (labels.get(2).ignoreUpdate) {
                labels.get(2).ignoreUpdate = false;
                labels.get(2).setText("0%");
                EntityUtils.setPositionCentered(labels.get(2).height, 2.0f, progressBars.get(0).y + (progressBars.get(0).height / 2.0f), labels.get(2),
                        progressBars.get(0).x + (progressBars.get(0).width / 2.0f) - (labels.get(2).width / 2.0f));
                labels.get(2).visible = true;
            }
            return;
        } else if (stateIdx == 4) {
            // State 4 blocks every touch and hides the toggle and percentage, leaving the rest of
            // the panel on screen.
            sceneManager.clearTouchAreas();
            buttons.get(0).visible = false;
            labels.get(2).visible = false;
            return;
        } else if (stateIdx == 5) {
            // State 5 runs state 1's exit without touching the panel contents: the same lock, logo
            // shrink and decoration moves. The strips move in their own directions, and
            // StartGameHandler leads the backdrop's sequence.
            GameState.inputLocked = true;
            sceneManager.clearTouchAreas();
            sprites.get(1).clearActions();
            sprites.get(1).addAction(new Sequence(new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                    sprites.get(1).visible = false;
                    sprites.get(1).ignoreUpdate = true;
                }

                @Override
                public final void onActionStarted(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                }
            }, new Tween(0.4f, sprites.get(1).scaleX, 0.0f)));
            sprites.get(7).addAction(new Sequence(new Delay(0.3f), new MoveBy(0.4f, 1120.0f - (sprites.get(7).width / 2.0f), -sprites.get(7).width)));
            sprites.get(8).addAction(new Sequence(new Delay(0.2f), new MoveBy(0.4f, 800.0f - (sprites.get(8).width / 2.0f), (-sprites.get(8).width) - 320.0f)));
            sprites.get(9).addAction(new Sequence(new Delay(0.1f), new MoveBy(0.4f, 480.0f - (sprites.get(9).width / 2.0f), (-sprites.get(9).width) - 640.0f)));
            sprites.get(6).addAction(new Sequence(new MoveBy(0.4f, 160.0f - (sprites.get(6).width / 2.0f), (-sprites.get(6).width) - 960.0f)));
            sprites.get(10).addAction(new Sequence(new Delay(0.3f), new MoveBy(0.4f, 160.0f - (sprites.get(10).width / 2.0f), 1280.0f)));
            sprites.get(13).addAction(new Sequence(new Delay(0.2f), new MoveBy(0.4f, 480.0f - (sprites.get(13).width / 2.0f), 1920.0f)));
            sprites.get(12).addAction(new Sequence(new Delay(0.1f), new MoveBy(0.4f, 800.0f - (sprites.get(12).width / 2.0f), 1600.0f)));
            downloadPanel = sprites.get(11);
            sequence = new Sequence(new ButtonListener() {
                @Override
                public final void onActionFinished(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                    sprites.get(6).visible = false;
                    sprites.get(7).visible = false;
                    sprites.get(8).visible = false;
                    sprites.get(9).visible = false;
                    sprites.get(10).visible = false;
                    sprites.get(11).visible = false;
                    sprites.get(12).visible = false;
                    sprites.get(13).visible = false;
                    sprites.get(6).ignoreUpdate = true;
                    sprites.get(7).ignoreUpdate = true;
                    sprites.get(8).ignoreUpdate = true;
                    sprites.get(9).ignoreUpdate = true;
                    sprites.get(10).ignoreUpdate = true;
                    sprites.get(11).ignoreUpdate = true;
                    sprites.get(12).ignoreUpdate = true;
                    sprites.get(13).ignoreUpdate = true;
                    sprites.get(2).addAction(new Sequence(new Delay(0.1f), new MoveBy(0.4f, 640.0f - (sprites.get(2).width / 2.0f), -sprites.get(2).width)));
                    sprites.get(3).addAction(new Sequence(new Delay(0.1f), new MoveBy(0.4f, 640.0f - (sprites.get(3).width / 2.0f), 1280.0f)));
                    sprites.get(4).addAction(new Sequence(new MoveBy(0.4f, 640.0f - (sprites.get(4).width / 2.0f), 1280.0f)));
                    sprites.get(5).addAction(new Sequence(new MoveBy(0.4f, 640.0f - (sprites.get(5).width / 2.0f), -sprites.get(5).width)));
                    sprites.get(0).addAction(new Sequence(new StartGameHandler(this), new Delay(0.2f), new MoveBy(0.4f, 640.0f - (sprites.get(0).width / 2.0f), 1280.0f)));
                }

                @Override
                public final void onActionStarted(ActionEvent action, Object obj) {
                    ActionArgs actionArgs = (ActionArgs) obj;
                }
            }, new MoveBy(0.4f, 1120.0f - (sprites.get(11).width / 2.0f), 2240.0f));
        } else {
            // Any value outside 0 to 6 does nothing.
            if (stateIdx != 6) {
                return;
            }
            // State 6 stops the version check, then runs state 2 to close the panel and bring the
            // buttons back.
            controller.cancelAll();
            changeState(2);
            return;
        }
        // Shared tail for states 0, 1 and 5: the carrier chosen by the branch runs its sequence.
        downloadPanel.addAction(sequence);
    }
    /**
     * The start button; LevelSelectCallback reaches the menu through owner, ResetButtonsCallback
     * through outer.
     */
    public abstract class StartButton extends Sprite {
        /**
         * Both names hold the same enclosing scene.
         */
        public final MenuScene owner = MenuScene.this, outer = MenuScene.this;

        public StartButton(float x, float y, TextureRegion region) {
            super(x, y, region);
        }
    }

    /** The maker button; ShowButtonsListener reaches the menu through outer. */
    public abstract class MakerButton extends Sprite {
        public final MenuScene outer = MenuScene.this;

        public MakerButton(float x, float y, TextureRegion region) {
            super(x, y, region);
        }
    }

    /**
     * The quit button, which reads cancel while the download panel is open. QuitGameCallback
     * hides the start and maker buttons through it; it and ResumeAction clear armed.
     */
    public abstract class Quit extends Sprite {
        public final MenuScene scene = MenuScene.this;
        /**
         * titleText is the start button and subtitleText the maker button, in the order buildScene
         * passes them.
         */
        public final Sprite titleText;
        public final Sprite subtitleText;
        /**
         * Read and set by the anonymous quit handler in buildScene, which declares no armed field
         * of its own.
         */
        public boolean armed = false;

        public Quit(float x, float y, TextureRegion region, Sprite startButton, Sprite makeButton) {
            super(x, y, region);
            this.titleText = startButton;
            this.subtitleText = makeButton;
        }
    }

    /** State 1's exit step; ExitToSceneListener reaches the menu through scene. */
    public abstract class Host implements Action.ActionListener {
        public final MenuScene scene = MenuScene.this;
    }

    /** State 5's exit step; StartGameHandler reaches the menu through outer. */
    public abstract class ButtonListener implements Action.ActionListener {
        public final MenuScene outer = MenuScene.this;
    }
}
