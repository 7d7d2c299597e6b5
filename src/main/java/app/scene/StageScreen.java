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

import android.content.Context;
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
    public final Context context;
    public final VideoView videoView;
    public final BarSprite root;
    public final Font leftPanel, rightPanel;
    public final GuardedRunner overlay;
    public final ArrayList<Sprite> buttons;
    public final ArrayList<TileAnimation> sprites;
    public final ArrayList<BarSprite> panels;
    public final ArrayList<Label2> icons;
    public final ArrayList<Label> labels;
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
     * Sets adsShown and stopped, pauses the video, then animates button 11. Its two callbacks
     * either ease buttons 0 to 5 and icons 0 to 2, or set them all to 0.
     */
    public final void startTransition() {
        GameState.adsShown = true;
        stopped = true;
        if (videoView.isPlaying()) videoView.pause();

        if (GameState.isNewRecord) stage.messageHandler = null;
        // This pause runs whether or not the check above found the video playing.
        videoView.pause();

        musicPlayer.ignoreUpdate = true;
        introTween.ignoreUpdate = false;

        introTween.visible = true;
        buttons.get(11).addAction(new Sequence(new Action.ActionListener() {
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
                icons.get(2).addAction(new Sequence(new IconRevealListener(this), new Tween(0.5f, 0f, 1.6f, Clock.getInstance())));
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
                         final ArrayList<TileAnimation> sprites,
                         final ArrayList<BarSprite> panels,
                         final ArrayList<Label> labels,
                         final ArrayList<Label2> icons) {
        this.host = host;
        this.context = context;
        this.videoView = videoView;
        this.root = root;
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
        this.icons = icons;
    }

    public final void finishRound() {
        GameState.adsShown = true;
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
