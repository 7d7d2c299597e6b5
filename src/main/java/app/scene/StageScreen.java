package app.scene;

import actions.Action;
import actions.Sequence;
import actions.Tween;
import actors.ActionArgs;
import engine.Animator;
import events.ActionEvent;
import shape.BarSprite;
import sprite.Sprite;
import support.Clock;
import text.Font;
import text.Label;
import text.Label2;
import world.World;
import entity.Actor;

import com.meldeto.BBVM.R;

import android.content.Context;
import android.util.SparseArray;
import android.widget.VideoView;

import animation.GuardedRunner;
import animation.AccountRevokeCallbacks;
import animation.OutlinedText;
import animation.TaskRunner;
import animation.TileAnimation;
import app.fragment.ActionRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds one stage's widgets and round counters. The code reads its lists by fixed position, such
 * as buttons 0 to 5 and 11 and icons 0 to 2, so callers must supply them in that order and at
 * least that long.
 */
public final class StageScreen {

    public final MarkerInterface host;
    // ButtonEnableCallback's name for host.
    public final MarkerInterface game;
    public final Context context;
    public final VideoView videoView;
    public final BarSprite root;
    // ScaleSequenceStarter's and ButtonEnableCallback's names for root, the beige backdrop: at the
    // round's start it fades to clear for a season video (km4, kmv) and stays beige otherwise.
    public final BarSprite panel, backdrop;
    // The play screen's pictures by layer number, as ButtonEnableCallback reads them: 11 is the
    // mp3 background, which it fades in over the backdrop when a song without video starts.
    public final SparseArray<Sprite> layers = new SparseArray<>();
    public final Font leftPanel, rightPanel;
    public final GuardedRunner overlay;
    public final ArrayList<Sprite> buttons;
    public final ArrayList<Sprite> sprites;
    public final ArrayList<BarSprite> panels;
    public final ArrayList<Label2> icons;
    public final ArrayList<Label> labels;
    // The resume countdown's name for labels (PageTwoShowHandler, PageOneShowHandler).
    public final ArrayList<Label> items;
    public final OutlinedText resources;
    public GuardedRunner musicPlayer;
    public List<SaveData> hitShapes = null;
    public final UiAssetManager gameState;
    public final World stage;
    public Board hud;
    public final Animator audio;
    public AudioVisualizer physics;
    public GuardedRunner dialog;
    public GuardedRunner introTween;
    public final ActionRecorder renderQueue = new ActionRecorder(6);

    public final Tween easeOut = new Tween(0.5f, 0f, 1f, Clock.getInstance());
    public final Tween easeIn = new Tween(0.2f, 1f, 0f);
    public boolean stopped = false;
    public final ArrayList<ArrayList<Float>> pathPoints = new ArrayList<>();

    public int hitCount = 0, missCount = 0;
    public int multiplier = 1;
    public float progress = 0f;

    /**
     * Sets inputLocked and stopped, pauses the video, then animates button 11. Its two callbacks
     * either ease buttons 0 to 5 and icons 0 to 2, or set them all to 0.
     */
    public final void startTransition() {
        GameState.inputLocked = true;
        stopped = true;
        if (videoView.isPlaying()) videoView.pause();

        if (GameState.isNewRecord) stage.messageHandler = null;
        // This pause runs whether or not the check above found the video playing.
        videoView.pause();

        musicPlayer.ignoreUpdate = true;
        introTween.ignoreUpdate = false;

        introTween.visible = true;
        buttons.get(11).addAction(new Sequence(new StageScreenCallback() {
            @Override
            public final void onActionFinished(ActionEvent modifier, Object item) {
                ActionArgs entity = (ActionArgs) item;
                // All six buttons share the single easeOut instance.
                AccountRevokeCallbacks.forwardRequest(easeOut, buttons.get(0));
                AccountRevokeCallbacks.forwardRequest(easeOut, buttons.get(1));
                AccountRevokeCallbacks.forwardRequest(easeOut, buttons.get(2));
                AccountRevokeCallbacks.forwardRequest(easeOut, buttons.get(3));
                AccountRevokeCallbacks.forwardRequest(easeOut, buttons.get(4));
                AccountRevokeCallbacks.forwardRequest(easeOut, buttons.get(5));

                icons.get(0).addAction(new Tween(0.5f, 0f, 1.6f, Clock.getInstance()));
                icons.get(1).addAction(new Tween(0.5f, 0f, 1.2f, Clock.getInstance()));
                icons.get(2).addAction(new Sequence(new LaneResetCallback(this), new Tween(0.5f, 0f, 1.6f, Clock.getInstance())));
            }

            @Override
            public final void onActionStarted(ActionEvent modifier, Object item) {
                ActionArgs entity = (ActionArgs) item;
                buttons.get(11).visible = true;
                buttons.get(0).setScale(0f);
                buttons.get(1).setScale(0f);
                buttons.get(2).setScale(0f);
                buttons.get(3).setScale(0f);
                buttons.get(4).setScale(0f);
                buttons.get(5).setScale(0f);
                icons.get(0).setScale(0f);
                icons.get(1).setScale(0f);
                icons.get(2).setScale(0f);
            }
        }, new Tween(0.5f, 0f, 1f, Clock.getInstance())));
    }

    /**
     * startTransition's listener on the pause panel: it grows the panel's buttons and labels in,
     * and its LaneResetCallback shows them and lets the three buttons take touches.
     */
    public abstract class StageScreenCallback implements Action.ActionListener {
        public final StageScreen owner = StageScreen.this;
    }

    // TrackLoadAction's names for postIncrementProgress and digitsOf.
    public final float nextProgress() {
        return postIncrementProgress(this);
    }

    public final int[] digitsOf(long value) {
        return digitsOf(this, value);
    }

    // Adds one to progress and returns the value it had before.
    public static float postIncrementProgress(StageScreen screen) {
        final float previous = screen.progress;
        // Progress is a float. From 16777216 on, adding 1 no longer changes it, so the count stops
        // growing.
        screen.progress = 1.0f + previous;
        return previous;
    }

    // Splits the decimal digits of value into an array, most significant first.
    public static int[] digitsOf(StageScreen screen, long value) {
        // Only the null check uses screen. A negative value puts "-" first, and parsing it throws
        // NumberFormatException. Example: 407 gives {4, 0, 7}, and 0 gives {0}.
        Objects.requireNonNull(screen);
        final String text = String.valueOf(value);
        final int[] digits = new int[text.length()];
        for (int i = 0; i < text.length(); i++) digits[i] = Integer.parseInt(String.valueOf(text.charAt(i)));
        return digits;
    }

    /**
     * Parameter order differs from field order: resources comes between the two panels, and labels
     * before icons. The lists are stored as passed and shared with the caller.
     */
    public StageScreen(final MarkerInterface host,
                         final Context context,
                         final VideoView videoView,
                         final BarSprite root,
                         final Font leftPanel,
                         final OutlinedText resources,
                         final Font rightPanel,
                         final Animator audio,
                         final UiAssetManager gameState,
                         final World stage,
                         final GuardedRunner overlay,
                         final ArrayList<Sprite> buttons,
                         final ArrayList<Sprite> sprites,
                         final ArrayList<BarSprite> panels,
                         final ArrayList<Label> labels,
                         final ArrayList<Label2> icons) {
        this.host = host;
        this.game = host;
        this.context = context;
        this.videoView = videoView;
        this.root = root;
        this.panel = root;
        this.backdrop = root;
        this.leftPanel = leftPanel;
        this.resources = resources;
        this.rightPanel = rightPanel;
        this.audio = audio;
        this.gameState = gameState;
        this.stage = stage;
        this.overlay = overlay;
        this.buttons = buttons;
        this.sprites = sprites;
        this.panels = panels;
        this.labels = labels;
        this.items = labels;
        this.icons = icons;
    }

    /**
     * Builds the play screen once BBVMgame has given the VideoView the song's video: mode 0 plays
     * a season song, whose chart is temp/<difficulty>.btm, any other mode a custom level
     * (temp/info.btm); missCount keeps the mode. The lists are filled at the places the play code
     * reads them:
     * - buttons 0 to 5: the pause panel's retry (TouchSprite), resume (TouchInputHandler) and quit
     *   (PressButton), each followed by its back; 6 and 7 the pause button (TouchButton) and its
     *   back; 8 the top bar; 9 and 10 the life gauge and its back; 11 the pause panel.
     * - icons 0 to 2: the panel buttons' words; 3 the pause mark; 4 the SCORE caption.
     * - labels 0: the score; 1: the 3-2-1 before a resume.
     * - panels 0: the background dimming (pref "background"); 1: the position in the song on the
     *   top bar; 2: the dimming of the pause panel.
     * - sprites 0 to 5: buttons 0 to 5 again, under the name the resume (TouchInputHandler,
     *   ResetScoreboardListener) reads them by.
     * The notes go on musicPlayer, the HUD on dialog and the pause panel on introTween, which
     * stays hidden until startTransition. TrackLoadAction reads the chart once the video knows
     * its length and then starts the round; BeatUpdater sends each note out on its beat.
     */
    public final void buildScreen(final int mode) {
        // The play screen's number (2, free): answers meant for the season screen (1) leave it be.
        GameState.lastIndex = 2;
        missCount = mode;
        hitCount = 0;
        multiplier = 1;
        progress = 0f;
        stopped = false;
        hud = null;
        // A round starts from rank SS, no counts and a full gauge; isNewRecord, which holds the
        // autoplay preference, stays.
        final boolean autoplay = GameState.isNewRecord;
        GameState.resetGameState();
        GameState.isNewRecord = autoplay;
        // The lists are shared with the other screens; they hold this screen's entries only.
        buttons.clear();
        icons.clear();
        labels.clear();
        panels.clear();
        sprites.clear();
        gameState.loadPlayTextures();
        gameState.loadButtonTextures();
        // The note grid: 8 cells a row, 4 rows, 150 apart (the step of a drag), centred below
        // the HUD. pathPoints holds each cell's centre.
        pathPoints.clear();
        for (int i = 0; i < GameState.tileSize; i++) {
            ArrayList<Float> point = new ArrayList<>();
            point.add(115.0f + 150.0f * (i % 8));
            point.add(195.0f + 150.0f * (i / 8));
            pathPoints.add(point);
        }
        musicPlayer = new GuardedRunner();
        musicPlayer.layer = 3;
        dialog = new GuardedRunner();
        dialog.layer = 4;
        introTween = new GuardedRunner();
        introTween.layer = 5;
        introTween.visible = false;
        introTween.ignoreUpdate = true;
        stage.attachChild(musicPlayer);
        stage.attachChild(dialog);
        stage.attachChild(introTween);

        // Colour of the buttons' backs: the difficulty's for a season song, blue for a custom one.
        final float[] tint = mode == 0 ? GameState.colorTable[GameState.computeDifficultyIndex()] : new float[]{0.0f, 0.705f, 1.0f};
        final float[] rowY = {360.0f, 260.0f, 460.0f};
        final int[] words = {R.string.retry, R.string.back, R.string.quit};
        final Sprite panel = new Sprite(640 - gameState.getPlayBarSprite(8).width / 2, 360 - gameState.getPlayBarSprite(8).height / 2, gameState.getPlayBarSprite(8).copy());
        final BarSprite pauseDim = new BarSprite(0.0f, 0.0f, 1280.0f, 720.0f);
        pauseDim.setColor(0.0f, 0.0f, 0.0f, 0.6f);
        introTween.attachChild(pauseDim);
        for (int i = 0; i < 3; i++) {
            final float x = 640 - gameState.getPlayBarSprite(5).width / 2;
            final float y = rowY[i] - gameState.getPlayBarSprite(5).height / 2;
            final Sprite button;
            if (i == 0) {
                button = new TouchSprite(this, x, y, gameState.getPlayBarSprite(5).copy());
            } else if (i == 1) {
                button = new TouchInputHandler(this, x, y, gameState.getPlayBarSprite(5).copy(), panel, pauseDim);
            } else {
                button = new PressButton(this, x, y, gameState.getPlayBarSprite(5).copy());
            }
            final Sprite back = new Sprite(640 - gameState.getPlayBarSprite(6).width / 2, rowY[i] - gameState.getPlayBarSprite(6).height / 2, gameState.getPlayBarSprite(6).copy());
            back.setColor(tint[0], tint[1], tint[2]);
            final Label2 word = new Label2(0.0f, 0.0f, leftPanel, context.getString(words[i]));
            word.setPosition(640 - word.width / 2, rowY[i] - word.height / 2);
            for (Actor part : new Actor[]{button, back, word}) {
                part.setScaleCenter(part.width / 2, part.height / 2);
                part.setScale(0.0f);
                part.visible = false;
            }
            button.zIndex = 2;
            back.zIndex = 1;
            word.zIndex = 3;
            buttons.add(button);
            buttons.add(back);
            icons.add(word);
            introTween.attachChild(back);
            introTween.attachChild(button);
            introTween.attachChild(word);
        }

        // The HUD stays hidden until the round starts (ButtonEnableCallback and ExitClickHandler).
        final TouchButton pause = new TouchButton(this, 1180.0f, 70.0f, gameState.getPlayBarSprite(1).copy());
        final Sprite pauseBack = new Sprite(pause.x + pause.width / 2 - gameState.getPlayBarSprite(2).width / 2, pause.y + pause.height / 2 - gameState.getPlayBarSprite(2).height / 2, gameState.getPlayBarSprite(2).copy());
        final Sprite bar = new Sprite(0.0f, -gameState.getPlayBarSprite(0).height, gameState.getPlayBarSprite(0).copy());
        final Sprite gaugeBack = new Sprite(20.0f, 76.0f, gameState.getPlayBarSprite(4).copy());
        final Sprite gauge = new Sprite(0.0f, 0.0f, gameState.getPlayBarSprite(3).copy());
        gauge.setPosition(gaugeBack.x + gaugeBack.width / 2 - gauge.width / 2, gaugeBack.y + gaugeBack.height / 2 - gauge.height / 2);
        final Label2 pauseMark = new Label2(0.0f, 0.0f, leftPanel, "II");
        pauseMark.setPosition(pause.x + pause.width / 2 - pauseMark.width / 2, pause.y + pause.height / 2 - pauseMark.height / 2);
        pauseMark.setScaleCenter(pauseMark.width / 2, pauseMark.height / 2);
        pauseMark.setScale(1.4f);
        final Label2 scoreCaption = new Label2(20.0f, 116.0f, leftPanel, context.getString(R.string.score));
        final Label score = new Label(scoreCaption.x + scoreCaption.width + 20.0f, 116.0f, leftPanel, "0", 9);
        final TileAnimation barAnimation = new TileAnimation(0.0f, 0.0f, gameState.playBarAnimations.get(0).copy());
        barAnimation.setPosition(0.0f, -barAnimation.height);
        barAnimation.animateLoop(50L, true);
        final BarSprite position = new BarSprite(0.0f, 0.0f, 5.0f, gameState.getPlayBarSprite(0).height);
        final BarSprite dim = new BarSprite(0.0f, 0.0f, 1280.0f, 720.0f);
        dim.setColor(0.0f, 0.0f, 0.0f, GameState.elapsedTime);
        dim.visible = false;
        for (Actor part : new Actor[]{pause, pauseBack, gaugeBack, gauge, pauseMark, scoreCaption, score, position}) {
            part.visible = false;
        }
        pause.zIndex = 2;
        pauseMark.zIndex = 3;
        gauge.zIndex = 1;
        buttons.add(pause);
        buttons.add(pauseBack);
        buttons.add(bar);
        buttons.add(gauge);
        buttons.add(gaugeBack);
        buttons.add(panel);
        icons.add(pauseMark);
        icons.add(scoreCaption);
        labels.add(score);
        panel.setScaleCenter(panel.width / 2, panel.height / 2);
        panel.setScale(0.0f);
        panel.visible = false;
        final Label countdown = new Label(640.0f, 360.0f, rightPanel, "3", 1);
        countdown.visible = false;
        countdown.ignoreUpdate = true;
        countdown.zIndex = 4;
        labels.add(countdown);
        panels.add(dim);
        panels.add(position);
        panels.add(pauseDim);
        sprites.addAll(buttons.subList(0, 6));
        overlay.attachChild(dim);
        final Sprite mp3Background = new Sprite(0.0f, 0.0f, gameState.getPlayBarSprite(7).copy());
        mp3Background.visible = false;
        mp3Background.ignoreUpdate = true;
        mp3Background.zIndex = -1;
        layers.put(11, mp3Background);
        overlay.attachChild(mp3Background);
        overlay.sortChildren();
        for (Actor part : new Actor[]{bar, barAnimation, position, gaugeBack, gauge, scoreCaption, score, pauseBack, pause, pauseMark}) {
            dialog.attachChild(part);
        }
        introTween.attachChild(panel);
        introTween.attachChild(countdown);
        panel.zIndex = -1;
        pauseDim.zIndex = -2;
        introTween.sortChildren();
        dialog.sortChildren();
        stage.sortChildren();

        // The last value is the SCORE caption's scale, which ScreenSetupListener grows it to.
        position.registerUpdateHandler(new TrackLoadAction(this, dim, bar, barAnimation, pause, pauseBack, pauseMark, position, score, gaugeBack, gauge, scoreCaption, 1.0f));
        musicPlayer.registerUpdateHandler(new BeatUpdater(this));
    }

    public final void finishRound() {
        GameState.inputLocked = true;
        stage.clearTouchAreas();
        // The float division by progress means a progress of 0 gives Infinity (rank 0), or NaN
        // when the key sum is also 0. NaN fails every comparison, so it gets rank 6.
        final float ratio = (GameState.keyCountB + GameState.keyCountC + GameState.keyCountD) / progress;
        // Rank 0 is the best, 6 the worst.
        GameState.rankIndex = ratio >= 0.9f ? 0 : ratio >= 0.8f ? 1 : ratio >= 0.7f ? 2 : ratio >= 0.6f ? 3 : ratio >= 0.5f ? 4 : ratio >= 0.4f ? 5 : 6;
        panels.get(1).clearActions();
        stage.clearActions();
        musicPlayer.clearActions();
        audio.post(new TaskRunner(this, 7));
    }
}
