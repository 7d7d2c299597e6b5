package app.scene;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.widget.VideoView;

import animation.BeatData;
import animation.ChartXmlHandler;
import animation.GuardedRunner;
import animation.OutlinedText;
import animation.TileAnimation;
import app.fragment.ActionRecorder;
import audio.Audio;
import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;
import engine.Animator;
import modifier.AnimationSet;
import modifier.KeyFrameTween;
import modifier.Sequence;
import modifier.Tween;
import sprite.Sprite;
import text.Label;
import text.Label2;
import timing.SpeedControl;
import util.EntityUtils;
import widget.BarSprite;
import widget.CellSprite;
import world.World;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public final class GameBoard {

    public final MarkerInterface host;

    public final World scene;

    public final Animator animator;

    public final VideoView videoView;

    public final BarSprite backButton;

    public boolean dragging = false;

    public final ArrayList<Sprite> sprites;

    public final ArrayList<BarSprite> buttons2;

    public final ArrayList<Label> labels;

    public final ArrayList<Label2> buttons3;

    public final ArrayList<CellSprite> bars;

    public final ArrayList<Label2> beatLabels;

    public final ArrayList<Sprite> markers;

    public final ArrayList<TileAnimation> buttons;

    public final ArrayList<TouchEvent> activeSprites = new ArrayList<>();

    /**
     * Shows one bouncing arrow per direction on each free neighbour: sprite 68 left, 69 up, 70
     * right, 71 down, with 72 pulsing on the current cell. directions must hold at least one
     * element, because directions[0] is read at the end. Every hidden arrow is also stripped of
     * modifiers and set to ignoreUpdate, so it costs nothing while off.
     */
    public final void highlightMoves(int id, int[] directions){

        int longest = 0;

        // longest is the digit count of the previous step's duration, and longest * 2 + 1 is how
        // many steps ahead must still fit before attempts. For example, a duration of 120 gives 3
        // digits and a reach of 7; a duration of 0 leaves longest at 0 and a reach of 1.
        if (cellData.getDuration(GameState.stepCount - 1) != 0) longest = String.valueOf(cellData.getDuration(GameState.stepCount - 1)).length();

        // path left
        if (directions.length < 9){
            // The board is 8 cells wide with ids 0 to 31. Left is barred for ids 0, 8, 16 and 24,
            // the first cell of each row, so the move cannot wrap onto the row above.
            if (!isBlocked(longest * 2 + 1, id - 1, 0)) {

                if ((longest * 2 + 1 + GameState.stepCount) < attempts && board.isFreeFor(GameState.stepCount - 1, id - 1) && board.isValueUnused(GameState.stepCount - 1, id - 1) && id - 1 >= 0 && id != 8 && id != 16 && id != 24
                        && isPathClear(id - 1, directions) && (id - 1) != cellData.getButton(GameState.stepCount - 1)) {
                    sprites.get(68).ignoreUpdate = false;
                    sprites.get(68).clearModifiers();
                    // The arrow's bottom edge sits on the target cell's centre, and its horizontal
                    // centre matches the cell's.
                    sprites.get(68).setPosition(sprites.get(id - 1).x + sprites.get(id - 1).width/2 - sprites.get(68).width/2, sprites.get(id - 1).y + sprites.get(id - 1).height/2 - sprites.get(68).height);
                    // The bounce is 20 units down and back up, at 0.25 s each way, so one cycle
                    // takes 0.5 s.
                    sprites.get(68).registerModifier(new AnimationSet(new Sequence(
                            new KeyFrameTween(0.25f, sprites.get(68).y, sprites.get(68).y + 20f),
                            new KeyFrameTween(0.25f, sprites.get(68).y + 20f, sprites.get(68).y)
                    )));
                    sprites.get(68).visible = true;
                } else {
                    sprites.get(68).visible = false;
                    sprites.get(68).clearModifiers();
                    sprites.get(68).ignoreUpdate = true;
                }
            } else {
                sprites.get(68).visible = false;
                sprites.get(68).clearModifiers();
                sprites.get(68).ignoreUpdate = true;
            }
        } else {
            sprites.get(68).visible = false;
            sprites.get(68).clearModifiers();
            sprites.get(68).ignoreUpdate = true;
        }

        //path top
        if (directions.length < 9){
            if (!isBlocked(longest * 2 + 1, id - 8, 0)) {

                // Up is only allowed from the second row on (id > 7); down further below is only
                // allowed up to the third row (id < 24).
                if ((longest * 2 + 1 + GameState.stepCount) < attempts && board.isFreeFor(GameState.stepCount - 1, id - 8) && board.isValueUnused(GameState.stepCount - 1, id - 8) && id > 7
                        && isPathClear(id - 8, directions) && (id - 8) != cellData.getButton(GameState.stepCount - 1)) {
                    sprites.get(69).ignoreUpdate = false;
                    sprites.get(69).clearModifiers();
                    sprites.get(69).setPosition(sprites.get(id - 8).x + sprites.get(id - 8).width/2 - sprites.get(69).width/2, sprites.get(id - 8).y + sprites.get(id - 8).height/2 - sprites.get(69).height);
                    sprites.get(69).registerModifier(new AnimationSet(new Sequence(
                            new KeyFrameTween(0.25f, sprites.get(69).y, sprites.get(69).y + 20f),
                            new KeyFrameTween(0.25f, sprites.get(69).y + 20f, sprites.get(69).y)
                    )));
                    sprites.get(69).visible = true;
                } else {
                    sprites.get(69).visible = false;
                    sprites.get(69).clearModifiers();
                    sprites.get(69).ignoreUpdate = true;
                }
            } else {
                sprites.get(69).visible = false;
                sprites.get(69).clearModifiers();
                sprites.get(69).ignoreUpdate = true;
            }
        } else {
            sprites.get(69).visible = false;
            sprites.get(69).clearModifiers();
            sprites.get(69).ignoreUpdate = true;
        }

        // path right
        if (directions.length < 9){
            if (!isBlocked(longest * 2 + 1, id + 1, 0)) {

                // Right is barred for ids 7, 15, 23 and 31, the last cell of each row.
                if ((longest * 2 + 1 + GameState.stepCount) < attempts && board.isFreeFor(GameState.stepCount - 1, id + 1) && board.isValueUnused(GameState.stepCount - 1, id + 1) && id + 1 <= 31 && id != 7 && id != 15 && id != 23
                        && isPathClear(id + 1, directions) && (id + 1) != cellData.getButton(GameState.stepCount - 1)) {
                    sprites.get(70).ignoreUpdate = false;
                    sprites.get(70).clearModifiers();
                    sprites.get(70).setPosition(sprites.get(id + 1).x + sprites.get(id + 1).width/2 - sprites.get(70).width/2, sprites.get(id + 1).y + sprites.get(id + 1).height/2 - sprites.get(70).height);
                    sprites.get(70).registerModifier(new AnimationSet(new Sequence(
                            new KeyFrameTween(0.25f, sprites.get(70).y, sprites.get(70).y + 20f),
                            new KeyFrameTween(0.25f, sprites.get(70).y + 20f, sprites.get(70).y)
                    )));
                    sprites.get(70).visible = true;
                } else {
                    sprites.get(70).visible = false;
                    sprites.get(70).clearModifiers();
                    sprites.get(70).ignoreUpdate = true;
                }
            } else {
                sprites.get(70).visible = false;
                sprites.get(70).clearModifiers();
                sprites.get(70).ignoreUpdate = true;
            }
        } else {
            sprites.get(70).visible = false;
            sprites.get(70).clearModifiers();
            sprites.get(70).ignoreUpdate = true;
        }

        // path bottom
        if (directions.length < 9){
            if (!isBlocked(longest * 2 + 1, id + 8, 0)) {

                if ((longest * 2 + 1 + GameState.stepCount) < attempts && board.isFreeFor(GameState.stepCount - 1, id + 8) && board.isValueUnused(GameState.stepCount - 1, id + 8) && id < 24
                        && isPathClear(id + 8, directions) && (id + 8) != cellData.getButton(GameState.stepCount - 1)) {
                    sprites.get(71).ignoreUpdate = false;
                    sprites.get(71).clearModifiers();
                    sprites.get(71).setPosition(sprites.get(id + 8).x + sprites.get(id + 8).width/2 - sprites.get(71).width/2, sprites.get(id + 8).y + sprites.get(id + 8).height/2 - sprites.get(71).height);
                    sprites.get(71).registerModifier(new AnimationSet(new Sequence(
                            new KeyFrameTween(0.25f, sprites.get(71).y, sprites.get(71).y + 20f),
                            new KeyFrameTween(0.25f, sprites.get(71).y + 20f, sprites.get(71).y)
                    )));
                    sprites.get(71).visible = true;
                } else {
                    sprites.get(71).visible = false;
                    sprites.get(71).clearModifiers();
                    sprites.get(71).ignoreUpdate = true;
                }
            } else {
                sprites.get(71).visible = false;
                sprites.get(71).clearModifiers();
                sprites.get(71).ignoreUpdate = true;
            }
        } else {
            sprites.get(71).visible = false;
            sprites.get(71).clearModifiers();
            sprites.get(71).ignoreUpdate = true;
        }

        // current cell marker
        if (directions[0] != 0){
            sprites.get(72).ignoreUpdate = false;
            sprites.get(72).setPosition(sprites.get(id).x + sprites.get(id).width/2 - sprites.get(72).width/2, sprites.get(id).y + sprites.get(id).height/2 - sprites.get(72).height/2);
            // The pulse scales from 1 to 1.1 and back, at 0.25 s each way.
            sprites.get(72).registerModifier(new AnimationSet(new Sequence(new Tween(0.25f, 1f, 1.1f), new Tween(0.25f, 1.1f, 1f))));
            sprites.get(72).visible = true;
        } else {
            sprites.get(72).visible = false;
            sprites.get(72).clearModifiers();
            sprites.get(72).ignoreUpdate = true;
        }

    }

    /**
     * Walks path from the previous step's button: 1 is -1 (left), 2 is -8 (up), 3 is +1 (right)
     * and 4 is +8 (down); any other value stands still. The result is false as soon as a visited
     * cell equals id. The starting cell itself is never compared. For example, starting at 10 with
     * path {3, 3}, the walk visits 11 and then 12, so id 12 gives false.
     */
    public final boolean isPathClear(int id, int[] path){

        int chk_point = cellData.getButton(GameState.stepCount - 1);

        for (int step : path) {

            if (step == 1) {
                if (chk_point - 1 == id) {
                    return false;
                } else chk_point += -1;
            } else if (step == 2) {
                if (chk_point - 8 == id) {
                    return false;
                } else chk_point += -8;
            } else if (step == 3) {
                if (chk_point + 1 == id) {
                    return false;
                } else chk_point += 1;
            } else if (step == 4) {
                if (chk_point + 8 == id) {
                    return false;
                } else chk_point += 8;
            }
        }

        return true;

    }

    /**
     * Blocked when the look-ahead of offset steps runs past attempts. Otherwise it scans
     * columnCount + offset steps from the current one, skipping those at or beyond attempts.
     */
    public final boolean isBlocked(int offset, int id, int mode){

        boolean boolHolder = false;

        if ((GameState.stepCount + offset) >= attempts) boolHolder = true;
        else {
            for (int i = 0; i < (columnCount + offset); i++){

                if ((GameState.stepCount + i) < attempts) {

                    // The flag is checked before the rest of the body, so once a step has blocked,
                    // the loop stops at the next iteration.
                    if (boolHolder) break;

                    // In mode 0, any button already assigned within the first offset steps blocks,
                    // whatever its cell.
                    if (mode == 0 && i < offset && cellData.getButton(GameState.stepCount + i) > -1) boolHolder = true;

                    // Only steps with a button and a positive duration are tested against id's use
                    // and the pattern.
                    if (cellData.getButton(GameState.stepCount + i) > -1 && cellData.getDuration(GameState.stepCount + i) > 0) {
                        if (!board.isValueUnused(GameState.stepCount + i, id)) boolHolder = true;
                        else if (board.matchesPattern(cellData.getButton(GameState.stepCount + i), id, cellData.getDuration(GameState.stepCount + i))) {
                            boolHolder = true;
                        }
                    }

                    // A later step that already targets id always blocks.
                    if (cellData.getButton(GameState.stepCount + i) == id) boolHolder = true;

                }

            }
        }

        return boolHolder;

    }

    public final GuardedRunner logo;

    public final void refresh(){

        // Drops the player reference and sends message 10 only while the logo is still showing.
        if (mediaPlayer != null && logo.visible) {

            mediaPlayer = null;

            ((BBVMgame) host).postMessage(10);

        }

        if (dragging){

            timerCount.reset();

            // The tags "mp4" and "km4" bring back the back button and restore normal speed 1.0.
            // Any other tag hides sprite 74 and the hint and clears the visualizer bars.
            if (GameState.bossTag.equals("mp4") || GameState.bossTag.equals("km4")) {
                backButton.visible = true;
                scene.speedControl = new SpeedControl(1.0f);
            } else {
                sprites.get(74).visible = false;
                sprites.get(74).ignoreUpdate = true;
                hintView.visible = false;
                if (endCallback != null) endCallback.clearBars();
            }

            videoView.seekTo(GameState.phase);

            EntityUtils.setLabelText(context, R.string.preview, labels.get(1));
            labels.get(1).setPosition(sprites.get(37).x + sprites.get(37).width/2 - labels.get(1).width/2, labels.get(1).y);

            labels.get(0).setText(String.valueOf(GameState.stepCount));
            // Right-aligns the step count 15 units left of sprite 32's centre. The label then
            // shrinks to 0.8 about its right-middle point, so its right edge stays put.
            labels.get(0).setPosition(sprites.get(32).x + sprites.get(32).width/2 - labels.get(0).width - 15f, labels.get(0).y);
            labels.get(0).setScaleCenter(labels.get(0).width, labels.get(0).height/2);
            labels.get(0).setScale(0.8f);

            // This shifts the strip so that the current step's bar lands at x = 640.
            timerCount.setPosition(640f - bars.get(GameState.stepCount).x + 1f, 0f);

            // Each marker covers 2048 units of the strip, and its index is |x| / 2048. For
            // example, x = -5000 gives marker 2. Markers at index ±1 are shown and those at ±2 are
            // hidden, with each neighbour bounds-checked first.
            markers.get((int) (Math.abs(timerCount.x)/2048f)).ignoreUpdate = false;
            markers.get((int) (Math.abs(timerCount.x)/2048f)).visible = true;

            if ((int) (Math.abs(timerCount.x)/2048f) + 1 >= 0 && (int) (Math.abs(timerCount.x)/2048f) + 1 < markers.size()) {
                markers.get((int) (Math.abs(timerCount.x) / 2048f) + 1).ignoreUpdate = false;
                markers.get((int) (Math.abs(timerCount.x) / 2048f) + 1).visible = true;
            }
            if ((int) (Math.abs(timerCount.x)/2048f) + 2 >= 0 && (int) (Math.abs(timerCount.x)/2048f) + 2 < markers.size()) {
                markers.get((int) (Math.abs(timerCount.x) / 2048f) + 2).visible = false;
                markers.get((int) (Math.abs(timerCount.x) / 2048f) + 2).ignoreUpdate = true;
            }
            if ((int) (Math.abs(timerCount.x)/2048f) - 1 >= 0 && (int) (Math.abs(timerCount.x)/2048f) - 1 < markers.size()) {
                markers.get((int) (Math.abs(timerCount.x) / 2048f) - 1).ignoreUpdate = false;
                markers.get((int) (Math.abs(timerCount.x) / 2048f) - 1).visible = true;
            }
            if ((int) (Math.abs(timerCount.x)/2048f) - 2 >= 0 && (int) (Math.abs(timerCount.x)/2048f) - 2 < markers.size()) {
                markers.get((int) (Math.abs(timerCount.x) / 2048f) - 2).visible = false;
                markers.get((int) (Math.abs(timerCount.x) / 2048f) - 2).ignoreUpdate = true;
            }

            for (int i = 0; i < 40; i++){
                // Touch areas are registered only when absent, so repeated refreshes never add
                // duplicates.
                if (!scene.touchAreas.contains(sprites.get(i))) scene.registerTouchArea(sprites.get(i));
            }

            if (sprites.get(75).visible) {
                sprites.get(75).setColor(1f, 1f, 1f);
                if (!scene.touchAreas.contains(sprites.get(75))) scene.registerTouchArea(sprites.get(75));
            }

            // Sprites 65 and 66 appear when the previous step has pressure, has hits, or colorMode
            // is 1. Only 65 takes touches.
            if (cellData.getPressure(GameState.stepCount - 1) != 0 || cellData.getHitCount(GameState.stepCount - 1) != 0 || colorMode() == 1) {
                sprites.get(65).ignoreUpdate = false;
                sprites.get(65).visible = true;
                sprites.get(66).ignoreUpdate = false;
                sprites.get(66).visible = true;
                if (sprites.get(65).visible && !scene.touchAreas.contains(sprites.get(65))) {
                    scene.registerTouchArea(sprites.get(65));
                }
            }

            // update(0) runs before the tiles are made visible.
            update(0);

            for (int i = 0; i < GameState.tileSize; i++){
                sprites.get(i).ignoreUpdate = false;
                sprites.get(i).visible = true;
            }

            // only the bars within 44 steps of the current one stay visible
            for (int i = 1; i < attempts; i++){
                // For example, at stepCount 100 the bars below 56 and above 144 are hidden and 56
                // to 144 are shown. Bar 0 is never touched here.
                if (GameState.stepCount - 44 > 0 && i < (GameState.stepCount - 44)){
                    bars.get(i).visible = false;
                    bars.get(i).ignoreUpdate = true;
                    // Every fourth bar carries a beat label at index i / 4, guarded against
                    // running past the label list.
                    if (i % 4 == 0 && i/4 < beatLabels.size()) {
                        beatLabels.get(i / 4).visible = false;
                        beatLabels.get(i / 4).ignoreUpdate = true;
                    }
                }
                else if (GameState.stepCount + 44 < attempts && i > (GameState.stepCount + 44)){
                    bars.get(i).visible = false;
                    bars.get(i).ignoreUpdate = true;
                    if (i % 4 == 0 && i/4 < beatLabels.size()) {
                        beatLabels.get(i / 4).visible = false;
                        beatLabels.get(i / 4).ignoreUpdate = true;
                    }
                }
                else {
                    bars.get(i).ignoreUpdate = false;
                    bars.get(i).visible = true;
                    if (i % 4 == 0 && i/4 < beatLabels.size()) {
                        beatLabels.get(i / 4).ignoreUpdate = false;
                        beatLabels.get(i / 4).visible = true;
                    }
                }
            }

            labels.get(2).setColor(1f, 1f, 1f);

            sprites.get(32).setColor(1f, 1f, 1f);
            sprites.get(33).setColor(1f, 1f, 1f);
            sprites.get(34).setColor(1f, 1f, 1f);
            sprites.get(35).setColor(1f, 1f, 1f);
            sprites.get(36).setColor(1f, 1f, 1f);
            sprites.get(39).setColor(1f, 1f, 1f);

        } else if (GameState.timerCount == -1) {
            scene.reset();
            leftScroll.visible = false;
            cursorLayer.visible = false;
            buttonLayer.visible = true;
            setStage(1);
        }

    }

    public final Handler handler = new Handler();

    public final void runOnGame(int stat) {

        // Runs the task on the animator thread rather than the caller's.
        animator.post(new BoardTask(this, stat, 0));

    }

    public final ActionRecorder cellData = new ActionRecorder(6);

    public int currentIndex = 0;

    public final HashMap<Integer, int[]> dragSources = new HashMap<>();

    public final ArrayList<Integer> pendingIndices = new ArrayList<>();

    public final ArrayList<Integer> allowedIds = new ArrayList<>();

    public final ArrayList<int[]> moveRecords = new ArrayList<>();

    public final ArrayList<ArrayList<BoardTile>> groups = new ArrayList<>();

    public int frameIndex = 0;

    public final BeatData gameTimer = new BeatData();

    public int columnCount = 0;

    public int rightReach = 0;

    public final Audio audioPlayer;

    public final UiAssetManager beatClock;

    public GuardedRunner noteLayer;

    public final OutlinedText clickCounter;

    public GuardedRunner cursorLayer;

    public GuardedRunner buttonLayer;

    public float leadTime = 0f;

    public float nextBeat = 1f;

    public final Context context;

    public int attempts = 0;

    public AudioVisualizer endCallback;

    public String statusText = "";

    public GuardedRunner hintView;

    public GuardedRunner leftScroll;

    public GuardedRunner timerCount;

    public MediaPlayer mediaPlayer;

    public RhythmBoard board;

    /**
     * These static accessors return the board's own live collections, not copies.
     */
    public static ArrayList getBars(GameBoard gameBoard) {
        return gameBoard.bars;
    }

    public static ArrayList getSprites(GameBoard gameBoard) {
        return gameBoard.sprites;
    }

    public static HashMap getDragSources(GameBoard gameBoard) {
        return gameBoard.dragSources;
    }

    public static void applyBarColors(GameBoard gameBoard) {
        gameBoard.colorBars();
    }

    public static MarkerInterface getHost(GameBoard gameBoard) {
        return gameBoard.host;
    }

    public static RhythmBoard getBoard(GameBoard gameBoard) {
        return gameBoard.board;
    }

    public static ArrayList getBeatLabels(GameBoard gameBoard) {
        return gameBoard.beatLabels;
    }

    public static int getAttempts(GameBoard gameBoard) {
        return gameBoard.attempts;
    }

    public static ArrayList getButtons(GameBoard gameBoard) {
        return gameBoard.buttons;
    }

    public static void callUpdate(GameBoard gameBoard, int step) {
        gameBoard.update(step);
    }

    public static ArrayList getLabels(GameBoard gameBoard) {
        return gameBoard.labels;
    }

    public static int getColorMode(GameBoard gameBoard) {
        return gameBoard.colorMode();
    }

    public static GuardedRunner getNoteLayer(GameBoard gameBoard) {
        return gameBoard.noteLayer;
    }

    public static ArrayList getMarkers(GameBoard gameBoard) {
        return gameBoard.markers;
    }

    public static ArrayList getButtons3(GameBoard gameBoard) {
        return gameBoard.buttons3;
    }

    public static ArrayList getPendingIndices(GameBoard gameBoard) {
        return gameBoard.pendingIndices;
    }

    public static ArrayList getAllowedIds(GameBoard gameBoard) {
        return gameBoard.allowedIds;
    }

    public static ArrayList getActiveSprites(GameBoard gameBoard) {
        return gameBoard.activeSprites;
    }

    public static ArrayList getMoveRecords(GameBoard gameBoard) {
        return gameBoard.moveRecords;
    }

    public static int getColumnCount(GameBoard gameBoard) {
        return gameBoard.columnCount;
    }

    public static World getScene(GameBoard gameBoard) {
        return gameBoard.scene;
    }

    public static void callSaveHistory(GameBoard gameBoard, int index) {
        gameBoard.saveHistory(index);
    }

    public static ActionRecorder getCellData(GameBoard gameBoard) {
        return gameBoard.cellData;
    }

    public static int[] callToDigitArray(GameBoard gameBoard, long units) {
        return gameBoard.toDigitArray(units);
    }

    // secondary storage path, or null when it is missing or the same as the primary one
    public static String getSecondaryStorage(GameBoard gameBoard) {
        String secondaryStorage = null;
        try {
            String candidate = System.getenv("SECONDARY_STORAGE");
            String primaryStorage = Environment.getExternalStorageDirectory().toString();
            if (!Objects.equals(candidate, primaryStorage)) {
                secondaryStorage = candidate;
            }
        } catch (Exception e) {

        }
        return secondaryStorage;
    }

    public static int getRightReach(GameBoard gameBoard) {
        return gameBoard.rightReach;
    }

    public GameBoard(MarkerInterface host, Context context, Animator animator, Audio audioPlayer, OutlinedText clickCounter, UiAssetManager assets, World world, GuardedRunner logo, VideoView videoView, BarSprite backButton, ArrayList<Sprite> sprites, ArrayList<TileAnimation> buttons, ArrayList<BarSprite> buttons2, ArrayList<Label> labels, ArrayList<Label2> buttons3, ArrayList<CellSprite> bars, ArrayList<Sprite> markers, ArrayList<Label2> beatLabels) {

        this.host = host;

        this.context = context;

        this.audioPlayer = audioPlayer;
        this.clickCounter = clickCounter;

        this.animator = animator;

        this.beatClock = assets;
        this.scene = world;

        this.logo = logo;

        this.videoView = videoView;

        videoView.setOnPreparedListener(new PreparedListener(this, 0));

        this.backButton = backButton;

        this.sprites = sprites;
        this.buttons2 = buttons2;
        this.labels = labels;
        this.buttons3 = buttons3;
        this.bars = bars;
        this.beatLabels = beatLabels;

        this.markers = markers;
        this.buttons = buttons;

    }

    /**
     * Splits a non-negative number into its decimal digits, for example 305 into {3, 0, 5}. A
     * negative value fails, because '-' cannot be parsed as a digit.
     */
    public final int[] toDigitArray(long units) {
        String s = String.valueOf(units);
        int[] numbers = new int[s.length()];
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int fromNumericChar = Integer.parseInt(String.valueOf(c));
            numbers[i] = fromNumericChar;
        }

        return numbers;
    }

    public final List<SaveData> parseLevelXml(InputStream inputStream) throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // level files never need external entities
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignored) {
        }
        SAXParser parser = factory.newSAXParser();
        ChartXmlHandler handler = new ChartXmlHandler();
        parser.parse(inputStream, handler);
        // The stream is closed only after a successful parse. When parse throws, closing it is
        // left to the caller.
        inputStream.close();
        return handler.positions;
    }

    /**
     * Each dragSources entry, keyed by step 1 to attempts - 1, holds {start, end, type}. Type 1
     * paints the whole range blue. Types 2, 3 and 4 paint it orange, red or green, with the start
     * bar bright and the rest at about 70 % brightness; any other type paints the range white.
     */
    public final void colorBars() {
        if (dragSources.size() > 0) {
            int j = 0;
            for (int i = 1; i < attempts; i++) {
                if (dragSources.get(i) != null) {
                    // j records the furthest end seen so far, so bars inside an earlier range are
                    // not reset to white. For example, the entry {3, 6, 2} sets j to 6, and bars 4
                    // to 6 keep their darker orange even though they have no entry of their own.
                    if (dragSources.get(i)[1] > j) j = dragSources.get(i)[1];
                    for (int step = dragSources.get(i)[0]; step <= dragSources.get(i)[1]; step++) {
                        if (dragSources.get(i)[2] == 1) {
                            bars.get(step).setColor(0.3254f, 0.6372f, 1f);
                        } else if (dragSources.get(i)[2] == 2) {
                            if (step == dragSources.get(i)[0]) {
                                bars.get(step).setColor(1f, 0.6843f, 0.3254f);
                            } else {
                                bars.get(step).setColor(0.7f, 0.479f, 0.2277f);
                            }
                        } else if (dragSources.get(i)[2] == 3) {
                            if (step == dragSources.get(i)[0]) {
                                bars.get(step).setColor(1f, 0.3254f, 0.3254f);
                            } else {
                                bars.get(step).setColor(0.7f, 0.2277f, 0.2277f);
                            }
                        } else if (dragSources.get(i)[2] == 4) {
                            if (step == dragSources.get(i)[0]) {
                                bars.get(step).setColor(0.3254f, 1f, 0.3254f);
                            } else {
                                bars.get(step).setColor(0.2277f, 0.7f, 0.2277f);
                            }
                        } else {
                            bars.get(step).setColor(1f, 1f, 1f);
                        }
                    }
                } else if (i > j){
                    bars.get(i).setColor(1f, 1f, 1f);
                }

            }
        } else for (int i = 0; i < attempts; i++) {
            bars.get(i).setColor(1f, 1f, 1f);
        }
    }

}
