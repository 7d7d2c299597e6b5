/*
 * Runs a chart editor: a 32-cell grid, 8 by 4, sits above a horizontal timeline strip, and each
 * bar on the strip stands for one quarter-beat step of the song. setStage is the entry point for
 * every screen. Stage 3 builds all entities once through buildEditor and then opens the intro.
 * Stage 2 derives the step timing from the video's length and the BPM and makes one empty record
 * per step. Stage 7 lays out the ticks, creates the Board and draws the loaded chart. The edits
 * (placeNote, addMove, copy) write the per-step records in cellData and the bar ranges in
 * dragSources, then redraw, recolour the strip through colorBars and push an undo snapshot through
 * saveHistory. The entity lists are addressed by fixed indices that come from the order
 * buildEditor appends to them, and most timing and position state is shared through the static
 * GameState fields.
 */
package app.scene;

import android.annotation.SuppressLint;
import layout.LayoutMath;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Environment;
import android.os.Handler;
import android.widget.VideoView;

import animation.BeatData;
import animation.ChartXmlHandler;
import animation.GuardedRunner;
import animation.OutlinedText;
import animation.TileAnimation;
import animation.AccountAuthCallbacks;
import animation.DispatchTask2;
import app.fragment.ActionRecorder;
import text.Font;
import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;
import engine.Animator;
import entity.Actor;
import actions.AnimationSet;
import actions.KeyFrameTween;
import actions.Sequence;
import actions.Tween;
import sprite.Scroller;
import sprite.Sprite;
import text.Label;
import text.Label2;
import timing.SpeedControl;
import util.EntityUtils;
import shape.BarSprite;
import shape.CellSprite;
import world.World;
import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actors.ActionArgs;
import layout.StringUtils;
import events.ActionEvent;
import text.TextBuilder;
import support.Clock;
import analysis.AmplitudeData;
import source.ImageData;
import builder.PackingBuilder;
import builder.TextureBuilder;
import texture.TextureFormat;
import region.TextureRegion;
import atlas.TextureAtlas;
import timer.DelayedCall;
import callback.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Keeps references to the views and entity lists it is handed and fills those lists further in
 * buildEditor. The constructor only assigns references, so these are the same list objects that
 * the host and the listener classes reach through the static accessors below.
 */
public final class GameBoard {

    /**
     * Cast to the host game class wherever a sound, a tutorial, a permission, an activity or a
     * message is needed, so any host handed in must be that class or those casts throw
     * ClassCastException.
     */
    public final MarkerInterface host;

    /**
     * Its touch areas decide which entities answer taps. Most screens clear them and register only
     * what they show, checking membership first so that no entity is registered twice.
     */
    public final World scene;

    /**
     * Runs posted work: runStep sends a TransitionTask through it, and preview sends the editor's
     * stop event.
     */
    public final Animator animator;

    /**
     * Plays the song. Stage 2 reads its duration as the chart length in milliseconds, and refresh
     * and preview seek it to GameState.phase, the chart start.
     */
    public final VideoView videoView;

    /**
     * Shown again by refresh after a preview when the song is a video (mp4 or km4).
     */
    public final BarSprite backButton;

    /**
     * True from preview until stopPreview. refresh restores the editor only while it is true,
     * which is why stopPreview clears it only after calling refresh.
     */
    public boolean dragging = false;

    /**
     * Every sprite buildEditor makes, in creation order. An index such as 65 or 73 names the same
     * entity everywhere only if this list was empty when buildEditor began, since addSprite
     * appends.
     */
    public final ArrayList<Sprite> sprites;

    /**
     * The transparent full-screen bars from addBar. Index 0 is the catcher that closes panels and
     * stops a preview.
     */
    public final ArrayList<BarSprite> buttons2;

    /**
     * The texts that change, from addLabel, in the order listed in buildEditor.
     */
    public final ArrayList<Label> labels;

    /**
     * The texts from addText, several of them PressLabel buttons; menu items, keypad captions and
     * intro choices are found by their index here.
     */
    public final ArrayList<Label2> buttons3;

    /**
     * Index 0 is the timeline line made in stage 2. Stage 7 appends one tick per step after it, so
     * bar i is step i and attempts equals bars.size() - 1.
     */
    public final ArrayList<CellSprite> bars;

    /**
     * One number label for every fourth tick, appended by stage 7; refresh and step show or hide
     * label i / 4 together with bar i.
     */
    public final ArrayList<Label2> beatLabels;

    /**
     * Waveform strips made by buildSpectrum. Each is less than 2048 units wide and is placed at
     * its start offset plus 640, which is where the timeline begins.
     */
    public final ArrayList<Sprite> markers;

    /**
     * Indices 0 and 1 are the copy range's handles, and 2 to 6 are the note kinds offered around
     * the chosen cell. layoutSlots, copy and update address them by these indices.
     */
    public final ArrayList<TileAnimation> buttons;

    public final ArrayList<TouchEvent> activeSprites = new ArrayList<>();

    /**
     * Created in stage 7 once the step count is known. update, highlightMoves, isBlocked and
     * placeNote all read it, so none of them may run before that stage.
     */
    public Board board;

    /**
     * The grey line that covers 3000 ms of strip to the left of the timeline's start; it stays
     * hidden until stage 7 shows it.
     */
    public CellSprite frameSet;

    /**
     * Records parsed from the cached chart in stage 10 and written into the cells in stage 2. When
     * it is null or empty, the new cells stay as they were made.
     */
    public ArrayList pending;

    /**
     * Set by startAnalysis when the waveform load starts.
     */
    public boolean isReady;

    /**
     * Milliseconds from System.nanoTime taken when startAnalysis ran; only the difference from
     * another such reading has a meaning.
     */
    public long startTime;

    // The step strip: the timeline, its ticks, beat labels and markers. update, refresh and the
    // preview scrollers move it so that the current step's bar sits at x = 640.
    public GuardedRunner leftChannel;

    /**
     * Set when the menu's BPM item reopens the keypad with the chart kept; stages 2 and 8 clear
     * it.
     */
    public boolean locked = false;

    /**
     * The speed that applyPlaybackSpeed hands to the media player and to the board; 1.0 is normal
     * speed.
     */
    public float playbackSpeed = 1.0F;

    /**
     * Stage 2 sets it to 300, and stage 7 copies it into board.latency.
     */
    public float offsetX = 0.0F;

    /**
     * Shows the arrows 68 to 71 on the neighbours of cell id that the current drag could step to
     * next, and the pulse 72 on id itself. directions holds the drag's move digits. An arrow shows
     * only while there are fewer than 9 digits, the neighbour lies on the grid without wrapping
     * into another row, isBlocked allows it, the board has it free and unused at the previous
     * step, isPathClear says the drag has not crossed it, and it is not the drag's starting
     * button. In every failing case the arrow is hidden, its actions are cleared and its updates
     * stop.
     */
    public final void highlightMoves(int id, int[] directions){

        int longest = 0;

        // longest is the digit count of the previous step's move number, or 0 when that number is
        // 0. The range after one more move ends at step + longest * 2 + 1, so that span must end
        // before attempts. Example: moves 34 give longest 2 and a span of 5.
        if (cellData.getDuration(GameState.stepCount - 1) != 0) longest = String.valueOf(cellData.getDuration(GameState.stepCount - 1)).length();

        // path left
        if (directions.length < 9){
            if (!isBlocked(longest * 2 + 1, id - 1, 0)) {

                // The exclusions of 8, 16 and 24 stop a left move from wrapping onto the end of
                // the row above, and id - 1 >= 0 stops it at cell 0. For example, from cell 8 the
                // index to the left would be 7, which is the right end of the first row.
                if ((longest * 2 + 1 + GameState.stepCount) < attempts && board.isFreeFor(GameState.stepCount - 1, id - 1) && board.isValueUnused(GameState.stepCount - 1, id - 1) && id - 1 >= 0 && id != 8 && id != 16 && id != 24
                        && isPathClear(id - 1, directions) && (id - 1) != cellData.getButton(GameState.stepCount - 1)) {
                    sprites.get(68).ignoreUpdate = false;
                    sprites.get(68).clearActions();
                    // The arrow is centred across the target cell with its bottom edge on the
                    // cell's centre line. It then bobs 20 units and back over 0.5 seconds,
                    // repeating only as long as AnimationSet keeps it.
                    sprites.get(68).setPosition(sprites.get(id - 1).x + sprites.get(id - 1).width/2 - sprites.get(68).width/2, sprites.get(id - 1).y + sprites.get(id - 1).height/2 - sprites.get(68).height);
                    sprites.get(68).addAction(new AnimationSet(new Sequence(
                            new KeyFrameTween(0.25f, sprites.get(68).y, sprites.get(68).y + 20f),
                            new KeyFrameTween(0.25f, sprites.get(68).y + 20f, sprites.get(68).y)
                    )));
                    sprites.get(68).visible = true;
                } else {
                    sprites.get(68).visible = false;
                    sprites.get(68).clearActions();
                    sprites.get(68).ignoreUpdate = true;
                }
            } else {
                sprites.get(68).visible = false;
                sprites.get(68).clearActions();
                sprites.get(68).ignoreUpdate = true;
            }
        } else {
            sprites.get(68).visible = false;
            sprites.get(68).clearActions();
            sprites.get(68).ignoreUpdate = true;
        }

        //path top
        if (directions.length < 9){
            if (!isBlocked(longest * 2 + 1, id - 8, 0)) {

                // id > 7 keeps the top row from pointing off the grid; for example, cell 5 has no
                // cell above it, since 5 - 8 is negative.
                if ((longest * 2 + 1 + GameState.stepCount) < attempts && board.isFreeFor(GameState.stepCount - 1, id - 8) && board.isValueUnused(GameState.stepCount - 1, id - 8) && id > 7
                        && isPathClear(id - 8, directions) && (id - 8) != cellData.getButton(GameState.stepCount - 1)) {
                    sprites.get(69).ignoreUpdate = false;
                    sprites.get(69).clearActions();
                    sprites.get(69).setPosition(sprites.get(id - 8).x + sprites.get(id - 8).width/2 - sprites.get(69).width/2, sprites.get(id - 8).y + sprites.get(id - 8).height/2 - sprites.get(69).height);
                    sprites.get(69).addAction(new AnimationSet(new Sequence(
                            new KeyFrameTween(0.25f, sprites.get(69).y, sprites.get(69).y + 20f),
                            new KeyFrameTween(0.25f, sprites.get(69).y + 20f, sprites.get(69).y)
                    )));
                    sprites.get(69).visible = true;
                } else {
                    sprites.get(69).visible = false;
                    sprites.get(69).clearActions();
                    sprites.get(69).ignoreUpdate = true;
                }
            } else {
                sprites.get(69).visible = false;
                sprites.get(69).clearActions();
                sprites.get(69).ignoreUpdate = true;
            }
        } else {
            sprites.get(69).visible = false;
            sprites.get(69).clearActions();
            sprites.get(69).ignoreUpdate = true;
        }

        // path right
        if (directions.length < 9){
            if (!isBlocked(longest * 2 + 1, id + 1, 0)) {

                // id + 1 <= 31 and the exclusions of 7, 15 and 23 stop a right move from wrapping
                // onto the next row; from cell 15 the next index, 16, is the first cell of the
                // third row.
                if ((longest * 2 + 1 + GameState.stepCount) < attempts && board.isFreeFor(GameState.stepCount - 1, id + 1) && board.isValueUnused(GameState.stepCount - 1, id + 1) && id + 1 <= 31 && id != 7 && id != 15 && id != 23
                        && isPathClear(id + 1, directions) && (id + 1) != cellData.getButton(GameState.stepCount - 1)) {
                    sprites.get(70).ignoreUpdate = false;
                    sprites.get(70).clearActions();
                    sprites.get(70).setPosition(sprites.get(id + 1).x + sprites.get(id + 1).width/2 - sprites.get(70).width/2, sprites.get(id + 1).y + sprites.get(id + 1).height/2 - sprites.get(70).height);
                    sprites.get(70).addAction(new AnimationSet(new Sequence(
                            new KeyFrameTween(0.25f, sprites.get(70).y, sprites.get(70).y + 20f),
                            new KeyFrameTween(0.25f, sprites.get(70).y + 20f, sprites.get(70).y)
                    )));
                    sprites.get(70).visible = true;
                } else {
                    sprites.get(70).visible = false;
                    sprites.get(70).clearActions();
                    sprites.get(70).ignoreUpdate = true;
                }
            } else {
                sprites.get(70).visible = false;
                sprites.get(70).clearActions();
                sprites.get(70).ignoreUpdate = true;
            }
        } else {
            sprites.get(70).visible = false;
            sprites.get(70).clearActions();
            sprites.get(70).ignoreUpdate = true;
        }

        // path bottom
        if (directions.length < 9){
            if (!isBlocked(longest * 2 + 1, id + 8, 0)) {

                // id < 24 keeps the bottom row from pointing below the grid; from cell 26 the step
                // down would reach 34, past the 32 cells.
                if ((longest * 2 + 1 + GameState.stepCount) < attempts && board.isFreeFor(GameState.stepCount - 1, id + 8) && board.isValueUnused(GameState.stepCount - 1, id + 8) && id < 24
                        && isPathClear(id + 8, directions) && (id + 8) != cellData.getButton(GameState.stepCount - 1)) {
                    sprites.get(71).ignoreUpdate = false;
                    sprites.get(71).clearActions();
                    sprites.get(71).setPosition(sprites.get(id + 8).x + sprites.get(id + 8).width/2 - sprites.get(71).width/2, sprites.get(id + 8).y + sprites.get(id + 8).height/2 - sprites.get(71).height);
                    sprites.get(71).addAction(new AnimationSet(new Sequence(
                            new KeyFrameTween(0.25f, sprites.get(71).y, sprites.get(71).y + 20f),
                            new KeyFrameTween(0.25f, sprites.get(71).y + 20f, sprites.get(71).y)
                    )));
                    sprites.get(71).visible = true;
                } else {
                    sprites.get(71).visible = false;
                    sprites.get(71).clearActions();
                    sprites.get(71).ignoreUpdate = true;
                }
            } else {
                sprites.get(71).visible = false;
                sprites.get(71).clearActions();
                sprites.get(71).ignoreUpdate = true;
            }
        } else {
            sprites.get(71).visible = false;
            sprites.get(71).clearActions();
            sprites.get(71).ignoreUpdate = true;
        }

        // current cell marker
        if (directions[0] != 0){
            // toDigitArray gives {0} only for the number 0, and every other number starts with a
            // non-zero digit. So the pulse shows once the drag has at least one move, scaling from
            // 1 to 1.1 and back over 0.5 seconds.
            sprites.get(72).ignoreUpdate = false;
            sprites.get(72).setPosition(sprites.get(id).x + sprites.get(id).width/2 - sprites.get(72).width/2, sprites.get(id).y + sprites.get(id).height/2 - sprites.get(72).height/2);
            sprites.get(72).clearActions();
            sprites.get(72).addAction(new AnimationSet(new Sequence(new Tween(0.25f, 1f, 1.1f), new Tween(0.25f, 1.1f, 1f))));
            sprites.get(72).visible = true;
        } else {
            sprites.get(72).visible = false;
            sprites.get(72).clearActions();
            sprites.get(72).ignoreUpdate = true;
        }

    }

    /**
     * Walks path from the previous step's button: 1 is -1 (left), 2 is -8 (up), 3 is +1 (right)
     * and 4 is +8 (down); any other value stands still. The result is false as soon as a visited
     * cell equals id. The starting cell itself is never compared. For example, starting at 10 with
     * path {3, 3}, the walk visits 11 and then 12, so id 12 gives false.
     */
    // SlotResetTask's name for highlightMoves, when a drag's preview starts.
    public final void onDragStarted(int id, int[] directions) {
        highlightMoves(id, directions);
    }

    /**
     * highlightMoves passes each candidate neighbour here, so that no arrow offers a cell the drag
     * has already passed through since the previous step's button. That starting button itself is
     * ruled out separately, in highlightMoves.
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
     * Tells whether cell id cannot take a note that reaches offset steps past the current one. The
     * answer is true at once when stepCount + offset reaches attempts. Otherwise the method scans
     * columnCount + offset upcoming records, starting with the next step's record (index
     * stepCount), and ignores any that lie past the chart. In mode 0 any note inside the first
     * offset records blocks. In every mode, a note with a duration whose board value or pattern
     * clashes with id blocks, and so does any note placed on id itself. Example: with offset 1 and
     * mode 0, a note on the next step blocks every cell.
     */
    public final boolean isBlocked(int offset, int id, int mode){

        boolean boolHolder = false;

        if ((GameState.stepCount + offset) >= attempts) boolHolder = true;
        else {
            for (int i = 0; i < (columnCount + offset); i++){

                if ((GameState.stepCount + i) < attempts) {

                    // Once a blocking record is found the result cannot change, and the next pass
                    // ends the loop.
                    if (boolHolder) break;

                    if (mode == 0 && i < offset && cellData.getButton(GameState.stepCount + i) > -1) boolHolder = true;

                    if (cellData.getButton(GameState.stepCount + i) > -1 && cellData.getDuration(GameState.stepCount + i) > 0) {
                        if (!board.isValueUnused(GameState.stepCount + i, id)) boolHolder = true;
                        else if (board.matchesPattern(cellData.getButton(GameState.stepCount + i), id, cellData.getDuration(GameState.stepCount + i))) {
                            boolHolder = true;
                        }
                    }

                    if (cellData.getButton(GameState.stepCount + i) == id) boolHolder = true;

                }

            }
        }

        return boolHolder;

    }

    /**
     * The root entity that buildEditor hangs the layers on. refresh drops the media player and
     * posts message 10 to the host only while this root is visible.
     */
    public final GuardedRunner logo;

    /**
     * Brings the editor back after a preview, or returns to the intro. While dragging is true it
     * resets the strip, seeks the song back, and restores the labels, the waveform strips around
     * the step, the touch areas the preview dropped, and the bars near the step, then redraws
     * through update(0). With dragging false and GameState.timerCount at -1, it resets the scene
     * and opens the intro through stage 1.
     */
    public final void refresh(){

        if (mediaPlayer != null && logo.visible) {

            // The reference is dropped before the host gets message 10, so for one media player
            // this branch runs at most once.
            mediaPlayer = null;

            ((BBVMgame) host).postMessage(10);

        }

        if (dragging){

            leftChannel.reset();

            // Video songs get their back button and a fresh speed control at normal speed. Other
            // songs lose the visualizer's backdrop and its layer, and the visualizer's bars are
            // cleared when a visualizer exists.
            if (GameState.mediaType.equals("mp4") || GameState.mediaType.equals("km4")) {
                backButton.visible = true;
                scene.speedControl = new SpeedControl(1.0f);
            } else {
                sprites.get(74).visible = false;
                sprites.get(74).ignoreUpdate = true;
                hintView.visible = false;
                if (endCallback != null) endCallback.clearBars();
            }

            // The song goes back to GameState.phase, ready for the next preview.
            videoView.seekTo(GameState.phase);

            // Label 1 gets its text again and is recentred on sprite 37, because a new text can
            // change its width.
            EntityUtils.setTextFromResource(context, R.string.preview, labels.get(1));
            labels.get(1).setPosition(sprites.get(37).x + sprites.get(37).width/2 - labels.get(1).width/2, labels.get(1).y);

            // The step counter's right edge goes 15 units left of sprite 32's centre, and it is
            // scaled to 0.8 around that edge, the same way update places it.
            labels.get(0).setText(String.valueOf(GameState.stepCount));
            labels.get(0).setPosition(sprites.get(32).x + sprites.get(32).width/2 - labels.get(0).width - 15f, labels.get(0).y);
            labels.get(0).setScaleCenter(labels.get(0).width, labels.get(0).height/2);
            labels.get(0).setScale(0.8f);

            // Example: if the current step's bar is at x 1000, the strip moves to x -359, which
            // puts that bar at 641 on screen.
            leftChannel.setPosition(640f - bars.get(GameState.stepCount).x + 1f, 0f);

            // Each marker covers 2048 units of the strip, and its index is |x| / 2048. For
            // example, x = -5000 gives marker 2. Markers at index ±1 are shown and those at ±2 are
            // hidden, with each index bounds-checked first.
            if ((int) (Math.abs(leftChannel.x)/2048f) < markers.size()) {
                markers.get((int) (Math.abs(leftChannel.x)/2048f)).ignoreUpdate = false;
                markers.get((int) (Math.abs(leftChannel.x)/2048f)).visible = true;
            }

            if ((int) (Math.abs(leftChannel.x)/2048f) + 1 >= 0 && (int) (Math.abs(leftChannel.x)/2048f) + 1 < markers.size()) {
                markers.get((int) (Math.abs(leftChannel.x) / 2048f) + 1).ignoreUpdate = false;
                markers.get((int) (Math.abs(leftChannel.x) / 2048f) + 1).visible = true;
            }
            if ((int) (Math.abs(leftChannel.x)/2048f) + 2 >= 0 && (int) (Math.abs(leftChannel.x)/2048f) + 2 < markers.size()) {
                markers.get((int) (Math.abs(leftChannel.x) / 2048f) + 2).visible = false;
                markers.get((int) (Math.abs(leftChannel.x) / 2048f) + 2).ignoreUpdate = true;
            }
            if ((int) (Math.abs(leftChannel.x)/2048f) - 1 >= 0 && (int) (Math.abs(leftChannel.x)/2048f) - 1 < markers.size()) {
                markers.get((int) (Math.abs(leftChannel.x) / 2048f) - 1).ignoreUpdate = false;
                markers.get((int) (Math.abs(leftChannel.x) / 2048f) - 1).visible = true;
            }
            if ((int) (Math.abs(leftChannel.x)/2048f) - 2 >= 0 && (int) (Math.abs(leftChannel.x)/2048f) - 2 < markers.size()) {
                markers.get((int) (Math.abs(leftChannel.x) / 2048f) - 2).visible = false;
                markers.get((int) (Math.abs(leftChannel.x) / 2048f) - 2).ignoreUpdate = true;
            }

            // preview cleared every touch area except the catcher, so the 32 grid cells and the
            // buttons 32 to 39 are registered again here.
            for (int i = 0; i < 40; i++){
                if (!scene.touchAreas.contains(sprites.get(i))) scene.registerTouchArea(sprites.get(i));
            }

            // The speed button answers again only when it is showing, and it is reset to white.
            if (sprites.get(75).visible) {
                sprites.get(75).setColor(1f, 1f, 1f);
                if (!scene.touchAreas.contains(sprites.get(75))) scene.registerTouchArea(sprites.get(75));
            }

            // The end marker and its mark (65 and 66) show again when the previous step holds a
            // press or a hit, or when the current bar carries a press or hit colour (colorMode 1).
            if (cellData.getPressure(GameState.stepCount - 1) != 0 || cellData.getHitCount(GameState.stepCount - 1) != 0 || colorMode() == 1) {
                sprites.get(65).ignoreUpdate = false;
                sprites.get(65).visible = true;
                sprites.get(66).ignoreUpdate = false;
                sprites.get(66).visible = true;
                if (sprites.get(65).visible && !scene.touchAreas.contains(sprites.get(65))) {
                    scene.registerTouchArea(sprites.get(65));
                }
            }

            // update places the strip and redraws the board for the step before the tiles and the
            // bars below are made visible.
            update(0);

            // GameState.tileSize sets how many of the first sprites count as grid tiles here.
            for (int i = 0; i < GameState.tileSize; i++){
                sprites.get(i).ignoreUpdate = false;
                sprites.get(i).visible = true;
            }

            // only the bars within 44 steps of the current one stay visible
            for (int i = 1; i < attempts; i++){
                // Example: at step 100, bars 1 to 55 are hidden, 56 to 144 are shown, and those
                // past 144 are hidden when the chart is longer. Every fourth bar takes its beat
                // label i / 4 along, whenever that label exists.
                if (GameState.stepCount - 44 > 0 && i < (GameState.stepCount - 44)){
                    bars.get(i).visible = false;
                    bars.get(i).ignoreUpdate = true;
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

            // The COPY text and the buttons above the grid go back to white, undoing any grey that
            // moveHandles left on sprite 39 and label 2.
            labels.get(2).setColor(1f, 1f, 1f);

            sprites.get(32).setColor(1f, 1f, 1f);
            sprites.get(33).setColor(1f, 1f, 1f);
            sprites.get(34).setColor(1f, 1f, 1f);
            sprites.get(35).setColor(1f, 1f, 1f);
            sprites.get(36).setColor(1f, 1f, 1f);
            sprites.get(39).setColor(1f, 1f, 1f);

        } else if (GameState.timerCount == -1) {
            // With GameState.timerCount at -1, the editor layers go and the intro opens again
            // through stage 1.
            scene.reset();
            leftScroll.visible = false;
            cursorLayer.visible = false;
            buttonLayer.visible = true;
            setStage(1);
        }

    }

    /**
     * A Handler made without arguments is bound to the Looper of the thread that constructs the
     * board.
     */
    public final Handler handler = new Handler();

    /**
     * Posts a TransitionTask for the given mode instead of switching at once, so the change runs
     * later on the animator rather than inside the caller. The menu's EXIT uses mode 1, BACK on
     * the intro mode 2, and stage 8 mode 4.
     */
    public final void runStep(int stat) {

        animator.post(new TransitionTask(this, stat, 0));

    }

    /**
     * One record per step, indexed by step - 1. Stage 2 appends one empty TouchEvent per step, and
     * the records from stage 10's cache overwrite the first ones.
     */
    public final ActionRecorder cellData = new ActionRecorder(6);

    public int currentIndex = 0;

    // Drag cells by column: {source column, target column, state}.
    public final HashMap<Integer, int[]> dragSources = new HashMap<>();

    /**
     * The steps the copy range covered when its notes were taken; copy's third tap pastes from
     * these.
     */
    public final ArrayList<Integer> pendingIndices = new ArrayList<>();

    /**
     * The buttons (grid cells) of the notes inside the copy range. moveHandles weighs only earlier
     * notes whose button is in this list.
     */
    public final ArrayList<Integer> allowedIds = new ArrayList<>();

    public final ArrayList<int[]> moveRecords = new ArrayList<>();

    /**
     * Undo snapshots from saveHistory, oldest first, at most 50 of them; restore writes one back
     * into the chart.
     */
    public final ArrayList<ArrayList<BoardTile>> groups = new ArrayList<>();

    /**
     * Index in groups of the snapshot the chart now matches. history moves it, and saveHistory
     * sets it to the newest snapshot.
     */
    public int frameIndex = 0;

    /**
     * Filled by buildSpectrum: count values, times holding the amplitudes normalised to 0 to 1,
     * and types holding the strip heights from 0 to 40.
     */
    public final BeatData gameTimer = new BeatData();

    /**
     * The number of steps an earlier note stays drawn after its own, ceil(timerBase * 1200 / 15),
     * which is the steps in 1200 ms. At 120 BPM timerBase is 0.12, so this is ceil(9.6) = 10.
     * isBlocked also scans this far ahead.
     */
    public int columnCount = 0;

    /**
     * The number of steps ahead a note is drawn before its time, ceil(timerBase * 200 / 15), which
     * is the steps in 200 ms; at 120 BPM that is ceil(1.6) = 2.
     */
    public int rightReach = 0;

    /**
     * Font for the beat numbers and for several of the editor's texts.
     */
    public final Font audioPlayer;

    /**
     * Gives the editor its texture regions and animations, and holds the waveform's atlases
     * (stopTextures) and regions (stopSprites).
     */
    public final UiAssetManager beatClock;

    /**
     * Child of the strip that holds the waveform strips, so they scroll with the ticks.
     */
    public GuardedRunner noteLayer;

    /**
     * Font for the dialog, menu and button texts.
     */
    public final OutlinedText clickCounter;

    /**
     * Hidden during the intro and the BPM dialog; stage 10 shows it with the editor.
     */
    public GuardedRunner cursorLayer;

    /**
     * Layer for the intro, the BPM dialog and the warning panel.
     */
    public GuardedRunner buttonLayer;

    /**
     * (leadOffset + 300) ms converted to strip units; with leadOffset 0 and timerBase 0.12 it is
     * 36.
     */
    public float leadTime = 0f;

    public final Context context;

    /**
     * The number of steps in the chart, bars.size() - 1, set in stage 7. Steps run from 1 to
     * attempts, and records from 0 to attempts - 1.
     */
    public int attempts = 0;

    /**
     * Made in stage 2 for songs that are not video, and only when recording audio is allowed;
     * otherwise null, which refresh checks before using it.
     */
    public AudioVisualizer endCallback;

    public String statusText = "";

    /**
     * Layer for the visualizer and its backdrop, sprite 74.
     */
    public GuardedRunner hintView;

    /**
     * The editor's base layer: the grid, the buttons, the panels and the catcher.
     */
    public GuardedRunner leftScroll;

    /**
     * Set outside this class. refresh clears it, and applyPlaybackSpeed needs it to be non-null.
     */
    public MediaPlayer mediaPlayer;

    /**
     * These static accessors let the listener and task classes reach the board's fields and
     * methods. Each returns the live field, so any change they make is a change to the board.
     */
    public static ArrayList barsOf(GameBoard gameBoard) {
        return gameBoard.bars;
    }

    public static ArrayList spritesOf(GameBoard gameBoard) {
        return gameBoard.sprites;
    }

    public static HashMap dragSourcesOf(GameBoard gameBoard) {
        return gameBoard.dragSources;
    }

    public static void applyBarColors(GameBoard gameBoard) {
        gameBoard.colorBars();
    }

    public static MarkerInterface hostOf(GameBoard gameBoard) {
        return gameBoard.host;
    }

    public static Board boardOf(GameBoard gameBoard) {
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

    public static World sceneOf(GameBoard gameBoard) {
        return gameBoard.scene;
    }

    public static void callSaveHistory(GameBoard gameBoard, int index) {
        gameBoard.saveHistory(index);
    }

    public static ActionRecorder cellDataOf(GameBoard gameBoard) {
        return gameBoard.cellData;
    }

    public static int[] digitsOf(GameBoard gameBoard, long units) {
        return gameBoard.toDigitArray(units);
    }

    // secondary storage path, or null when it is missing or the same as the primary one
    public static String secondaryStorageOf(GameBoard gameBoard) {
        String secondaryStorage = null;
        try {
            // An unset SECONDARY_STORAGE gives null, which is not equal to the primary path, so
            // null is returned. The intro shows its SD card text only when the result is non-null.
            // Any exception also leaves the result null.
            String candidate = System.getenv("SECONDARY_STORAGE");
            String primaryStorage = Environment.getExternalStorageDirectory().toString();
            if (!Objects.equals(candidate, primaryStorage)) {
                secondaryStorage = candidate;
            }
        } catch (Exception e) {

        }
        return secondaryStorage;
    }

    public static int visibleLimitOf(GameBoard gameBoard) {
        return gameBoard.rightReach;
    }

    /**
     * Stores the views and lists and registers a PreparedListener on the video. The layers, the
     * timeline and the board do not exist until buildEditor and stages 2 and 7 have run, so
     * refresh, update and the stages that use them must come after those.
     */
    public GameBoard(MarkerInterface host, Context context, Animator animator, Font audioPlayer, OutlinedText clickCounter, UiAssetManager assets, World world, GuardedRunner logo, VideoView videoView, BarSprite backButton, ArrayList<Sprite> sprites, ArrayList<TileAnimation> buttons, ArrayList<BarSprite> buttons2, ArrayList<Label> labels, ArrayList<Label2> buttons3, ArrayList<CellSprite> bars, ArrayList<Sprite> markers, ArrayList<Label2> beatLabels) {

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
     * Splits a non-negative number into its decimal digits, most significant first: 304 gives {3,
     * 0, 4} and 0 gives {0}, so the result is never empty. A negative number throws
     * NumberFormatException on its minus sign. Move numbers are read one move at a time through
     * this.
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

    /**
     * Parses a level file with ChartXmlHandler and returns the records it collected; stage 10
     * keeps them in pending.
     */
    public final List<SaveData> parseLevelXml(InputStream inputStream) throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // ChartXmlHandler matches tags by localName, which a parser reports only when it is
        // namespace aware (Android's is by default, the JVM's is not).
        factory.setNamespaceAware(true);
        // level files never need external entities
        try {
            // setFeature throws for a feature the parser does not support, so a failure here is
            // ignored and the parse still goes ahead.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignored) {
        }
        SAXParser parser = factory.newSAXParser();
        ChartXmlHandler handler = new ChartXmlHandler();
        try {
            parser.parse(inputStream, handler);
        } finally {
            // The stream is closed whether or not the parse succeeds.
            inputStream.close();
        }
        return handler.positions;
    }

    /**
     * Tints each bar by the range in dragSources that covers it. State 1 gives one blue bar.
     * States 2, 3 and 4 give orange, red and green, with a brighter first bar and a darker rest.
     * Any other state gives white. j holds the furthest range end seen so far, so a bar with no
     * entry of its own turns white only past that end. colorMode reads these exact colours back,
     * so a colour changed here must change there as well. With no ranges at all, every bar is
     * white.
     */
    public final void colorBars() {
        if (dragSources.size() > 0) {
            int j = 0;
            for (int i = 1; i < attempts; i++) {
                if (dragSources.get(i) != null) {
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
                    // Example: a range {5, 9, 2} leaves bars 6 to 9 orange, and bar 10, which has
                    // no entry, turns white.
                    bars.get(i).setColor(1f, 1f, 1f);
                }

            }
        } else for (int i = 0; i < attempts; i++) {
            bars.get(i).setColor(1f, 1f, 1f);
        }
    }

    // Places both handles on their bars; in mode 1, greys out sprite 39 and label 2
    // when a recorded cell before the first handle still reaches it.
    public static void moveHandles(GameBoard board, int first, int second) {
        // Each handle is centred on its bar, and track keeps the step it stands on, which copy,
        // dragHandle and stopPreview read.
        board.buttons.get(0).setPosition(board.bars.get(first).x - board.buttons.get(0).width / 2.0F, board.buttons.get(0).y);
        board.buttons.get(0).track = first;
        board.buttons.get(1).setPosition(board.bars.get(second).x - board.buttons.get(1).width / 2.0F, board.buttons.get(1).y);
        board.buttons.get(1).track = second;
        // The range's fill, sprite 62, follows the first handle, 39 units to its right.
        board.sprites.get(62).setPosition(board.buttons.get(0).x + 39.0F, board.sprites.get(62).y);
        if (board.buttons.get(0).getMode() == 1 && first > 1) {
            int index;
            int start = index = first - 1;
            // Walks left one cell per pass, at most rightReach passes, and stops after the first
            // cell. When rightReach is 0 or less, the colours are left unchanged.
            while (index > start - board.rightReach && index > 0) {
                int cell = index - 1;
                // The threshold first - index + first - 1 grows by one for each step the walk goes
                // left. Example: first 10, rightReach 2, and a hit of 3 in cell 8 whose button is
                // in allowedIds give 3 + 9 + 2 = 14, which is not below 10, so COPY greys and the
                // walk stops.
                if (board.cellData.getHitCount(cell) == 0
                        || board.cellData.getHitCount(cell) + index + board.rightReach < first - index + first - 1
                        || !board.allowedIds.contains(board.cellData.getButton(cell))) {
                    // A cell not ruled out by its hit count is tested by its move span, two steps
                    // per digit. If that span reaches the threshold and the cell's button is
                    // allowed, COPY greys at once.
                    if (board.cellData.getButton(cell) != -1 && board.cellData.getDuration(cell) != 0L) {
                        int reach = board.rightReach + index;
                        if (String.valueOf(board.cellData.getDuration(cell)).length() * 2 + reach - 1 >= first - index + first - 1
                                && board.allowedIds.contains(board.cellData.getButton(cell))) {
                            board.sprites.get(39).setColor(0.5F, 0.5F, 0.5F);
                            board.labels.get(2).setColor(0.5F, 0.5F, 0.5F);
                            return;
                        }
                    }
                    // The cell is passed over, with COPY white, only when neither its press length
                    // in steps nor a plain note reaching rightReach steps gets to the threshold;
                    // otherwise COPY greys and the walk stops.
                    if ((board.cellData.getPressure(cell) == 0.0
                            || (int) (board.cellData.getPressure(cell) * 1000.0 * GameState.timerBase / 15.0) + index + board.rightReach < first - index + first - 1
                            || !board.allowedIds.contains(board.cellData.getButton(cell)))
                            && (board.cellData.getButton(cell) == -1
                            || board.rightReach + index < first - index + first - 1
                            || !board.allowedIds.contains(board.cellData.getButton(cell)))) {
                        board.sprites.get(39).setColor(1.0F, 1.0F, 1.0F);
                        board.labels.get(2).setColor(1.0F, 1.0F, 1.0F);
                        index = cell;
                        continue;
                    }
                }
                board.sprites.get(39).setColor(0.5F, 0.5F, 0.5F);
                board.labels.get(2).setColor(0.5F, 0.5F, 0.5F);
                return;
            }
        }
    }

    /**
     * Closes the chosen cell's kinds: the scene is reset, the catcher hides, the kind buttons 2 to
     * 6 shrink away in 0.1 seconds, and marker 73 shrinks with LevelPruneHandler as its listener.
     */
    public static void showIntro(GameBoard board) {
        board.scene.reset();

        board.buttons2.get(0).visible = false;
        board.buttons2.get(0).enabled = true;
        board.buttons.get(2).addAction(new Tween(0.1F, 1.0F, 0.0F));
        board.buttons.get(3).addAction(new Tween(0.1F, 1.0F, 0.0F));
        board.buttons.get(4).addAction(new Tween(0.1F, 1.0F, 0.0F));
        board.buttons.get(5).addAction(new Tween(0.1F, 1.0F, 0.0F));
        board.buttons.get(6).addAction(new Tween(0.1F, 1.0F, 0.0F));

        board.sprites.get(73).addAction(new Sequence(new LevelPruneHandler(board), new Tween(0.1F, 1.0F, 0.0F)));

    }

    /**
     * Closes the menu. Its items 26 to 33 are cleared, made opaque and hidden, and the panel 76
     * and the catcher are hidden. Sprites 0 to 39, plus 75 and 65 when they are showing, are put
     * back among the scene's actors if they are missing.
     */
    public static void clear(GameBoard board) {
        board.scene.reset();

        for (int i = 26; i < 34; i++) {
            board.buttons3.get(i).clear();
            board.buttons3.get(i).setAlpha(1f);
        }

        board.sprites.get(76).visible = false;
        board.sprites.get(76).enabled = true;


        board.buttons3.get(26).visible = false;
        board.buttons3.get(26).enabled = true;
        board.buttons3.get(27).visible = false;
        board.buttons3.get(27).enabled = true;
        board.buttons3.get(28).visible = false;
        board.buttons3.get(28).enabled = true;
        board.buttons3.get(29).visible = false;
        board.buttons3.get(29).enabled = true;
        board.buttons3.get(30).visible = false;
        board.buttons3.get(30).enabled = true;
        board.buttons3.get(31).visible = false;
        board.buttons3.get(31).enabled = true;
        board.buttons3.get(32).visible = false;
        board.buttons3.get(32).enabled = true;
        board.buttons3.get(33).visible = false;
        board.buttons3.get(33).enabled = true;


        board.buttons2.get(0).visible = false;
        board.buttons2.get(0).enabled = true;
        for (int i = 0; i < 40; i++) {
            if (!board.scene.actors.contains(board.sprites.get(i)))
                board.scene.addActor(board.sprites.get(i));
        }
        if (board.sprites.get(75).visible && !board.scene.actors.contains(board.sprites.get(75)))
            board.scene.addActor(board.sprites.get(75));
        if (board.sprites.get(65).visible && !board.scene.actors.contains(board.sprites.get(65)))
            board.scene.addActor(board.sprites.get(65));
    }

    // Drops redo snapshots after the current one, keeps at most 50, then records the current cells.
    public final void saveHistory(int time) {
        // Example: with 5 snapshots and frameIndex 2 after two undos, snapshots 3 and 4 are
        // dropped, the new one becomes index 3, and redo has nothing left.
        if (this.frameIndex < this.groups.size() - 1 && this.groups.size() > this.frameIndex + 1) {
            this.groups.subList(this.frameIndex + 1, this.groups.size()).clear();
        }
        // The trim runs first, so the cap of 50 counts only snapshots that stay. At 50 the oldest
        // goes, so undo reaches back at most 49 edits.
        if (this.groups.size() >= 50) {
            this.groups.remove(0);
        }

        ArrayList<BoardTile> data = new ArrayList<BoardTile>();

        // Each pass records cell i - 1 with its range from key i. Callers pass attempts + 1, so
        // every cell is recorded and restore can rebuild the whole chart.
        for (int i = 1; i < time; i++) {
            this.cellData.getEventName(i - 1);

            int button = this.cellData.getButton(i - 1);
            long duration = this.cellData.getDuration(i - 1);
            double pressure = this.cellData.getPressure(i - 1);
            int hitCount = this.cellData.getHitCount(i - 1);

            int[] b = dragSources.get(i);

            float level = bars.get(i - 1).scaleY;
            data.add(new BoardTile(i - 1, button, duration, pressure, hitCount, b));
        }

        this.groups.add(data);
        this.frameIndex = this.groups.size() - 1;
    }

    /**
     * Opens one screen or transition per stage number and then returns; numbers 0 to 10 act and
     * any other does nothing. 0 and 1 open the intro, 2 derives the timing and the cells, 3 builds
     * the editor, 4 and 6 open the BPM dialog, 5 the seek slider, 7 the editor over its timeline,
     * 8 the next transition, 9 the menu, and 10 loads the cached chart.
     */
    @SuppressLint("DefaultLocale")
    public final void setStage(int stage) {
        // The touch areas are cleared and the round values reset. The title then grows from
        // nothing to 1.5 times its size over half a second on the shared Clock.
        if (stage == 0) {
            scene.clearTouchAreas();
            GameState.lastIndex = 8;
            GameState.resetRoundValues();
            buttonLayer.hidden = false;
            buttonLayer.visible = true;
            sprites.get(41).hidden = false;
            sprites.get(41).setScale(0.0F);
            Sprite titleSprite = sprites.get(41);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    GameBoard.this.buttons3.get(7).hidden = false;
                    GameBoard.this.buttons3.get(5).hidden = false;
                    // The tint runs red 0 to 1, green 0 to 0 and blue 0 to 0.37 while alpha runs 0
                    // to 1. The SD card text (6) joins only when secondaryStorageOf finds a second
                    // storage.
                    GameBoard.this.buttons3.get(5).setColor(0.0F, 0.0F, 0.0F, 0.0F);
                    GameBoard.this.buttons3.get(5).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.buttons3.get(7).setColor(0.0F, 0.0F, 0.0F, 0.0F);
                    if (secondaryStorageOf(GameBoard.this) != null) {
                        GameBoard.this.buttons3.get(6).hidden = false;
                        GameBoard.this.buttons3.get(6).setColor(0.0F, 0.0F, 0.0F, 0.0F);
                        GameBoard.this.buttons3.get(6).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                        GameBoard.this.buttons3.get(6).visible = true;
                    }
                    // EnableItemsListener comes first in text 7's sequence, ahead of its fade.
                    GameBoard.this.buttons3.get(7).addAction(new Sequence(new EnableItemsListener(new LevelButtons()), new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F))));
                    GameBoard.this.buttons3.get(7).visible = true;
                    GameBoard.this.buttons3.get(5).visible = true;
                }

                @Override
                public final void onActionStarted(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            /** 缩放动作 */
            titleSprite.addAction(new Sequence(listener, new Tween(0.5F, 0.0F, 1.5F, Clock.getInstance())));
            sprites.get(41).visible = true;
            // The maker's first tutorial, on the intro's first visit.
            ((BBVMgame) host).showHowToPlay(0);
            return;
        }
        // Repeats stage 0's intro without clearing touch areas or resetting the round. The title
        // is reset to opaque white and becomes visible when its grow starts.
        if (stage == 1) {
            sprites.get(41).hidden = false;
            sprites.get(41).setScale(0.0F);
            sprites.get(41).setColor(1.0F, 1.0F, 1.0F, 1.0F);
            Sprite titleSprite = sprites.get(41);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    GameBoard.this.buttons3.get(7).hidden = false;
                    GameBoard.this.buttons3.get(5).hidden = false;
                    GameBoard.this.buttons3.get(5).setColor(0.0F, 0.0F, 0.0F, 0.0F);
                    GameBoard.this.buttons3.get(5).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.buttons3.get(7).setColor(0.0F, 0.0F, 0.0F, 0.0F);
                    if (secondaryStorageOf(GameBoard.this) != null) {
                        GameBoard.this.buttons3.get(6).hidden = false;
                        GameBoard.this.buttons3.get(6).setColor(0.0F, 0.0F, 0.0F, 0.0F);
                        GameBoard.this.buttons3.get(6).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                        GameBoard.this.buttons3.get(6).visible = true;
                    }
                    /** 动作：顺序 -> 颜色补间 -> 渐显 */
                    GameBoard.this.buttons3.get(7).addAction(new Sequence(new EnableItemsListener(new LevelButtons()), new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F))));
                    GameBoard.this.buttons3.get(7).visible = true;
                    GameBoard.this.buttons3.get(5).visible = true;
                }

                @Override
                public final void onActionStarted(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    GameBoard.this.sprites.get(41).visible = true;
                }
            };
            /** 缩放动作 */
            titleSprite.addAction(new Sequence(listener, new Tween(0.5F, 0.0F, 1.5F, Clock.getInstance())));
            return;
        }
        // Derives the chart's timing from the song and the BPM, makes the strip's base lines and
        // one empty record per step, writes the cached records in, and starts the waveform load.
        if (stage == 2) {
            locked = false;
            leftChannel.setPosition(0.0F, 0.0F);
            // Only songs that are not video get the live visualizer, and only once RECORD_AUDIO is
            // granted; otherwise the permission is requested and no visualizer is made on this
            // pass.
            if (!GameState.mediaType.equals("mp4") && !GameState.mediaType.equals("km4")) {
                hintView.hidden = false;
                if (((BBVMgame) host).hasPermission("android.permission.RECORD_AUDIO")) {
                    endCallback = new AudioVisualizer(animator, hintView, videoView, host);
                } else {
                    String[] permissions = {"android.permission.RECORD_AUDIO"};
                    ((BBVMgame) host).requestPermissions(permissions);
                }
            }
            // The chart runs from timerIndex to timerCount, both in milliseconds of the song.
            GameState.timerIndex = GameState.comboCount;
            GameState.timerCount = videoView.getDuration();
            Object[] timeArgs = new Object[2];
            TimeUnit unit = TimeUnit.MILLISECONDS;
            timeArgs[0] = unit.toMinutes(GameState.timerCount);
            timeArgs[1] = unit.toSeconds(GameState.timerCount) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(GameState.timerCount));
            String.format("%02d min, %02d sec", timeArgs);
            String title = GameState.title;
            // One step is a quarter beat: cubeCount is (length - start) / (60000 / BPM) * 4, and
            // timerBase is 15 divided by a quarter beat in ms, which gives the strip units per ms,
            // so each step is 15 units. Example: 120 BPM and a 60000 ms song from 0 give a 500 ms
            // beat, cubeCount 480 and timerBase 0.12.
            GameState.cubeCount = (GameState.timerCount - GameState.timerIndex) / (1000.0 / (GameState.timerValue / 60.0)) * 4.0;
            GameState.timerBase = (15.0 / (1000.0 / (GameState.timerValue / 60.0) / 4.0));
            columnCount = (int) Math.ceil(GameState.timerBase * 1200.0 / 15.0);
            rightReach = (int) Math.ceil(GameState.timerBase * 200.0 / 15.0);
            offsetX = 300.0F;
            leadTime = (float) ((GameState.leadOffset + 300.0F) * GameState.timerBase);
            // The timing values are printed to standard output between two rule lines.
            System.out.println("======================================");
            System.out.println(TextBuilder.builder("\u8def\u5f84:").append(GameState.mediaPath).toString());
            System.out.println(TextBuilder.builder("\u957f\u5ea6:").append(GameState.timerCount).toString());
            System.out.println(TextBuilder.builder("BPM of second:").append(GameState.timerValue / 60.0).toString());
            System.out.println(TextBuilder.builder("time basics:").append(GameState.timerBase).toString());
            System.out.println(TextBuilder.builder("15px of time:").append(15.0 / GameState.timerBase).toString());
            System.out.println(TextBuilder.builder("\u6309\u94ae\u767b\u573a\u63d0\u524d\u91cf:").append(rightReach).toString());
            System.out.println(TextBuilder.builder("\u6309\u94ae\u6d88\u5931\u5ef6\u8fdf\u91cf:").append(columnCount).toString());
            System.out.println(TextBuilder.builder("\u63d0\u524d\u91cf:").append(leadTime).toString());
            System.out.println(TextBuilder.builder("time_cube_num:").append(GameState.cubeCount).toString());
            System.out.println("======================================");
            // The grey frame spans 3000 ms of strip ending at 640; at timerBase 0.12 it runs from
            // 280 to 640.
            float frameStart = 640.0F - (float) (GameState.timerBase * 3000.0);
            CellSprite frame = new CellSprite(frameStart, 41.5F, 640.0F, 41.5F);
            frameSet = frame;
            frame.layer = 3;
            frame.setColor(0.7F, 0.7F, 0.7F);
            frameSet.visible = false;
            frameSet.hidden = true;
            leftChannel.addActor(frameSet);
            // The timeline runs from 640 for the whole song, so 60000 ms at 0.12 ends at 7840. It
            // becomes bars[0], and the ticks that stage 7 lays on it become bars 1 onward.
            float timelineEnd = (float) (GameState.timerCount * GameState.timerBase) + 640.0F;
            CellSprite timeline = new CellSprite(640.0F, 41.5F, timelineEnd, 41.5F);
            timeline.layer = 3;
            timeline.visible = false;
            timeline.hidden = true;
            bars.add(timeline);
            leftChannel.addActor(timeline);
            // The BPM dialog's sprites 42 to 56, texts 8 to 22 and labels 2 to 4 are hidden before
            // the editor opens.
            for (int i = 42; i < 57; i++) {
                sprites.get(i).visible = false;
                sprites.get(i).hidden = true;
            }
            for (int i = 8; i < 23; i++) {
                buttons3.get(i).visible = false;
                buttons3.get(i).hidden = true;
            }
            for (int i = 2; i < 5; i++) {
                labels.get(i).visible = false;
                labels.get(i).hidden = true;
            }
            // cubeCount is a double, so the loop makes ceil(cubeCount) records: 480.0 gives 480,
            // and 479.5 also gives 480.
            for (int i = 0; i < GameState.cubeCount; i++) {
                TouchEvent cube = new TouchEvent();
                cellData.add(cube);
            }
            ArrayList list = pending;
            if (list != null && list.size() > 0) {
                // 每条缓存记录占四个格子
                for (int i = 0; i < pending.size(); i++) {
                    // Example: three records set cells 0 to 11, with record 2 filling cells 8 to
                    // 11 from its values 0 to 3.
                    int cell = i * 4;
                    cellData.set(cell, ((SaveData) pending.get(i)).getRank(0), ((SaveData) pending.get(i)).getTime(0), ((SaveData) pending.get(i)).getCount(0),
                            ((SaveData) pending.get(i)).getRatio(0));
                    cellData.set(cell + 1, ((SaveData) pending.get(i)).getRank(1), ((SaveData) pending.get(i)).getTime(1), ((SaveData) pending.get(i)).getCount(1),
                            ((SaveData) pending.get(i)).getRatio(1));
                    cellData.set(cell + 2, ((SaveData) pending.get(i)).getRank(2), ((SaveData) pending.get(i)).getTime(2), ((SaveData) pending.get(i)).getCount(2),
                            ((SaveData) pending.get(i)).getRatio(2));
                    cellData.set(cell + 3, ((SaveData) pending.get(i)).getRank(3), ((SaveData) pending.get(i)).getTime(3), ((SaveData) pending.get(i)).getCount(3),
                            ((SaveData) pending.get(i)).getRatio(3));
                }
            }
            // buildSpectrum measures its strips against bars[0], so the timeline must already be
            // in the list when the load begins.
            startAnalysis();
            return;
        }
        if (stage == 3) {
            // After buildEditor returns, the entities exist, and the intro opened by stage 0 can
            // show them.
            buildEditor();
            setStage(0);
            return;
        }
        // Opens the BPM dialog over the hidden editor. Sprite 42 grows to full size in half a
        // second, then the title, the field, the typed BPM, the keypad, OK and CANCEL fade in and
        // become touchable.
        if (stage == 4) {
            cursorLayer.visible = false;
            leftScroll.visible = false;
            buttonLayer.visible = true;
            sprites.get(42).hidden = false;
            sprites.get(42).setScale(0.0F);
            Sprite bpmButton = sprites.get(42);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    ((BBVMgame) GameBoard.this.host).playSound(0);
                    GameBoard.this.labels.get(3).hidden = false;
                    Label hint = GameBoard.this.labels.get(3);
                    EntityUtils.setTextFromResource(GameBoard.this.context, com.meldeto.BBVM.R.string.enterbpm, hint);
                    Label hintLabel = GameBoard.this.labels.get(3);
                    float buttonLeft = GameBoard.this.sprites.get(42).x;
                    hintLabel.setPosition(GameBoard.this.sprites.get(42).width / 2.0F + buttonLeft - GameBoard.this.labels.get(3).width / 2.0F,
                            GameBoard.this.sprites.get(42).y + 90.0F);
                    GameBoard.this.labels.get(3).setScaleCenter(GameBoard.this.labels.get(3).width / 2.0F, GameBoard.this.labels.get(3).height / 2.0F);
                    GameBoard.this.labels.get(3).setScale(1.1F);
                    /** 动作：颜色补间 -> 渐显 */
                    GameBoard.this.labels.get(3).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.labels.get(3).visible = true;
                    GameBoard.this.sprites.get(43).hidden = false;
                    GameBoard.this.sprites.get(43).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.sprites.get(43).visible = true;
                    GameBoard.this.buttons3.get(8).hidden = false;
                    GameBoard.this.buttons3.get(8).visible = true;
                    GameBoard.this.labels.get(4).hidden = false;
                    // The field starts with the current BPM only when one is set, centred on
                    // sprite 43; typeBpm then edits that text.
                    if (GameState.timerValue > 0.0) {
                        GameBoard.this.labels.get(4).setText(String.valueOf(GameState.timerValue));
                        Label bpmLabel = GameBoard.this.labels.get(4);
                        float fieldLeft = GameBoard.this.sprites.get(43).x;
                        float fieldCenter = GameBoard.this.sprites.get(43).width / 2.0F + fieldLeft;
                        bpmLabel.setPosition(LayoutMath.offsetFromCenter(GameBoard.this.labels.get(4).width, 2.0F, fieldCenter, 3.0F), GameBoard.this.labels.get(4).y);
                        GameBoard.this.labels.get(4).setScaleCenter(GameBoard.this.labels.get(4).width / 2.0F, GameBoard.this.labels.get(4).height / 2.0F);
                        GameBoard.this.labels.get(4).setScale(1.4F);
                    }
                    GameBoard.this.labels.get(4).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.labels.get(4).visible = true;
                    // Key sprites 44 to 55 pair with texts 9 to 20 through i - 35; for example,
                    // key 44, "1", pairs with text 9.
                    for (int i = 44; i < 56; i++) {
                        GameBoard.this.sprites.get(i).hidden = false;
                        GameBoard.this.sprites.get(i).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                        GameBoard.this.sprites.get(i).visible = true;
                        ArrayList<Label2> keyLabels = GameBoard.this.buttons3;
                        int labelIndex = i - 35;
                        keyLabels.get(labelIndex).hidden = false;
                        GameBoard.this.buttons3.get(labelIndex).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                        GameBoard.this.buttons3.get(labelIndex).visible = true;
                        if (!GameBoard.this.scene.targets.contains(GameBoard.this.sprites.get(i))) {
                            GameBoard.this.scene.registerTouchArea(GameBoard.this.sprites.get(i));
                        }
                    }
                    GameBoard.this.sprites.get(56).hidden = false;
                    GameBoard.this.sprites.get(56).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.sprites.get(56).visible = true;
                    GameBoard.this.buttons3.get(21).hidden = false;
                    GameBoard.this.buttons3.get(21).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.buttons3.get(21).visible = true;
                    if (!GameBoard.this.scene.targets.contains(GameBoard.this.sprites.get(56))) {
                        GameBoard.this.scene.registerTouchArea(GameBoard.this.sprites.get(56));
                    }
                    GameBoard.this.sprites.get(82).hidden = false;
                    GameBoard.this.sprites.get(82).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.sprites.get(82).visible = true;
                    GameBoard.this.buttons3.get(45).hidden = false;
                    GameBoard.this.buttons3.get(45).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.buttons3.get(45).visible = true;
                    if (!GameBoard.this.scene.targets.contains(GameBoard.this.sprites.get(82))) {
                        GameBoard.this.scene.registerTouchArea(GameBoard.this.sprites.get(82));
                    }
                }

                @Override
                public final void onActionStarted(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            /** 缩放动作 */
            bpmButton.addAction(new Sequence(listener, new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance())));
            sprites.get(42).visible = true;
            return;
        }
        // Opens the seek slider: the touch areas are cleared, and the knob starts where the
        // current step lies on the 1230-unit track that begins at x 25.
        if (stage == 5) {
            sprites.get(59).clearActions();
            scene.clearTouchAreas();
            sprites.get(59).hidden = false;
            sprites.get(60).hidden = false;
            sprites.get(61).hidden = false;
            sprites.get(59).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            sprites.get(60).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            sprites.get(61).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            // Float division keeps the fraction: step 100 of 400 puts the knob at 100 / 400 * 1230
            // + 25 = 332.5.
            sprites.get(60).setPosition((float) GameState.stepCount / attempts * 1230.0F + 25.0F, sprites.get(60).y);
            Sprite knob = sprites.get(61);
            float barLeft = sprites.get(60).x;
            knob.setPosition(sprites.get(60).width / 2.0F + barLeft - sprites.get(61).width / 2.0F, sprites.get(61).y);
            Sprite resultSprite = sprites.get(59);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    // Three seconds after the backdrop has faded in, a TaskDispatcher is run,
                    // given this listener and 2.
                    GameBoard.this.sprites.get(59).registerUpdateHandler(new DelayedCall(3.0F, false, new TaskDispatcher(this, 2)));
                }

                @Override
                public final void onActionStarted(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            /** 动作：动画序列 -> 颜色补间 -> 渐显 */
            resultSprite.addAction(new Sequence(listener, new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F))));
            if (!scene.targets.contains(sprites.get(60))) {
                scene.registerTouchArea(sprites.get(60));
            }
            sprites.get(60).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            sprites.get(61).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            sprites.get(59).visible = true;
            sprites.get(60).visible = true;
            sprites.get(61).visible = true;
            labels.get(7).hidden = false;
            labels.get(7).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            labels.get(7).setText(String.valueOf(GameState.stepCount));
            Label progressLabel = labels.get(7);
            float knobLeft = sprites.get(61).x;
            float knobCenter = sprites.get(61).width / 2.0F + knobLeft;
            // The step number is centred on the pointer and scaled to 0.6 about its top centre.
            progressLabel.setPosition(LayoutMath.offsetFromCenter(labels.get(7).width, 2.0F, knobCenter, 2.0F), labels.get(7).y);
            labels.get(7).setScaleCenter(labels.get(7).width / 2.0F, 0.0F);
            labels.get(7).setScale(0.6F);
            labels.get(7).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            labels.get(7).visible = true;
            // The catcher, the knob and the backdrop answer touches; the catcher closes the slider
            // through closePanel.
            if (!scene.targets.contains(buttons2.get(0))) {
                scene.registerTouchArea(buttons2.get(0));
            }
            if (!scene.targets.contains(sprites.get(59))) {
                scene.registerTouchArea(sprites.get(59));
            }
            return;
        }
        // Opens the BPM dialog as stage 4 does, but it keeps the editor layers, leaves the field
        // unfilled and adds no CANCEL. Its loop runs to 56, so OK and its text 21 come in with the
        // keys.
        if (stage == 6) {
            sprites.get(42).hidden = false;
            sprites.get(42).setScale(0.0F);
            Sprite bpmButton = sprites.get(42);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    ((BBVMgame) GameBoard.this.host).playSound(0);
                    GameBoard.this.labels.get(3).hidden = false;
                    Label hint = GameBoard.this.labels.get(3);
                    EntityUtils.setTextFromResource(GameBoard.this.context, com.meldeto.BBVM.R.string.enterbpm, hint);
                    Label hintLabel = GameBoard.this.labels.get(3);
                    float buttonLeft = GameBoard.this.sprites.get(42).x;
                    hintLabel.setPosition(GameBoard.this.sprites.get(42).width / 2.0F + buttonLeft - GameBoard.this.labels.get(3).width / 2.0F,
                            GameBoard.this.sprites.get(42).y + 90.0F);
                    GameBoard.this.labels.get(3).setScaleCenter(GameBoard.this.labels.get(3).width / 2.0F, GameBoard.this.labels.get(3).height / 2.0F);
                    GameBoard.this.labels.get(3).setScale(1.1F);
                    GameBoard.this.labels.get(3).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.labels.get(3).visible = true;
                    GameBoard.this.sprites.get(43).hidden = false;
                    GameBoard.this.sprites.get(43).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.sprites.get(43).visible = true;
                    GameBoard.this.buttons3.get(8).hidden = false;
                    GameBoard.this.buttons3.get(8).visible = true;
                    GameBoard.this.labels.get(4).hidden = false;
                    GameBoard.this.labels.get(4).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.labels.get(4).visible = true;
                    for (int i = 44; i < 57; i++) {
                        GameBoard.this.sprites.get(i).hidden = false;
                        GameBoard.this.sprites.get(i).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                        GameBoard.this.sprites.get(i).visible = true;
                        ArrayList<Label2> keyLabels = GameBoard.this.buttons3;
                        int labelIndex = i - 35;
                        keyLabels.get(labelIndex).hidden = false;
                        GameBoard.this.buttons3.get(labelIndex).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                        GameBoard.this.buttons3.get(labelIndex).visible = true;
                        if (!GameBoard.this.scene.targets.contains(GameBoard.this.sprites.get(i))) {
                            GameBoard.this.scene.registerTouchArea(GameBoard.this.sprites.get(i));
                        }
                    }
                }

                @Override
                public final void onActionStarted(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            bpmButton.addAction(new Sequence(listener, new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance())));
            sprites.get(42).visible = true;
            return;
        }
        // Shows the editor. Once sprite 38 has faded in, its listener builds the timeline's ticks,
        // the Board and the loaded chart.
        if (stage == 7) {
            ((BBVMgame) host).setMode(1);
            // The editor's tutorial, on its first visit.
            ((BBVMgame) host).showHowToPlay(1);
            // Sprites 0 to 37 are the grid and the first six buttons above it; 38 and 39 are shown
            // on their own below.
            for (int i = 0; i < 38; i++) {
                sprites.get(i).hidden = false;
                sprites.get(i).visible = true;
                sprites.get(i).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                if (!scene.targets.contains(sprites.get(i))) {
                    scene.registerTouchArea(sprites.get(i));
                }
            }
            markers.get(0).hidden = false;
            markers.get(0).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            /** 动作：动画序列 -> 颜色补间 -> 半透明渐显 */
            markers.get(0).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 0.5F, 0.0F, 0.5F, 0.0F, 0.5F), new AlphaAnimation(0.5F, 0.0F, 0.5F)));
            markers.get(0).visible = true;
            sprites.get(39).hidden = false;
            sprites.get(39).visible = true;
            sprites.get(39).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            if (!scene.targets.contains(sprites.get(39))) {
                scene.registerTouchArea(sprites.get(39));
            }
            sprites.get(75).hidden = false;
            sprites.get(75).visible = true;
            sprites.get(75).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            if (!scene.targets.contains(sprites.get(75))) {
                scene.registerTouchArea(sprites.get(75));
            }
            labels.get(10).hidden = false;
            labels.get(10).visible = true;
            labels.get(10).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            sprites.get(38).hidden = false;
            sprites.get(38).visible = true;
            Sprite startButton = sprites.get(38);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    if (!GameState.muted) {
                        ((BBVMgame) GameBoard.this.host).playSound(1);
                    }
                    if (!GameBoard.this.scene.targets.contains(GameBoard.this.sprites.get(38))) {
                        GameBoard.this.scene.registerTouchArea(GameBoard.this.sprites.get(38));
                    }
                    // Once sprite 38 has faded in it becomes touchable, and the timeline, its
                    // frame and its background (58) show.
                    GameBoard.this.bars.get(0).hidden = false;
                    GameBoard.this.bars.get(0).visible = true;
                    CellSprite frame = GameBoard.this.frameSet;
                    frame.hidden = false;
                    frame.visible = true;
                    GameBoard.this.sprites.get(58).hidden = false;
                    GameBoard.this.sprites.get(58).visible = true;
                    // 沿时间轴每 15 像素放一条刻度线，每四拍标一个序号
                    float position = (float) (GameState.timerIndex * GameState.timerBase);
                    // A tick sits every 15 units, one per step, starting at the chart start in
                    // strip units. Every fourth tick is taller, with its top at 30 rather than 35.
                    // Example: a 7200-unit timeline from 0 gives ticks at x 641 to 7826, 480 in
                    // all.
                    int beat = 0;
                    while (true) {
                        CellSprite timeline = GameBoard.this.bars.get(0);
                        if (!(position < timeline.endX - timeline.startX)) {
                            break;
                        }
                        float tickTop = 35.0F;
                        int quarter = beat % 4;
                        if (quarter == 0) {
                            tickTop = 30.0F;
                        }
                        float tickX = 641.0F + position;
                        CellSprite tick = new CellSprite(tickX, tickTop, tickX, 42.0F);
                        tick.layer = 5;
                        GameBoard.this.bars.add(tick);
                        GameBoard.this.leftChannel.addActor(tick);
                        if (quarter == 0) {
                            float tickStart = tick.startX;
                            float tickCenter = (tick.endX - tickStart) / 2.0F + tickStart;
                            float labelY = tick.endY - 3.0F;
                            Font font = GameBoard.this.audioPlayer;
                            String beatText = String.valueOf(beat + 1);
                            Label2 beatLabel = new Label2(tickCenter, labelY, font, beatText);
                            float start = tick.startX;
                            float middle = (tick.endX - start) / 2.0F + start;
                            beatLabel.setPosition(LayoutMath.offsetFromCenter(beatLabel.width, 2.0F, middle, 2.0F), beatLabel.y);
                            float originX = beatLabel.width / 2.0F;
                            LayoutUtil.setScaledPosition(beatLabel.height, 2.0F, beatLabel, originX, 0.4F);
                            beatLabel.layer = 5;
                            GameBoard.this.beatLabels.add(beatLabel);
                            GameBoard.this.leftChannel.addActor(beatLabel);
                            // Labels past beat 44 and ticks from beat 44 start hidden, matching
                            // the 44-step window that refresh and step keep.
                            if (beat > 44) {
                                beatLabel.visible = false;
                                beatLabel.hidden = true;
                            }
                        }
                        if (beat >= 44) {
                            tick.visible = false;
                            tick.hidden = true;
                        }
                        beat++;
                        position += 15.0F;
                    }
                    // In the example above, a timeline plus 480 ticks gives attempts 480, equal to
                    // cubeCount.
                    GameBoard.this.attempts = GameBoard.this.bars.size() - 1;
                    GameBoard.this.leftChannel.sortChildren();
                    GameBoard outer = GameBoard.this;
                    // The Board is made here because it needs attempts, and its latency takes
                    // offsetX.
                    outer.board = new Board(outer.host, outer.animator, outer.scene, outer.cursorLayer, outer.audioPlayer, outer.clickCounter, outer.beatClock, outer.attempts);
                    GameBoard.this.board.latency = GameBoard.this.offsetX;
                    // For each step with a note in record index - 1, the tick is lengthened to 48
                    // and the note's range goes into dragSources. Moves give state 2, reaching two
                    // steps per digit. A hit count gives state 3, reaching that many steps. No
                    // hold time gives state 1 on its own step. A hold time gives state 4, reaching
                    // its length in steps. Example at timerBase 0.12: moves 34 at step 10 give
                    // {10, 13, 2}, and a 0.5 s hold gives {10, 9 + 4, 4}.
                    for (int index = 1; index <= GameBoard.this.attempts; index++) {
                        ActionRecorder recorder = GameBoard.this.cellData;
                        int previous = index - 1;
                        if (recorder.spriteIndexAt(previous) != -1) {
                            GameBoard.this.bars.get(index)
                                    .setPoints(GameBoard.this.bars.get(index).startX, GameBoard.this.bars.get(index).startY, GameBoard.this.bars.get(index).endX,
                                    48.0F);
                            /** 配置音符的起止格子 */
                            if (GameBoard.this.cellData.numberAt(previous) != 0L) {
                                GameBoard.this.dragSources.put(index,
                                        new int[]{index, String.valueOf(GameBoard.this.cellData.numberAt(previous)).length() * 2 + index - 1, 2});
                                // The first step's note is drawn in full at once; a hit or a hold
                                // also places the end marker 65 and its mark 66 and makes 65
                                // touchable.
                                if (index == 1) {
                                    Board noteBoard = GameBoard.this.board;
                                    int spriteIndex = GameBoard.this.cellData.spriteIndexAt(0);
                                    float spriteLeft = GameBoard.this.sprites.get(GameBoard.this.cellData.spriteIndexAt(0)).x;
                                    float centerX = GameBoard.this.sprites.get(GameBoard.this.cellData.spriteIndexAt(0)).width / 2.0F + spriteLeft;
                                    float spriteY = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, GameBoard.this.sprites)).getY();
                                    ArrayList list = spritesOf(GameBoard.this);
                                    float centerY = StringUtils.centerY((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, list), 2.0F, spriteY);
                                    noteBoard.addDigitNote(0, spriteIndex, centerX, centerY, digitsOf(GameBoard.this, cellDataOf(GameBoard.this).numberAt(0)), 0, 0.0F);
                                    ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).setUserData(3);
                                    int current = boardOf(GameBoard.this).currentIndex();
                                    GameBoard.this.highlightMoves(current, digitsOf(GameBoard.this, cellDataOf(GameBoard.this).numberAt(0)));
                                }
                            } else if (GameBoard.this.cellData.hitCountAt(previous) != 0) {
                                GameBoard.this.dragSources.put(index, new int[]{index, GameBoard.this.cellData.hitCountAt(previous) + index - 1, 3});
                                if (index == 1) {
                                    Board noteBoard = boardOf(GameBoard.this);
                                    int spriteIndex = cellDataOf(GameBoard.this).spriteIndexAt(0);
                                    float spriteX = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).getX();
                                    float centerX = EntityUtils.centerX((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this)), 2.0F, spriteX);
                                    float spriteY = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).getY();
                                    noteBoard.addHitNote(0, spriteIndex, centerX,
                                            StringUtils.centerY((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this)), 2.0F, spriteY),
                                            cellDataOf(GameBoard.this).hitCountAt(0), 0, 0.0F);
                                    ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).setUserData(cellDataOf(GameBoard.this).hitCountAt(0) - 1);
                                    ((Sprite) spritesOf(GameBoard.this).get(65)).setIgnoreUpdate(false);
                                    ((Sprite) spritesOf(GameBoard.this).get(65)).setUserData(cellDataOf(GameBoard.this).hitCountAt(0));
                                    Sprite endMarker = (Sprite) spritesOf(GameBoard.this).get(65);
                                    float barStart = ((CellSprite) barsOf(GameBoard.this).get(cellDataOf(GameBoard.this).hitCountAt(0))).getStartX();
                                    endMarker.setPosition(((CellSprite) barsOf(GameBoard.this).get(cellDataOf(GameBoard.this).hitCountAt(0))).getLength() / 2.0F
                                            + barStart - ((Sprite) spritesOf(GameBoard.this).get(65)).getWidth() / 2.0F,
                                            ((Sprite) spritesOf(GameBoard.this).get(65)).getY());
                                    ((Sprite) spritesOf(GameBoard.this).get(65)).setVisible(true);
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setIgnoreUpdate(false);
                                    ((Sprite) spritesOf(GameBoard.this).get(66))
                                            .setPosition(((Sprite) spritesOf(GameBoard.this).get(65)).getX(),
                                            ((Sprite) spritesOf(GameBoard.this).get(66)).getY());
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setColor(1.0F, 0.3254F, 0.3254F);
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setUserData("hit");
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setVisible(true);
                                    if (!GameState.muted) {
                                        ((BBVMgame) hostOf(GameBoard.this)).playSound(2);
                                    }
                                    if (!sceneOf(GameBoard.this).getTargets().contains(spritesOf(GameBoard.this).get(65))) {
                                        sceneOf(GameBoard.this).registerTouchArea((Actor) spritesOf(GameBoard.this).get(65));
                                    }
                                }
                            } else if (GameBoard.this.cellData.holdTimeAt(previous) == 0.0) {
                                dragSourcesOf(GameBoard.this).put(index, new int[]{index, index, 1});
                                if (index == 1) {
                                    Board noteBoard = boardOf(GameBoard.this);
                                    int spriteIndex = cellDataOf(GameBoard.this).spriteIndexAt(0);
                                    float spriteX = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).getX();
                                    float centerX = EntityUtils.centerX((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this)), 2.0F, spriteX);
                                    float spriteY = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).getY();
                                    noteBoard.addTapNote(0, spriteIndex, centerX,
                                            StringUtils.centerY((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this)), 2.0F, spriteY), 0);
                                    ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).setUserData(1);
                                }
                            } else {
                                dragSourcesOf(GameBoard.this)
                                        .put(index,
                                        new int[]{index,
                                        previous + (int) (cellDataOf(GameBoard.this).holdTimeAt(previous) * 1000.0 * GameState.timerBase / 15.0), 4});
                                if (index == 1) {
                                    Board noteBoard = boardOf(GameBoard.this);
                                    int spriteIndex = cellDataOf(GameBoard.this).spriteIndexAt(0);
                                    float spriteX = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).getX();
                                    float centerX = EntityUtils.centerX((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this)), 2.0F, spriteX);
                                    float spriteY = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).getY();
                                    noteBoard.addHoldNote(0, spriteIndex, centerX,
                                            StringUtils.centerY((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this)), 2.0F, spriteY), 0, 0.0F);
                                    ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this)))
                                            .setUserData((int) (cellDataOf(GameBoard.this).holdTimeAt(0) * 1000.0 * GameState.timerBase / 15.0));
                                    ((Sprite) spritesOf(GameBoard.this).get(65)).setIgnoreUpdate(false);
                                    ((Sprite) spritesOf(GameBoard.this).get(65))
                                            .setUserData((int) (cellDataOf(GameBoard.this).holdTimeAt(0) * 1000.0 * GameState.timerBase / 15.0));
                                    Sprite endMarker = (Sprite) spritesOf(GameBoard.this).get(65);
                                    float barStart = ((CellSprite) barsOf(GameBoard.this)
                                            .get((int) (cellDataOf(GameBoard.this).holdTimeAt(0) * 1000.0 * GameState.timerBase / 15.0))).getStartX();
                                    endMarker.setPosition(((CellSprite) barsOf(GameBoard.this)
                                            .get((int) (cellDataOf(GameBoard.this).holdTimeAt(0) * 1000.0 * GameState.timerBase / 15.0))).getLength()
                                            / 2.0F + barStart - ((Sprite) spritesOf(GameBoard.this).get(65)).getWidth() / 2.0F,
                                            ((Sprite) spritesOf(GameBoard.this).get(65)).getY());
                                    ((Sprite) spritesOf(GameBoard.this).get(65)).setVisible(true);
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setIgnoreUpdate(false);
                                    ((Sprite) spritesOf(GameBoard.this).get(66))
                                            .setPosition(((Sprite) spritesOf(GameBoard.this).get(65)).getX(),
                                            ((Sprite) spritesOf(GameBoard.this).get(66)).getY());
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setColor(0.3254F, 1.0F, 0.3254F);
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setUserData(GameState.stepCount);
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setVisible(true);
                                    if (!GameState.muted) {
                                        ((BBVMgame) hostOf(GameBoard.this)).playSound(2);
                                    }
                                    if (!sceneOf(GameBoard.this).getTargets().contains(spritesOf(GameBoard.this).get(65))) {
                                        sceneOf(GameBoard.this).registerTouchArea((Actor) spritesOf(GameBoard.this).get(65));
                                    }
                                }
                            }
                        }
                        // From record 1 on, records up to rightReach + 1 are drawn by their kind
                        // and faded in, and those from there to rightReach + 5 are hidden.
                        if (index >= 1) {
                            GameBoard self = GameBoard.this;
                            if (index < self.rightReach + 6 && index < self.attempts && cellDataOf(self).spriteIndexAt(index) != -1) {
                                if (index < visibleLimitOf(GameBoard.this) + 2) {
                                    if (cellDataOf(GameBoard.this).hitCountAt(index) != 0) {
                                        Board noteBoard = boardOf(GameBoard.this);
                                        int spriteIndex = cellDataOf(GameBoard.this).spriteIndexAt(index);
                                        float spriteX = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this))).getX();
                                        float centerX = EntityUtils.centerX((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this)), 2.0F, spriteX);
                                        float spriteY = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this))).getY();
                                        noteBoard.addHitNote(index, spriteIndex, centerX,
                                                StringUtils.centerY((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this)), 2.0F, spriteY),
                                                cellDataOf(GameBoard.this).hitCountAt(index), 0, 0.0F);
                                    } else if (cellDataOf(GameBoard.this).numberAt(index) != 0L) {
                                        Board noteBoard = boardOf(GameBoard.this);
                                        int spriteIndex = cellDataOf(GameBoard.this).spriteIndexAt(index);
                                        float spriteX = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this))).getX();
                                        float centerX = EntityUtils.centerX((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this)), 2.0F, spriteX);
                                        float spriteY = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this))).getY();
                                        float centerY = StringUtils.centerY((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this)), 2.0F, spriteY);
                                        GameBoard current = GameBoard.this;
                                        noteBoard.addDigitNote(index, spriteIndex, centerX, centerY, digitsOf(current, cellDataOf(current).numberAt(index)), 0, 0.0F);
                                    } else if (cellDataOf(GameBoard.this).holdTimeAt(index) != 0.0) {
                                        Board noteBoard = boardOf(GameBoard.this);
                                        int spriteIndex = cellDataOf(GameBoard.this).spriteIndexAt(index);
                                        float spriteX = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this))).getX();
                                        float centerX = EntityUtils.centerX((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this)), 2.0F, spriteX);
                                        float spriteY = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this))).getY();
                                        noteBoard.addHoldNote(index, spriteIndex, centerX,
                                                StringUtils.centerY((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this)), 2.0F, spriteY), 0,
                                                0.0F);
                                    } else {
                                        Board noteBoard = boardOf(GameBoard.this);
                                        int spriteIndex = cellDataOf(GameBoard.this).spriteIndexAt(index);
                                        float spriteX = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this))).getX();
                                        float centerX = EntityUtils.centerX((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this)), 2.0F, spriteX);
                                        float spriteY = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this))).getY();
                                        noteBoard.addTapNote(index, spriteIndex, centerX,
                                                StringUtils.centerY((Sprite) LayoutUtil.spriteAt(GameBoard.this, index, spritesOf(GameBoard.this)), 2.0F, spriteY), 0);
                                    }
                                    boardOf(GameBoard.this).fadeIn(index, 0.4F);
                                } else {
                                    boardOf(GameBoard.this).hide(index);
                                }
                            }
                        }
                    }
                    // The history starts afresh from the loaded chart, so undo cannot go back past
                    // it.
                    GameBoard.this.groups.clear();
                    GameBoard.this.saveHistory(GameBoard.this.attempts + 1);
                    GameBoard.this.colorBars();
                    GameBoard.this.labels.get(2).hidden = false;
                    GameBoard.this.labels.get(2).visible = true;
                    GameBoard.this.buttons3.get(22).hidden = false;
                    GameBoard.this.buttons3.get(22).visible = true;
                    GameBoard.this.labels.get(0).hidden = false;
                    GameBoard.this.labels.get(0).setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    GameBoard.this.labels.get(0).setText(String.valueOf(GameState.stepCount));
                    Label beatLabel = GameBoard.this.labels.get(0);
                    float counterLeft = GameBoard.this.sprites.get(32).x;
                    beatLabel.setPosition(GameBoard.this.sprites.get(32).width / 2.0F + counterLeft - GameBoard.this.labels.get(0).width - 15.0F,
                            GameBoard.this.labels.get(0).y);
                    GameBoard.this.labels.get(0).setScaleCenter(GameBoard.this.labels.get(0).width, GameBoard.this.labels.get(0).height / 2.0F);
                    GameBoard.this.labels.get(0).setScale(0.8F);
                    GameBoard.this.labels.get(0).visible = true;
                    GameBoard.this.labels.get(1).hidden = false;
                    GameBoard.this.labels.get(1).setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    GameBoard.this.labels.get(1).visible = true;
                    GameBoard.this.labels.get(6).hidden = false;
                    GameBoard.this.labels.get(6).setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    // Label 6 shows "/" and the step count, starting 10 left of sprite 32's
                    // centre. Label 5 shows the BPM at the top right, scaled about its right edge.
                    // Label 8 shows the song name at the top left.
                    GameBoard.this.labels.get(6).setText(TextBuilder.builder("/").append(GameBoard.this.attempts).toString());
                    Label totalLabel = GameBoard.this.labels.get(6);
                    float left = GameBoard.this.sprites.get(32).x;
                    float totalX = GameBoard.this.sprites.get(32).width / 2.0F + left - 10.0F;
                    float top = GameBoard.this.sprites.get(32).y;
                    float totalY = GameBoard.this.sprites.get(32).height / 2.0F + top;
                    EntityUtils.setPositionCentered(GameBoard.this.labels.get(5).height, 2.0F, totalY, totalLabel, totalX);
                    GameBoard.this.labels.get(6).setScaleCenter(0.0F, GameBoard.this.labels.get(6).height / 2.0F);
                    GameBoard.this.labels.get(6).setScale(0.8F);
                    GameBoard.this.labels.get(6).visible = true;
                    GameBoard.this.labels.get(5).hidden = false;
                    GameBoard.this.labels.get(5).setText(TextBuilder.builder("BPM ").append(GameState.timerValue).toString());
                    GameBoard.this.labels.get(5).setPosition(1280.0F - GameBoard.this.labels.get(5).width - 5.0F, 0.0F);
                    GameBoard.this.labels.get(5).setScaleCenter(GameBoard.this.labels.get(5).width, 0.0F);
                    GameBoard.this.labels.get(5).setScale(0.5F);
                    GameBoard.this.labels.get(5).visible = true;
                    GameBoard.this.labels.get(8).hidden = false;
                    GameBoard.this.labels.get(8).setText(GameState.songName);
                    GameBoard.this.labels.get(8).setPosition(5.0F, 0.0F);
                    GameBoard.this.labels.get(8).setScaleCenter(0.0F, 0.0F);
                    GameBoard.this.labels.get(8).setScale(0.8F);
                    GameBoard.this.labels.get(8).visible = true;
                    // The strip scrolls to the current step, as update does.
                    GameBoard.this.leftChannel.setPosition(640.0F - GameBoard.this.bars.get(GameState.stepCount).startX + 1.0F, 0.0F);
                }

                @Override
                public final void onActionStarted(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            /** 动作：动画序列 -> 颜色补间 -> 渐显 */
            startButton.addAction(new Sequence(listener, new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F))));
            return;
        }
        // Unlocks the BPM and hands on to TransitionTask mode 4.
        if (stage == 8) {
            locked = false;
            runStep(4);
            return;
        }
        // Opens the menu: only the catcher answers while the panel fades in, and then the eight
        // items become touchable.
        if (stage == 9) {
            scene.clearTouchAreas();
            buttons2.get(0).hidden = false;
            if (!scene.targets.contains(buttons2.get(0))) {
                scene.registerTouchArea(buttons2.get(0));
            }
            sprites.get(76).hidden = false;
            sprites.get(76).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            for (int i = 26; i < 34; i++) {
                // Each item's own colour is read before it is blacked out, so that its fade can
                // run back to that colour.
                float[] rgb = {buttons3.get(i).red, buttons3.get(i).green, buttons3.get(i).blue};
                buttons3.get(i).hidden = false;
                buttons3.get(i).setColor(0.0F, 0.0F, 0.0F, 0.0F);
                /** 动作：颜色补间回原色 -> 渐显 */
                buttons3.get(i).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, rgb[0], 0.0F, rgb[1], 0.0F, rgb[2]), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                buttons3.get(i).visible = true;
            }
            Sprite panelSprite = sprites.get(76);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onActionFinished(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    for (int i = 26; i < 34; i++) {
                        if (!GameBoard.this.scene.targets.contains(GameBoard.this.buttons3.get(i))) {
                            GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons3.get(i));
                        }
                    }
                }

                @Override
                public final void onActionStarted(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            panelSprite.addAction(new Sequence(listener, new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F))));
            sprites.get(76).visible = true;
            // The history panel opens beside it (ButtonStateUpdater: the arrows, the lock).
            new ButtonStateUpdater(new LevelSceneRef(this)).onActionFinished(null, null);
            // The menu's tutorial, on its first opening.
            ((BBVMgame) host).showHowToPlay(2);
            return;
        }
        if (stage == 10) {
            // Loads the cached chart into pending and then runs stage 2, whether the load worked
            // or not. A missing or broken file prints its message and leaves pending as it was.
            StringBuilder builder = new StringBuilder();
            String path = AccountAuthCallbacks.buildExternalPath(context, null, builder, "/temp/editorcache/info.btm");
            File file = new File(path);
            try {
                pending = (ArrayList) parseLevelXml(new FileInputStream(file));
            } catch (Exception e) {
                System.out.println(e.getMessage());
            } finally {
                // The editor shows again when a level that failed to open (TaskRunner kind 3)
                // hid it, as TransitionTask 4 shows it for a chart.
                cursorLayer.visible = true;
                leftScroll.visible = true;
                setStage(2);
            }
        }
    }

    /**
     * Stage 3: the maker's screen, built once MakerAssetLoader has loaded its textures (StateTask
     * 9). The layers go under logo, then every sprite, text and button in the index order the
     * stages and the listeners address them by, each hidden until a stage shows it, with the
     * touch handlers that lead to those stages and listeners. The registries are the game's
     * shared lists, which the title's teardown emptied. Pieces whose handlers the game's files do
     * not hold (the speed panel) are placed without one.
     */
    public final void buildEditor() {
        // Each call makes six new layers and appends to the shared lists, so a second call on
        // lists that were not emptied would shift every fixed index.
        leftScroll = new GuardedRunner();
        hintView = new GuardedRunner();
        leftChannel = new GuardedRunner();
        noteLayer = new GuardedRunner();
        cursorLayer = new GuardedRunner();
        buttonLayer = new GuardedRunner();
        // Back to front: the editor's base, the visualizer, the timeline strip (its waveform
        // markers behind its ticks), the notes and the dialogs.
        logo.attachChild(leftScroll);
        logo.attachChild(hintView);
        logo.attachChild(leftChannel);
        leftChannel.attachChild(noteLayer);
        logo.attachChild(cursorLayer);
        logo.attachChild(buttonLayer);
        logo.visible = true;
        logo.ignoreUpdate = false;

        // 0 to 31: the grid of 8 by 4 cells, 150 apart as the play screen's (a drag moves a note
        // 150 a step). A tap offers the kinds of note the current step can have on the cell, or
        // takes the current drag on to the cell if an arrow points there.
        for (int i = 0; i < 32; i++) {
            // cell is a final copy of i for the anonymous class, which cannot capture the loop
            // variable while it changes.
            final int cell = i;
            // Cell i sits at column i % 8 and row i / 8, 150 apart; cell 10 is at (345, 275).
            addSprite(leftScroll, new PressSprite(45.0F + 150.0F * (i % 8), 125.0F + 150.0F * (i / 8), 5) {
                @Override
                public void onPressed() {
                    chooseCell(cell);
                }
            });
        }
        // 32 to 39 above the grid: the step counter (a tap opens the seek slider), one step back
        // and on, the first and the last step, the preview, the menu, and the copy range's paste.
        addSprite(leftScroll, new PressSprite(150.0F, 88.0F, 8) {
            @Override
            public void onPressed() {
                setStage(5);
            }
        });
        addSprite(leftScroll, new PressSprite(80.0F, 88.0F, 10) {
            @Override
            public void onPressed() {
                step(-1);
            }
        });
        addSprite(leftScroll, new PressSprite(400.0F, 88.0F, 10) {
            @Override
            public void onPressed() {
                step(1);
            }
        });
        // FIRST moves by 1 - stepCount and lands on step 1; LAST moves by attempts - stepCount.
        // step clamps both.
        addSprite(leftScroll, new PressSprite(10.0F, 88.0F, 13) {
            @Override
            public void onPressed() {
                step(1 - GameState.stepCount);
            }
        });
        addSprite(leftScroll, new PressSprite(470.0F, 88.0F, 13) {
            @Override
            public void onPressed() {
                step(attempts - GameState.stepCount);
            }
        });
        addSprite(leftScroll, new PressSprite(540.0F, 88.0F, 12) {
            @Override
            public void onPressed() {
                preview();
            }
        });
        addSprite(leftScroll, new PressSprite(1190.0F, 88.0F, 7) {
            @Override
            public void onPressed() {
                setStage(9);
            }
        });
        addSprite(leftScroll, new PressSprite(710.0F, 88.0F, 11) {
            @Override
            public void onPressed() {
                copy();
            }
        });
        // The bars: 0 the catcher under the panels made after it (a tap outside a panel closes
        // it), 1 and 2 the history panel's two halves.
        addBar(new BarSprite(0.0F, 0.0F, 1280.0F, 720.0F) {
            @Override
            public boolean onAreaTouched(input.TouchEvent event) {
                if (event.action == input.TouchEvent.ACTION_UP) {
                    closePanel();
                }
                return true;
            }
        });
        addBar(new BarSprite(0.0F, 0.0F, 360.0F, 360.0F));
        addBar(new BarSprite(0.0F, 360.0F, 360.0F, 360.0F));

        // 40: the warning panel; 41: the intro's title.
        addSprite(buttonLayer, new Sprite(340.0F, 260.0F, region(21)));
        addSprite(buttonLayer, new Sprite(490.0F, 200.0F, region(4)));
        // 42 to 56: the BPM dialog, its field, the keypad (1 to 9, ".", 0 and a delete key) and
        // OK; 82 below is its cancel.
        addSprite(buttonLayer, new Sprite(340.0F, 160.0F, region(2)));
        addSprite(buttonLayer, new Sprite(380.0F, 310.0F, region(8)));
        // Key i sits at column i % 3 and row i / 3 from (660, 300); "0", key 10, is at (750, 498).
        for (int i = 0; i < 12; i++) {
            final String key = KEYS[i];
            addSprite(buttonLayer, new PressSprite(660.0F + 90.0F * (i % 3), 300.0F + 66.0F * (i / 3), 6) {
                @Override
                public void onPressed() {
                    typeBpm(key);
                }
            });
        }
        addSprite(buttonLayer, new PressSprite(400.0F, 470.0F, 11) {
            @Override
            public void onPressed() {
                confirmBpm(this);
            }
        });
        // 57: unused by the stages; 58: the timeline's background.
        addSprite(leftScroll, new Sprite(0.0F, 0.0F, region(15)));
        addSprite(leftScroll, new Sprite(0.0F, 0.0F, region(0)));
        // 59 to 61: the seek slider (stage 5), its knob, which the finger drags, and the knob's
        // pointer.
        addSprite(leftScroll, new Sprite(25.0F, 352.0F, region(1)));
        addSprite(leftScroll, new Sprite(25.0F, 345.0F, region(17)) {
            @Override
            public boolean onAreaTouched(input.TouchEvent event) {
                seek(event);
                return true;
            }
        });
        addSprite(leftScroll, new Sprite(34.0F, 330.0F, region(16)));
        // 62: the copy range's fill behind the first handle; 63 and 64: the speed panel.
        addSprite(leftChannel, new Sprite(0.0F, 0.0F, region(15)));
        addSprite(leftScroll, new Sprite(880.0F, 150.0F, region(27)));
        addSprite(leftScroll, new Sprite(1000.0F, 180.0F, region(26)));
        // 65 and 66: the end of a multi-hit note on the timeline, and its mark.
        addSprite(leftChannel, new Sprite(0.0F, 48.0F, region(17)));
        addSprite(leftChannel, new Sprite(0.0F, 62.0F, region(16)));
        // 67: unused by the stages; 68 to 71: a drag's arrows, left, up, right and down, on the
        // cells it can go on to; 72: the pulse on the drag's cell; 73: the chosen cell's marker.
        addSprite(leftScroll, new Sprite(0.0F, 0.0F, region(23)));
        for (int i = 0; i < 4; i++) {
            // The rotations -90, 0, 90 and 180 give the four directions in sprite order.
            addSprite(leftScroll, new Sprite(0.0F, 0.0F, region(22))).setRotation(90.0F * i - 90.0F);
        }
        addSprite(leftScroll, new Sprite(0.0F, 0.0F, region(18)));
        // 73 is a Scroller; layoutSlots sets its tile index to the chosen cell, and placeNote
        // reads it back.
        addSprite(leftScroll, new Scroller(0.0F, 0.0F, beatClock.getPlayAnimation(1)));
        // 74: the visualizer's backdrop; 75: the speed button; 76: the menu panel; 77 and 78 the
        // history panel and its close; 79 and 80 the second and third menu panels; 81 the stats
        // panel; 82 the BPM dialog's CANCEL; 83 the lock over what the maker unlock opens, the
        // history panel's button 1.
        addSprite(hintView, new Sprite(0.0F, 0.0F, region(25)));
        addSprite(leftScroll, new Sprite(920.0F, 88.0F, region(26)));
        addSprite(leftScroll, new Sprite(920.0F, 0.0F, region(3)));
        addSprite(leftScroll, new Sprite(0.0F, 0.0F, region(29)));
        addSprite(leftScroll, new Sprite(20.0F, 650.0F, region(28)));
        addSprite(leftScroll, new Sprite(920.0F, 0.0F, region(30)));
        addSprite(leftScroll, new Sprite(920.0F, 0.0F, region(29)));
        addSprite(leftScroll, new Sprite(430.0F, 200.0F, region(31)));
        addSprite(buttonLayer, new PressSprite(870.0F, 170.0F, 9) {
            @Override
            public void onPressed() {
                // The keypad's CANCEL: LevelResetCallback, once the button has answered, gives
                // the editor back when the BPM was asked again (locked), or takes the song away
                // and shows the intro.
                scene.clearTouchAreas();
                addAction(new Sequence(new LevelResetCallback(new ResetSprite()), new Tween(0.2F, 1.1F, 1.0F)));
            }
        });
        addSprite(leftScroll, new Sprite(60.0F, 180.0F, region(32)));

        // The texts that change: 0 the step, 1 the preview's, 2 the paste's, 3 the dialog's
        // title, 4 the BPM typed, 5 the BPM, 6 the step count, 7 the slider's step, 8 the song,
        // 9 and 10 the hints, 11 to 15 the stats, 16 spare.
        addLabel(leftScroll, 0.0F, 100.0F, clickCounter, "", 8);
        // centre needs the target sprite to exist, so these texts are made after sprites 37 and
        // 39.
        centre(addLabel(leftScroll, 0.0F, 0.0F, audioPlayer, context.getString(R.string.preview), 16), sprites.get(37));
        centre(addLabel(leftScroll, 0.0F, 0.0F, audioPlayer, "COPY", 16), sprites.get(39));
        addLabel(buttonLayer, 0.0F, 0.0F, clickCounter, context.getString(R.string.enterbpm), 32);
        addLabel(buttonLayer, 0.0F, 320.0F, clickCounter, "", 8);
        addLabel(leftScroll, 0.0F, 0.0F, clickCounter, "", 16);
        addLabel(leftScroll, 0.0F, 100.0F, clickCounter, "", 8);
        addLabel(leftScroll, 0.0F, 300.0F, clickCounter, "", 8);
        addLabel(leftScroll, 5.0F, 0.0F, audioPlayer, "", 64);
        addLabel(leftScroll, 0.0F, 0.0F, audioPlayer, "", 16);
        addLabel(leftScroll, 20.0F, 680.0F, audioPlayer, "", 16);
        for (int i = 0; i < 5; i++) {
            Label stat = addLabel(leftScroll, 460.0F, 250.0F + 45.0F * i, audioPlayer, "", 32);
            // The stats are placed at the x each keeps here, as StatsLabelAction reads it.
            stat.userData = String.valueOf(stat.x);
        }
        addLabel(leftScroll, 0.0F, 0.0F, audioPlayer, "", 16);

        // The texts that act: 0 to 4 the history panel's, 5 to 7 the intro's, 8 the field's
        // caption, 9 to 20 the keys', 21 OK, 22 the menu button's, 23 to 25 and 34 to 42 the other
        // panels', 26 to 33 the menu's items, 43 and 44 the stats', 45 the cancel's.
        for (int i = 0; i < 5; i++) {
            // Only texts 2 and 3 act, and only while visible, so the hidden history panel ignores
            // taps.
            if (i == 2 || i == 3) {
                final int delta = i == 2 ? -1 : 1;
                addText(leftScroll, new PressLabel(60.0F, 120.0F + 60.0F * i, clickCounter, i == 2 ? "<" : ">") {
                    @Override
                    public void onPressed() {
                        if (visible) {
                            history(delta);
                        }
                    }
                });
            } else {
                addText(leftScroll, 60.0F, 120.0F + 60.0F * i, "");
            }
        }
        addText(buttonLayer, new PressLabel(0.0F, 420.0F, clickCounter, context.getString(R.string.internal_storage)) {
            @Override
            public void onPressed() {
                leaveIntro(new StoragePermissionListener(new PermissionHandler(GameBoard.this)));
            }
        });
        addText(buttonLayer, new PressLabel(0.0F, 490.0F, clickCounter, context.getString(R.string.sd_card)) {
            @Override
            public void onPressed() {
                leaveIntro(new ExitToMenuHandler(new ExitHolder()));
            }
        });
        addText(buttonLayer, new PressLabel(0.0F, 560.0F, clickCounter, context.getString(R.string.back)) {
            @Override
            public void onPressed() {
                leaveIntro(null);
            }
        });
        // The three intro texts are centred on x 640 once made, when their widths are known.
        for (int i = 5; i < 8; i++) {
            buttons3.get(i).setPosition(640.0F - buttons3.get(i).width / 2.0F, buttons3.get(i).y);
        }
        addText(buttonLayer, 400.0F, 380.0F, context.getString(R.string.bpm));
        for (int i = 0; i < 12; i++) {
            // Texts 9 to 20 are centred on keys 44 to 55, and OK's text on sprite 56.
            centre(addText(buttonLayer, 0.0F, 0.0F, KEYS[i]), sprites.get(44 + i));
        }
        centre(addText(buttonLayer, 0.0F, 0.0F, "OK"), sprites.get(56));
        addText(leftScroll, 1180.0F, 170.0F, context.getString(R.string.menu));
        for (int i = 23; i < 26; i++) {
            addText(leftScroll, 960.0F, 60.0F, "");
        }
        // item is the index menu() switches on, 0 for SAVE through 7 for EXIT, in MENU's order.
        for (int i = 0; i < 8; i++) {
            final int item = i;
            addText(leftScroll, new PressLabel(960.0F, 90.0F + 75.0F * i, clickCounter, context.getString(MENU[i])) {
                @Override
                public void onPressed() {
                    menu(item, this);
                }
            });
        }
        for (int i = 34; i < 43; i++) {
            addText(leftScroll, 960.0F, 60.0F, "");
        }
        addText(leftScroll, 560.0F, 210.0F, context.getString(R.string.stats));
        addText(leftScroll, new PressLabel(560.0F, 470.0F, clickCounter, context.getString(R.string.back)) {
            @Override
            public void onPressed() {
                closePanel();
            }
        });
        addText(buttonLayer, 860.0F, 232.0F, context.getString(R.string.cancel)).setScale(0.5F);

        // 0 and 1: the copy range's handles on the timeline (above the buttons' row, whose touches
        // they would take); 2 to 6: the kinds a chosen cell offers, tap, press, hit, drag and
        // removal. layoutSlots dims those the step cannot take, and only a bright one acts.
        for (int i = 0; i < 2; i++) {
            final int end = i;
            // end is 0 for the first handle and 1 for the second. pressed stays true from the
            // touch until the lift, and update reads it to leave the end marker where it is during
            // a drag.
            TileAnimation handle = hide(new TileAnimation(0.0F, 0.0F, beatClock.getPlayAnimation(0)) {
                @Override
                public boolean onAreaTouched(input.TouchEvent event) {
                    if (visible) {
                        pressed = event.action != input.TouchEvent.ACTION_UP;
                        dragHandle(end, event.x);
                    }
                    return true;
                }
            });
            buttons.add(handle);
            leftChannel.attachChild(handle);
        }
        for (int i = 0; i < 5; i++) {
            final int kind = i;
            // kind 0 to 4 is tap, press, hit, drag or removal, as placeNote reads it, and the tile
            // index is set to the same number.
            TileAnimation option = hide(new TileAnimation(0.0F, 0.0F, beatClock.getPlayAnimation(1)) {
                @Override
                public boolean onAreaTouched(input.TouchEvent event) {
                    // A kind acts only on a lift, while shown and at full red, so a dimmed kind
                    // ignores taps even when it is registered.
                    if (event.action == input.TouchEvent.ACTION_UP && visible && red == 1.0F) {
                        placeNote(kind);
                    }
                    return true;
                }
            });
            option.setTileIndex(i);
            buttons.add(option);
            leftScroll.attachChild(option);
        }
        // The title held its touches as it left (MenuScene); the maker's screen, and its
        // tutorial's button, take them.
        GameState.inputLocked = false;
    }

    // A text centred on the sprite it names.
    private static <T extends Label2> T centre(T text, Sprite on) {
        text.setPosition(on.x + on.width / 2.0F - text.width / 2.0F, on.y + on.height / 2.0F - text.height / 2.0F);
        return text;
    }

    // The menu panel's items, buttons3 26 to 33.
    public static final int[] MENU = {R.string.save, R.string.export, R.string.iport, R.string.stats, R.string.bpm,
            R.string.undo, R.string.redo, R.string.exit};

    // The keypad's keys, in the order of sprites 44 to 55.
    public static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "<"};

    // A hidden entity: not drawn until a stage shows it. It keeps its updates, since the stages
    // show entities by visible and hidden alone.
    private static <T extends Actor> T hide(T actor) {
        actor.visible = false;
        return actor;
    }

    private TextureRegion region(int index) {
        return beatClock.getPlaySprite(index).copy();
    }

    /**
     * The new sprite's index is the list size before the call, which is where every fixed sprite
     * index in this class comes from.
     */
    private Sprite addSprite(GuardedRunner layer, Sprite sprite) {
        hide(sprite);
        sprites.add(sprite);
        layer.attachChild(sprite);
        return sprite;
    }

    private Label addLabel(GuardedRunner layer, float x, float y, Font font, String text, int length) {
        Label label = hide(new Label(x, y, font, text, length));
        labels.add(label);
        layer.attachChild(label);
        return label;
    }

    private Label2 addText(GuardedRunner layer, float x, float y, String text) {
        return addText(layer, new Label2(x, y, clickCounter, text));
    }

    private Label2 addText(GuardedRunner layer, Label2 text) {
        hide(text);
        buttons3.add(text);
        layer.attachChild(text);
        return text;
    }

    /**
     * Bars are made transparent and always go on the base layer.
     */
    private void addBar(BarSprite bar) {
        hide(bar);
        bar.setColor(0.0F, 0.0F, 0.0F, 0.0F);
        buttons2.add(bar);
        leftScroll.attachChild(bar);
    }

    /**
     * A maker button: it grows while a finger holds it and acts when the finger lifts on it; a
     * finger that slides off lets it go.
     */
    public abstract class PressSprite extends Sprite {
        /**
         * Set by a press that began on this sprite; cleared by sliding off or by lifting.
         */
        public boolean armed;

        public PressSprite(float x, float y, int region) {
            super(x, y, region(region));
        }

        @Override
        public boolean onAreaTouched(input.TouchEvent event) {
            // A press starts only while GameState.tutorialDone is false. Sliding off the sprite
            // drops it, and a lift while armed acts. For example, down, then a move out, then up
            // does nothing. Every touch is consumed.
            if (event.action == input.TouchEvent.ACTION_DOWN && !GameState.tutorialDone) {
                armed = true;
                setScale(1.1F);
            } else if (event.action == input.TouchEvent.ACTION_MOVE && armed && !contains(event.x, event.y)) {
                armed = false;
                setScale(1.0F);
            } else if (event.action == input.TouchEvent.ACTION_UP && armed) {
                armed = false;
                setScale(1.0F);
                onPressed();
            }
            return true;
        }

        public abstract void onPressed();
    }

    /** A maker text that acts as a button, as PressSprite. */
    public abstract class PressLabel extends Label2 {
        public boolean armed;

        public PressLabel(float x, float y, Font font, String text) {
            super(x, y, font, text);
        }

        @Override
        public boolean onAreaTouched(input.TouchEvent event) {
            // Same press rules as PressSprite: armed on down, dropped on sliding off, and acting
            // on a lift while armed.
            if (event.action == input.TouchEvent.ACTION_DOWN && !GameState.tutorialDone) {
                armed = true;
                setScale(1.1F);
            } else if (event.action == input.TouchEvent.ACTION_MOVE && armed && !contains(event.x, event.y)) {
                armed = false;
                setScale(1.0F);
            } else if (event.action == input.TouchEvent.ACTION_UP && armed) {
                armed = false;
                setScale(1.0F);
                onPressed();
            }
            return true;
        }

        public abstract void onPressed();
    }

    /**
     * The intro's buttons: the screen takes no touch while the title and the buttons fade out,
     * then next runs (StoragePermissionListener opens the file browser on the device's storage,
     * ExitToMenuHandler on the SD card); BACK (next null) leaves the maker, TransitionTask mode 2.
     */
    public final void leaveIntro(final Action.ActionListener next) {
        // No touch is taken during the fade; whatever opens next registers its own.
        scene.clearTouchAreas();
        for (int i = 5; i < 8; i++) {
            Label2 button = buttons3.get(i);
            button.addAction(new ActionSequence(new ColorAnimation(0.5F, button.red, 0.0F, button.green, 0.0F, button.blue, 0.0F), new AlphaAnimation(0.5F, 1.0F, 0.0F)));
        }
        sprites.get(41).addAction(new Sequence(new Action.ActionListener() {
            @Override
            public void onActionFinished(ActionEvent event, Object value) {
                hide(sprites.get(41));
                for (int i = 5; i < 8; i++) {
                    hide(buttons3.get(i));
                }
                if (next == null) {
                    runStep(2);
                } else {
                    next.onActionFinished(event, value);
                }
            }

            @Override
            public void onActionStarted(ActionEvent event, Object value) {
            }
        }, new ActionSequence(new ColorAnimation(0.5F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F), new AlphaAnimation(0.5F, 1.0F, 0.0F))));
    }

    /**
     * A keypad key: a digit or "." is added to the BPM (at most six characters, one point), "<"
     * takes the last character back. The BPM stays centred on its field as stage 4 placed it.
     */
    public final void typeBpm(String key) {
        Label bpm = labels.get(4);
        String text = bpm.text;
        // Example: "12" then "." gives "12."; a second "." is ignored; "120.55" is six characters,
        // so further keys are ignored; "<" on an empty text leaves it empty.
        if (key.equals("<")) {
            text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
        } else if (text.length() < 6 && !(key.equals(".") && (text.isEmpty() || text.contains(".")))) {
            text = text + key;
        }
        bpm.setText(text);
        bpm.setPosition(LayoutMath.offsetFromCenter(bpm.width, 2.0F, sprites.get(43).x + sprites.get(43).width / 2.0F, 3.0F), bpm.y);
        bpm.setScaleCenter(bpm.width / 2.0F, bpm.height / 2.0F);
        bpm.setScale(1.4F);
        ((BBVMgame) host).playSound(0);
    }

    /**
     * OK on the keypad: a BPM above 0 is taken; the screen takes no touch while the button
     * answers, then ScreenThreeHandler reads the BPM and lays the timeline out (runStep(3)).
     */
    public final void confirmBpm(Sprite ok) {
        String text = labels.get(4).text;
        // "." alone would make parseDouble throw, so it is refused along with the empty text.
        // "12." parses as 12 and is taken, while "0" and "0.0" are refused.
        if (text.isEmpty() || text.equals(".") || Double.parseDouble(text) <= 0.0) {
            return;
        }
        scene.clearTouchAreas();
        ok.addAction(new Sequence(new ScreenThreeHandler(new ScreenThreeHolder()), new Tween(0.2F, 1.1F, 1.0F)));
    }

    /**
     * The menu panel's items (stage 9), once the panel is closed: SAVE writes the chart to
     * temp/makercache and has the level named (MakerCacheCallback), EXPORT and IMPORT open their
     * activities, STATS shows the counts, BPM goes back to the keypad with the chart kept
     * (ResultCallback; locked, so that runStep(3) keeps the cells), UNDO and REDO step through the
     * history, EXIT leaves the maker (TransitionTask mode 1).
     */
    public final void menu(int item, Label2 button) {
        // Every item first closes the menu and the history panel.
        clear(this);
        hideHistory();
        if (item == 0) {
            button.addAction(new Sequence(new MakerCacheCallback(new MakerCacheOwner()), new Tween(0.2F, 1.1F, 1.0F)));
        } else if (item == 1) {
            ((BBVMgame) host).openActivity(2);
        } else if (item == 2) {
            ((BBVMgame) host).openActivity(1);
        } else if (item == 3) {
            showStats();
        } else if (item == 4) {
            scene.clearTouchAreas();
            locked = true;
            // The field starts from the current BPM, so OK keeps that BPM unless it is edited.
            labels.get(4).setText(String.valueOf(GameState.timerValue));
            button.addAction(new Sequence(new ResultCallback(new GameSceneCallback(this)), new Tween(0.2F, 1.1F, 1.0F)));
        } else if (item == 5 || item == 6) {
            history(item == 5 ? -1 : 1);
        } else {
            scene.clearTouchAreas();
            runStep(1);
        }
    }

    /**
     * UNDO (-1) and REDO (1): the snapshot before or after the current one becomes the chart; the
     * history panel's arrows, while it shows, take the colours of what is left to step to.
     */
    public final void history(int delta) {
        // Example: at frameIndex 0, undo asks for -1, which is out of range, so the chart stays as
        // it is.
        int frame = frameIndex + delta;
        if (frame >= 0 && frame < groups.size()) {
            frameIndex = frame;
            restore(groups.get(frame));
        }
        // The arrows are recoloured only while the history panel (77) shows, whether or not a step
        // was taken.
        if (sprites.get(77).visible) {
            new ButtonStateUpdater(new LevelSceneRef(this)).onActionFinished(null, null);
        }
    }

    /** The history panel (sprites 77, 78, the lock 83 and buttons3 0 to 4) closes with the menu. */
    public final void hideHistory() {
        for (Actor part : new Actor[]{sprites.get(77), sprites.get(78), sprites.get(83), buttons3.get(0), buttons3.get(1), buttons3.get(2), buttons3.get(3), buttons3.get(4)}) {
            part.visible = false;
        }
    }

    /** A history snapshot (saveHistory) becomes the chart again, and the board is redrawn. */
    public final void restore(ArrayList<BoardTile> snapshot) {
        // Ranges are rebuilt only from the snapshot, and records it lacks keep their data, so a
        // snapshot must hold every cell, as saveHistory(attempts + 1) does.
        dragSources.clear();
        for (BoardTile tile : snapshot) {
            cellData.setEvent(tile.index, tile.button, tile.duration, tile.hitCount, tile.pressure);
            if (tile.dragSource != null) {
                dragSources.put(tile.index + 1, tile.dragSource);
            }
            // Emptied cells are hidden here; update(0) redraws the rest around the step.
            if (tile.button == -1 && board.isCellShown(tile.index)) {
                board.hideCell(tile.index);
            }
        }
        colorBars();
        update(0);
    }

    /**
     * One of the chosen cell's kinds (the buttons around marker 73, laid out by layoutSlots):
     * the current step's note becomes a tap, a press of one beat, a hit of four or the start of a
     * drag on that cell, or it is removed. The history records the chart, and the board is
     * redrawn and takes the grid's touches again (showIntro).
     */
    public final void placeNote(int kind) {
        // cell is the record of the current step; the button is the marker 73's cell.
        int cell = GameState.stepCount - 1;
        int button = ((Scroller) sprites.get(73)).getTileIndex();
        if (kind == 0) {
            cellData.setEvent(cell, button, 0L, 0, 0.0);
        } else if (kind == 1) {
            // A press lasts one beat: four 15-unit steps, converted to seconds. At timerBase 0.12
            // that is 60 / 0.12 / 1000 = 0.5 s, which update turns back into 0.5 * 1000 * 0.12 /
            // 15 = 4 steps.
            cellData.setPress(cell, button, 4 * 15.0 / GameState.timerBase / 1000.0);
        } else if (kind == 2) {
            cellData.setHit(cell, button, 4);
        } else if (kind == 3) {
            // A drag starts with no step: drawn at once, it shows its arrows (highlightMoves
            // through the board), and its range on the timeline is its own step until the arrows
            // add to it. update would take a drag with no step for one left behind.
            cellData.setDrag(cell, button, 0L);
            Sprite on = sprites.get(button);
            board.showCell(cell, button, on.x + on.width / 2.0F, on.y + on.height / 2.0F, 1, new Callback(button, toDigitArray(0L)), 0, 1.0F);
            dragSources.put(GameState.stepCount, new int[]{GameState.stepCount, GameState.stepCount, 2});
            showIntro(this);
            colorBars();
            saveHistory(attempts + 1);
            return;
        } else {
            // Removal empties the record, drops the step's range, and hides the cell and the
            // arrows.
            cellData.reset(cell);
            dragSources.remove(GameState.stepCount);
            board.hideCell(cell);
            resetBars();
        }
        // The kinds close, then the board is redrawn, the bars recoloured and the edit recorded.
        showIntro(this);
        update(0);
        colorBars();
        saveHistory(attempts + 1);
    }

    /**
     * A tapped cell: if one of the current drag's arrows (sprites 68 to 71, which the drawn drag
     * shows through highlightMoves) points at it, the drag goes on to it; otherwise the cell
     * offers its kinds of note (layoutSlots).
     */
    public final void chooseCell(int cell) {
        int step = GameState.stepCount - 1;
        // A tap can continue a drag only when the current step holds one.
        if ("drag".equals(cellData.getEventName(step))) {
            int end = cellData.getButton(step);
            // end is where the drag now stands: its button plus each move's offset. Example:
            // button 10 with moves 34 reaches 10 + 1 + 8 = 19, so a tap on cell 27 while the down
            // arrow shows continues it.
            for (int move : toDigitArray(cellData.getDuration(step))) {
                end += MOVES[move];
            }
            for (int direction = 1; direction < 5; direction++) {
                if (sprites.get(67 + direction).visible && end + MOVES[direction] == cell) {
                    addMove(direction);
                    return;
                }
            }
        }
        layoutSlots(cell);
    }

    // What a drag's step adds to its cell: 1 left, 2 up, 3 right, 4 down (0 stays).
    public static final int[] MOVES = {0, -1, -8, 1, 8};

    /**
     * One more step left, up, right or down is added to the current step's drag, whose range on
     * the timeline grows with it; the redrawn drag shows its arrows from the cell it now reaches.
     */
    public final void addMove(int direction) {
        int cell = GameState.stepCount - 1;
        // A move adds one more decimal digit: moves 34 and a right move (3) give 343, whose range
        // covers 3 * 2 = 6 steps, from step to step + 5. highlightMoves shows arrows only below 9
        // digits, so a number stays at 9 digits or fewer and fits in a long.
        long moves = cellData.getDuration(cell) * 10 + direction;
        cellData.setDrag(cell, cellData.getButton(cell), moves);
        dragSources.put(GameState.stepCount, new int[]{GameState.stepCount, String.valueOf(moves).length() * 2 + GameState.stepCount - 1, 2});
        resetBars();
        update(0);
        colorBars();
        saveHistory(attempts + 1);
    }

    /**
     * The step moves by delta within the chart, and the timeline follows: the board is redrawn
     * for the new step, and only the bars within 44 steps of it stay shown, as refresh keeps them.
     */
    public final void step(int delta) {
        // Example: with attempts 480 and step 478, a delta of 5 gives 480, and a delta of -600
        // gives 1.
        GameState.stepCount = Math.max(1, Math.min(attempts, GameState.stepCount + delta));
        resetBars();
        for (int i = 1; i < attempts; i++) {
            boolean near = Math.abs(i - GameState.stepCount) <= 44;
            bars.get(i).visible = near;
            if (i % 4 == 0 && i / 4 < beatLabels.size()) {
                beatLabels.get(i / 4).visible = near;
            }
        }
        update(0);
    }

    /**
     * The seek slider's knob (sprite 60, stage 5) follows the finger along the bar; where it is
     * let go becomes the step, and the slider closes.
     */
    public final void seek(input.TouchEvent event) {
        // The finger's x is held to the track, 25 to 1255, and mapped onto the steps. At x 640
        // with 480 steps, target is round(615 / 1230 * 480) = 240; the left end still gives step
        // 1.
        float x = Math.max(25.0F, Math.min(1255.0F, event.x));
        int target = Math.max(1, Math.round((x - 25.0F) / 1230.0F * attempts));
        sprites.get(60).setPosition(x - sprites.get(60).width / 2.0F, sprites.get(60).y);
        sprites.get(61).setPosition(x - sprites.get(61).width / 2.0F, sprites.get(61).y);
        labels.get(7).setText(String.valueOf(target));
        labels.get(7).setPosition(x - labels.get(7).width / 2.0F, labels.get(7).y);
        if (event.action == input.TouchEvent.ACTION_UP) {
            closePanel();
            step(target - GameState.stepCount);
        }
    }

    /**
     * The stats panel (sprite 81) fades in; then StatsLabelAction shows the chart's notes counted
     * by kind (StatsOwner) in labels 11 to 15 and buttons3 44, BACK, which closes it.
     */
    public final void showStats() {
        // The touch areas are cleared, so only what the stats panel registers answers.
        scene.clearTouchAreas();
        sprites.get(81).setColor(0.0F, 0.0F, 0.0F, 0.0F);
        sprites.get(81).addAction(new Sequence(new StatsLabelAction(new StatsOwner()), new ActionSequence(new ColorAnimation(0.3F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.3F, 0.0F, 1.0F))));
        sprites.get(81).visible = true;
    }

    /**
     * COPY (sprite 39): a first tap shows the copy range's handles (buttons 0 and 1) on the
     * timeline, from the current step over four steps; a second takes the range's notes
     * (pendingIndices, the cells they use in allowedIds) and turns the handles to placing them
     * (mode 1); a third pastes them where the handles stand, unless a note before that still
     * reaches into those cells (moveHandles then greys COPY), and the handles go.
     */
    public final void copy() {
        TileAnimation first = buttons.get(0);
        TileAnimation second = buttons.get(1);
        // First tap: the range starts at the current step and spans four steps, cut at the chart's
        // end, and the handles become touchable.
        if (!first.visible) {
            first.mode = 0;
            second.mode = 0;
            moveHandles(this, GameState.stepCount, Math.min(attempts, GameState.stepCount + 3));
            first.visible = true;
            second.visible = true;
            sprites.get(62).visible = true;
            scene.registerTouchArea(first);
            scene.registerTouchArea(second);
        } else if (first.mode == 0) {
            // Second tap: the range's steps and the buttons its notes use are taken, and the
            // handles switch to moving the whole range.
            pendingIndices.clear();
            allowedIds.clear();
            for (int step = first.track; step <= second.track; step++) {
                pendingIndices.add(step);
                if (cellData.getButton(step - 1) != -1) {
                    allowedIds.add(cellData.getButton(step - 1));
                }
            }
            first.mode = 1;
            second.mode = 1;
            moveHandles(this, first.track, second.track);
        } else if (sprites.get(39).red == 1.0F) {
            // The copied cells are read before any is written, since the two ranges may overlap.
            int shift = first.track - pendingIndices.get(0);
            // Example: steps 20 to 23 copied with the first handle moved to 40 give shift 20, so
            // records 19 to 22 are written into records 39 to 42, with their ranges moved by 20.
            ArrayList<BoardTile> copied = new ArrayList<>();
            for (int step : pendingIndices) {
                int[] source = dragSources.get(step);
                copied.add(new BoardTile(step + shift - 1, cellData.getButton(step - 1), cellData.getDuration(step - 1), cellData.getPressure(step - 1),
                        cellData.getHitCount(step - 1), source == null ? null : new int[]{source[0] + shift, source[1] + shift, source[2]}));
            }
            for (BoardTile tile : copied) {
                if (board.isCellShown(tile.index)) {
                    board.hideCell(tile.index);
                }
                cellData.setEvent(tile.index, tile.button, tile.duration, tile.hitCount, tile.pressure);
                // An old range on a target step is removed even when the copied step had none.
                dragSources.remove(tile.index + 1);
                if (tile.dragSource != null) {
                    dragSources.put(tile.index + 1, tile.dragSource);
                }
            }
            pendingIndices.clear();
            allowedIds.clear();
            // The handles and the fill hide and stop answering, so the next tap on COPY starts a
            // new range.
            for (Actor part : new Actor[]{first, second, sprites.get(62)}) {
                part.visible = false;
                scene.unregisterTouchArea(part);
            }
            colorBars();
            update(0);
            saveHistory(attempts + 1);
        }
    }

    /**
     * A copy range handle follows the finger from bar to bar: while the range is chosen (mode 0)
     * each end moves on its own, the first never past the second; while the copy is placed (mode
     * 1) the whole range moves with it.
     */
    public final void dragHandle(int end, float x) {
        int first = buttons.get(0).track;
        int second = buttons.get(1).track;
        // The finger's x becomes a bar. With the strip at x -359 and bar 1 at 641, x 700 gives
        // round(418 / 15) + 1 = 29, which is then kept within 1 to attempts.
        int bar = Math.max(1, Math.min(attempts, Math.round((x - leftChannel.x - bars.get(1).x) / 15.0F) + 1));
        if (buttons.get(0).mode == 1) {
            // Placing keeps the range's length and keeps its end on the chart: with handles at 20
            // and 23 and attempts 480, the first handle can go no further than 477.
            bar = Math.min(bar, attempts - (second - first));
            moveHandles(this, bar, bar + second - first);
        } else if (end == 0) {
            moveHandles(this, Math.min(bar, second), second);
        } else {
            moveHandles(this, first, Math.max(bar, first));
        }
    }

    /**
     * PREVIEW: the chart plays with the song from GameState.phase, its start. SongScroller counts
     * the strip in to it (a tick a millisecond), starts the video and fires the notes due before
     * it; NoteScroller then scrolls the strip with the video and fires the notes from the current
     * step on. The screen takes only the catcher's touch, which stops it.
     */
    public final void preview() {
        scene.clearTouchAreas();
        scene.registerTouchArea(buttons2.get(0));
        dragging = true;
        // The editor's notes go (TaskRunner kind 5, the maker's stop), so that the board plays
        // them anew.
        animator.post(new animation.TaskRunner(new EditorStopEvent(), 5));
        videoView.seekTo(GameState.phase);
        // SongScroller repeats every 0.001 seconds. Both handlers live on the strip, so
        // stopPreview clears them together.
        leftChannel.registerUpdateHandler(new DelayedCall(0.001F, true, new SongScroller(this)));
        leftChannel.registerUpdateHandler(new NoteScroller(this));
    }

    /**
     * A tap while the preview plays: the song and the strip stop, and refresh brings the editor
     * back at the step it was on.
     */
    public final void stopPreview() {
        // The song pauses where it is; refresh then seeks it back to the chart start.
        videoView.pause();
        leftChannel.clearUpdateHandlers();
        scene.unregisterTouchArea(buttons2.get(0));
        // refresh resets the strip, which shows all it holds and puts it where it was made: the
        // copy range's handles and fill keep what they showed, and where.
        boolean copying = buttons.get(0).visible;
        refresh();
        for (Actor part : new Actor[]{buttons.get(0), buttons.get(1), sprites.get(62)}) {
            part.visible = copying;
        }
        if (copying) {
            moveHandles(this, buttons.get(0).track, buttons.get(1).track);
        }
        // Cleared after refresh, whose restoring branch runs only while dragging is true.
        dragging = false;
    }

    /**
     * A tap on the catcher under a panel closes it: the chosen cell's kinds (showIntro), the
     * menu (clear), the stats or the seek slider; the grid takes touches again.
     */
    public final void closePanel() {
        // One catcher serves every panel, so the order matters: a preview first, then the kinds,
        // then the menu, and otherwise the stats and the slider.
        if (dragging) {
            stopPreview();
            return;
        }
        if (sprites.get(73).visible) {
            showIntro(this);
            return;
        }
        if (sprites.get(76).visible) {
            clear(this);
            hideHistory();
            return;
        }
        sprites.get(81).visible = false;
        buttons3.get(43).visible = false;
        buttons3.get(44).visible = false;
        for (int i = 11; i < 16; i++) {
            labels.get(i).visible = false;
        }
        for (int i = 59; i < 62; i++) {
            sprites.get(i).visible = false;
        }
        labels.get(7).visible = false;
        clear(this);
    }

    public final void resetBars()
    {
        // The four arrows are reset, hidden and left enabled; the pulse 72 is hidden without a
        // reset.
        sprites.get(68).reset();
        sprites.get(68).visible = false;
        sprites.get(68).enabled = true;
        sprites.get(69).reset();
        sprites.get(69).visible = false;
        sprites.get(69).enabled = true;
        sprites.get(70).reset();
        sprites.get(70).visible = false;
        sprites.get(70).enabled = true;
        sprites.get(71).reset();
        sprites.get(71).visible = false;
        sprites.get(71).enabled = true;
        sprites.get(72).visible = false;
        sprites.get(72).enabled = true;
    }

    /**
     * Reads the current step's bar colour back to the kind colorBars gave it. It returns 1 for a
     * press start or body (green) or a hit start (red), 0 for white, and 2 for anything else, such
     * as blue, orange or a hit body. layoutSlots uses it to dim kinds the step cannot take.
     */
    public final int colorMode() {

        if((((bars.get(GameState.stepCount).red==0.3254f) && (bars.get(GameState.stepCount).green==1f) && (bars.get(GameState.stepCount).blue==0.3254f)))) {
            return 1;
        }
        else if((((bars.get(GameState.stepCount).red==0.2277f) && (bars.get(GameState.stepCount).green==0.7f) && (bars.get(GameState.stepCount).blue==0.2277f)))) {
            return 1;
        }
        else if((((bars.get(GameState.stepCount).red==1f) && (bars.get(GameState.stepCount).green==0.3254f) && (bars.get(GameState.stepCount).blue==0.3254f)))) {
            return 1;
        }
        else if((((bars.get(GameState.stepCount).red==1f) && (bars.get(GameState.stepCount).green==1f) && (bars.get(GameState.stepCount).blue==1f)))) {
            return 0;
        }
        else {
            return 2;
        }
    }

    /**
     * Turns the song's amplitudes into waveform strips along the timeline. The values are
     * smoothed, scaled into 0 to 255, normalised against a ceiling, squared, and stored as heights
     * from 0 to 40. They are cut into strips less than 2048 units wide and drawn into 2048 by 2048
     * atlases of up to 51 strips each. Each strip is added to noteLayer as a hidden marker, and
     * ten seconds later StateTask 0 runs.
     */
    public final void buildSpectrum(AmplitudeData b) {
        gameTimer.count = 0;
        gameTimer.times = null;
        gameTimer.types = null;
        double[] f;
        int displayWidth = b.count;
        int[] illegalFreq = b.values;
        f = new double[displayWidth];

        // three-point smoothing of the raw amplitudes
        if (displayWidth == 1)
        {
            f[0] = illegalFreq[0];
        }
        else if (displayWidth == 2)
        {
            f[0] = illegalFreq[0];
            f[1] = illegalFreq[1];
        }
        else if (displayWidth > 2)
        {
            f[0] = illegalFreq[0] / 2.0 + illegalFreq[1] / 2.0;
            for (int i = 1; i < displayWidth - 1; i++)
                f[i] = illegalFreq[i - 1] / 3.0 + illegalFreq[i] / 3.0 + illegalFreq[i + 1] / 3.0;
            f[displayWidth - 1] = illegalFreq[displayWidth - 2] / 2.0 + illegalFreq[displayWidth - 1] / 2.0;
        }

        // max starts at 1, so values all at or below 1 keep the scale at 1; a largest smoothed
        // value of 510 gives s = 0.5.
        double max = 1;
        for (int i = 0; i < displayWidth; i++)
            if (f[i] > max) max = f[i];

        double s = 1;
        double max2 = 255;
        if (max > max2) s = max2 / max;

        int[] amplitudCount = new int[256];

        max = 0;
        for (int i = 0; i < displayWidth; i++)
        {
            // Each scaled value is clamped into 0 to 255 and counted in amplitudCount for the
            // ceiling search below.
            int a = (int) (f[i] * s);
            if (a < 0) a = 0;
            if (a > 255) a = 255;

            if (a > max) max = a;
            amplitudCount[a]++;
        }

        // lower the ceiling until about one percent of the values lie above it
        int blankCount = 0;
        while (max > 2 && blankCount < displayWidth / 100)
        {
            blankCount += amplitudCount[(int) max];
            max--;
        }

        double[] v = new double[displayWidth];
        // Each value becomes x * s / r, clamped to 0 to 1 and then squared. Example: with a
        // ceiling of 200, a scaled value of 100 gives 0.5, squared 0.25, and a height of 10.
        double r = max;
        for (int i = 0; i < displayWidth; i++)
        {
            double x = f[i];
            double n = 0;
            v[i] = (x * s - n) / (r - n);
            n = 0;
            if (v[i] < n) v[i] = n;
            n = 1;
            if (v[i] > n) v[i] = n;
            v[i] *= v[i];
        }
        gameTimer.times = new double[1];

        gameTimer.count = displayWidth;
        gameTimer.times = new double[displayWidth];
        System.arraycopy(v, 0, gameTimer.times, 0, displayWidth);
        gameTimer.types = new int[gameTimer.count];

        for (int i = 0; i < gameTimer.count; i++)
        {
            gameTimer.types[i] = (int) (gameTimer.times[i] * 40);
        }

        ArrayList<Float> mLocList;
        mLocList = new ArrayList<>();
        mLocList.add(0f);

        ArrayList<ArrayList<Float>> noteList;
        noteList = new ArrayList<>();

        if (this.gameTimer.types.length > 0)
        {
            // step is the width one value takes, so all the values together span the timeline,
            // bars[0].
            float step = (this.bars.get(0).endX - this.bars.get(0).startX) / this.gameTimer.count;
            int len = gameTimer.types.length;
            noteList.add(new ArrayList<>());
            float currentPos = 0f;
            int noteIndex = 0;
            for (int i = 0; i < len; i++)
            {
                // carryX is where this value would end. Below 2048 the value joins the current
                // strip; otherwise it opens a new strip at 0, and mLocList gets that strip's
                // timeline start, the previous start plus the width the old strip had filled.
                float carryX = currentPos + step;
                if (carryX < 2048f)
                {
                    // Each value adds four floats to its strip: its start, 0, its end and its
                    // height.
                    noteList.get(noteIndex).add(currentPos);
                    noteList.get(noteIndex).add(0f);
                    noteList.get(noteIndex).add(carryX);
                    noteList.get(noteIndex).add((float) gameTimer.types[i]);
                }
                else
                {
                    // the strip is full: start a new one
                    mLocList.add(mLocList.get(mLocList.size() - 1) + currentPos);

                    noteIndex++;
                    ArrayList<Float> nl;
                    nl = new ArrayList<>();
                    nl.add(0f);
                    nl.add(0f);
                    carryX = step;
                    nl.add(carryX);
                    nl.add((float) gameTimer.types[i]);
                    noteList.add(nl);
                }
                currentPos = carryX;
                // After the last value the final width is appended, so mLocList holds one entry
                // more than there are strips.
                if (i == len - 1)
                {
                    mLocList.add(currentPos);
                }
            }

            // each 2048x2048 atlas holds up to 51 strips
            int bitmapLimit = 51;
            // Example: 60 strips need ceil(60 / 51) = 2 atlases.
            int nMaps = (int)Math.ceil(noteList.size() / (double)bitmapLimit);
            int currentList = 0;
            for (int iChunk = 0; iChunk < nMaps; iChunk++)
            {
                TextureAtlas glb = new TextureAtlas(2048, 2048, TextureFormat.DEFAULT);
                ImageData noteTex = new ImageData(2048);
                this.beatClock.stopTextures.add(glb);

                for (int iBitmap = 0; iBitmap < bitmapLimit; iBitmap++)
                {
                    // Slots past the last strip are skipped, so the final atlas may hold fewer
                    // than 51 strips.
                    if (currentList >= noteList.size()) continue;
                    TextureRegion text = Clock.loadRegion(glb, new RectDrawer(noteTex, noteList, currentList));
                    this.beatClock.stopSprites.add(text);
                    currentList++;
                }
                try
                {
                    // A failed pack is printed, and the atlas is still loaded.
                    glb.build(new PackingBuilder<>());
                }
                catch (TextureBuilder.BuildException e)
                { e.printStackTrace(); }
                this.beatClock.host.textureManager.loadTexture(glb);
            }
            if(this.beatClock.stopSprites.size()>0)
            {
                for (int i = 0; i < this.beatClock.stopSprites.size(); i++)
                {
                    Sprite marker;
                    // Strip i goes at its start offset plus 640, half grey and half transparent,
                    // and stays hidden until update or refresh shows it.
                    marker = new Sprite(mLocList.get(i) + 640f, 0f, this.beatClock.stopSprites.size() > 0? this.beatClock.stopSprites.get(i) : null);
                    marker.layer = 1;
                    marker.setColor(0.5f, 0.5f, 0.5f, 0.5f);
                    marker.visible = false;
                    marker.enabled = true;
                    this.markers.add(marker);
                    this.noteLayer.attachChild(marker);
                }
            }
            // The strip's update handlers are replaced by one that runs StateTask 0 once, after
            // ten seconds.
            this.leftChannel.clearUpdateHandlers();
            this.leftChannel.registerUpdateHandler(new DelayedCall(10f, false, new StateTask(this, 0)));
        }
    }

    public final void startAnalysis()
    {
        beatClock.unloadStopTextures();
        // The old waveform goes now, not on the next frame: the loading thread below can finish
        // first, and its markers would go with the old ones.
        new DispatchTask2(this, 1).run();
        // startTime marks in milliseconds when the load began.
        startTime = System.nanoTime() / 1000000;
        isReady = true;
        StartOnReadyHandler a;
        a = new StartOnReadyHandler(this);
        // The amplitudes load on a new thread, which is given StartOnReadyHandler.
        new Thread(new LoadTask(this, a, 0)).start();
    }

    // Centres the marker on the given slot and lays the option buttons out around it;
    // touch areas are registered again once the marker has grown in.
    public final void layoutSlots(int row) {
        // All touch areas are dropped first, so nothing on the board answers taps during the 0.5F
        // pop-in until the callback adds the marker and the enabled buttons back.
        scene.clearTouchAreas();
        // The catcher shows, transparent, so a tap beside the options closes them.
        buttons2.get(0).setIgnoreUpdate(false);
        buttons2.get(0).setColor(0.0F, 0.0F, 0.0F, 0.0F);
        buttons2.get(0).setVisible(true);

        sprites.get(73).setIgnoreUpdate(false);
        ((Scroller) sprites.get(73)).setTileIndex(row);
        sprites.get(73).setScale(0.0F);
        sprites.get(73).setPosition(
                EntityUtils.centerX(sprites.get(row), 2.0F, sprites.get(row).getX()) - sprites.get(73).getWidth() / 2.0F,
                StringUtils.centerY(sprites.get(row), 2.0F, sprites.get(row).getY()) - sprites.get(73).getHeight() / 2.0F);
        sprites.get(73).addAction(new Sequence(new Action.ActionListener() {
            @Override
            public final void onActionStarted(ActionEvent event, Object data) {
            }

            @Override
            public final void onActionFinished(ActionEvent event, Object data) {
                // Each area is checked before it is added because several calls can leave more
                // than one pop-in callback pending. Every pending callback still runs, and without
                // the check a second one would register the same area twice.
                if (!GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons2.get(0))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons2.get(0));
                }

                if (!GameBoard.this.scene.touchAreas.contains(GameBoard.this.sprites.get(73))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.sprites.get(73));
                }

                // Only a button whose red channel is exactly 1.0F when the pop-in ends is made
                // touchable, so the 0.3F dimming below is what keeps disabled options inert. A new
                // "enabled" tint must keep red at 1.0F, and a new "disabled" tint must not.
                if (GameBoard.this.buttons.get(2).red == 1.0F && !GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons.get(2))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons.get(2));
                }

                if (GameBoard.this.buttons.get(3).red == 1.0F && !GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons.get(3))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons.get(3));
                }

                if (GameBoard.this.buttons.get(4).red == 1.0F && !GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons.get(4))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons.get(4));
                }

                if (GameBoard.this.buttons.get(5).red == 1.0F && !GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons.get(5))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons.get(5));
                }

                if (GameBoard.this.buttons.get(6).red == 1.0F && !GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons.get(6))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons.get(6));
                }

            }
        }, new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance())));
        sprites.get(73).setVisible(true);
        buttons.get(2).setIgnoreUpdate(false);
        // Tap (2) is dimmed when the current step is empty and its bar has colorMode 2, or when
        // isBlocked finds the cell taken from the next step on (offset 0).
        if (cellData.getButton(GameState.stepCount - 1) == -1 && colorMode() > 1 || isBlocked(0, row, 0)) {
            buttons.get(2).setColor(0.3F, 0.3F, 0.3F);
        } else {
            buttons.get(2).setColor(1.0F, 1.0F, 1.0F);
        }

        // Each button starts at scale 0 and gets the same 0.5F tween as the marker, so all of them
        // finish appearing together with the callback.
        buttons.get(2).setScale(0.0F);
        // The corners 0, 7, 24 and 31 and the side cells 8, 15, 16 and 23 each get their own
        // places; every other cell puts tap just left of the marker.
        if (row == 0) {
            buttons.get(2).setPosition(
                    sprites.get(73).getX() + sprites.get(73).getWidth(),
                    StringUtils.centerY(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(2).getHeight() / 2.0F);
        } else if (row == 7) {
            buttons.get(2).setPosition(
                    sprites.get(73).getX() - buttons.get(2).getWidth() * 2.0F,
                    StringUtils.centerY(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(2).getHeight() / 2.0F);
        } else if (row == 24) {
            buttons.get(2).setPosition(
                    sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(2).getWidth(),
                    sprites.get(73).getY() - 78.0F);
        } else if (row == 31) {
            buttons.get(2).setPosition(
                    sprites.get(73).getX() - 78.0F - buttons.get(2).getWidth(),
                    sprites.get(73).getY() - 78.0F);
        } else if (row != 8 && row != 15 && row != 16 && row != 23) {
            buttons.get(2).setPosition(
                    sprites.get(73).getX() - buttons.get(2).getWidth(),
                    StringUtils.centerY(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(2).getHeight() / 2.0F);
        } else {
            buttons.get(2).setPosition(
                    EntityUtils.centerX(sprites.get(73), 2.0F, sprites.get(73).getX()) - buttons.get(2).getWidth() / 2.0F,
                    sprites.get(73).getY() - buttons.get(2).getHeight());
        }

        buttons.get(2).addAction(new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance()));
        buttons.get(2).setVisible(true);
        buttons.get(3).setIgnoreUpdate(false);
        // Press (3) and hit (4) are dimmed by the same rule for an empty step, or when the cell is
        // blocked one step ahead (offset 1).
        if (cellData.getButton(GameState.stepCount - 1) == -1 && colorMode() > 1) {
            buttons.get(3).setColor(0.3F, 0.3F, 0.3F);
        } else if (isBlocked(1, row, 0)) {
            buttons.get(3).setColor(0.3F, 0.3F, 0.3F);
        } else {
            buttons.get(3).setColor(1.0F, 1.0F, 1.0F);
        }

        buttons.get(3).setScale(0.0F);
        if (row != 0 && row != 7 && row != 24 && row != 31) {
            if (row != 8 && row != 16) {
                if (row != 15 && row != 23) {
                    if (row >= 1 && row <= 6) {
                        buttons.get(3).setPosition(
                                sprites.get(73).getX() - 78.0F,
                                sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(3).getHeight());
                    } else {
                        buttons.get(3).setPosition(
                                sprites.get(73).getX() - 78.0F,
                                sprites.get(73).getY() - 78.0F);
                    }
                } else {
                    buttons.get(3).setPosition(
                            sprites.get(73).getX() - 78.0F,
                            sprites.get(73).getY() - 78.0F);
                }
            } else {
                buttons.get(3).setPosition(
                        sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(3).getWidth(),
                        sprites.get(73).getY() - 78.0F);
            }
        } else {
            buttons.get(3).setPosition(
                    buttons.get(2).getX() + buttons.get(2).getWidth(),
                    buttons.get(2).getY());
        }

        buttons.get(3).addAction(new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance()));
        buttons.get(3).setVisible(true);
        buttons.get(4).setIgnoreUpdate(false);
        if (cellData.getButton(GameState.stepCount - 1) == -1 && colorMode() > 1) {
            buttons.get(4).setColor(0.3F, 0.3F, 0.3F);
        } else if (isBlocked(1, row, 0)) {
            buttons.get(4).setColor(0.3F, 0.3F, 0.3F);
        } else {
            buttons.get(4).setColor(1.0F, 1.0F, 1.0F);
        }

        buttons.get(4).setScale(0.0F);
        if (row == 0) {
            buttons.get(4).setPosition(
                    sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(4).getWidth(),
                    sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(4).getHeight());
        } else if (row == 7) {
            buttons.get(4).setPosition(
                    sprites.get(73).getX() - 78.0F - buttons.get(4).getWidth(),
                    sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(4).getHeight());
        } else if (row == 24) {
            buttons.get(4).setPosition(
                    sprites.get(73).getX() + sprites.get(73).getWidth(),
                    StringUtils.centerY(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(4).getHeight() / 2.0F);
        } else if (row == 31) {
            buttons.get(4).setPosition(
                    sprites.get(73).getX() - buttons.get(4).getWidth() * 2.0F,
                    StringUtils.centerY(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(4).getHeight() / 2.0F);
        } else if (row != 8 && row != 16) {
            if (row != 15 && row != 23) {
                if (row >= 1 && row <= 6) {
                    buttons.get(4).setPosition(
                            EntityUtils.centerX(sprites.get(73), 2.0F, sprites.get(73).getX()) - buttons.get(4).getWidth() / 2.0F,
                            sprites.get(73).getY() + sprites.get(73).getHeight());
                } else {
                    buttons.get(4).setPosition(
                            EntityUtils.centerX(sprites.get(73), 2.0F, sprites.get(73).getX()) - buttons.get(4).getWidth() / 2.0F,
                            sprites.get(73).getY() - buttons.get(4).getHeight());
                }
            } else {
                buttons.get(4).setPosition(
                        sprites.get(73).getX() - buttons.get(4).getWidth(),
                        StringUtils.centerY(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(4).getHeight() / 2.0F);
            }
        } else {
            buttons.get(4).setPosition(
                    sprites.get(73).getX() + sprites.get(73).getWidth(),
                    StringUtils.centerY(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(4).getHeight() / 2.0F);
        }

        buttons.get(4).addAction(new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance()));
        buttons.get(4).setVisible(true);
        buttons.get(5).setIgnoreUpdate(false);
        // Drag (5) is dimmed on an empty step whose bar is not white, or on an empty step followed
        // by three or fewer steps. Otherwise isBlocked in mode 1, which skips the any-note check,
        // decides.
        if (cellData.getButton(GameState.stepCount - 1) == -1 && (colorMode() != 0 || GameState.stepCount + 3 >= attempts)) {
            buttons.get(5).setColor(0.3F, 0.3F, 0.3F);
        } else if (isBlocked(0, row, 1)) {
            buttons.get(5).setColor(0.3F, 0.3F, 0.3F);
        } else {
            buttons.get(5).setColor(1.0F, 1.0F, 1.0F);
        }

        buttons.get(5).setScale(0.0F);
        if (row != 0 && row != 7 && row != 24 && row != 31) {
            if (row != 8 && row != 16) {
                if (row != 15 && row != 23) {
                    if (row >= 1 && row <= 6) {
                        buttons.get(5).setPosition(
                                sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(5).getWidth(),
                                sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(5).getHeight());
                    } else {
                        buttons.get(5).setPosition(
                                sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(5).getWidth(),
                                sprites.get(73).getY() - 78.0F);
                    }
                } else {
                    buttons.get(5).setPosition(
                            sprites.get(73).getX() - 78.0F,
                            sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(5).getHeight());
                }
            } else {
                buttons.get(5).setPosition(
                        sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(5).getWidth(),
                        sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(5).getHeight());
            }
        } else {
            buttons.get(5).setPosition(
                    buttons.get(4).getX() + buttons.get(4).getWidth(),
                    buttons.get(4).getY());
        }

        buttons.get(5).addAction(new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance()));
        buttons.get(5).setVisible(true);
        buttons.get(6).setIgnoreUpdate(false);
        // Removal (6) is bright only when the current step's note sits on this cell.
        if (cellData.getButton(GameState.stepCount - 1) == row) {
            buttons.get(6).setColor(1.0F, 1.0F, 1.0F);
        } else {
            buttons.get(6).setColor(0.3F, 0.3F, 0.3F);
        }

        buttons.get(6).setScale(0.0F);
        if (row != 0 && row != 7 && row != 8 && row != 15 && row != 16 && row != 23) {
            if (row != 24 && row != 31) {
                buttons.get(6).setPosition(
                        sprites.get(73).getX() + sprites.get(73).getWidth(),
                        StringUtils.centerY(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(6).getHeight() / 2.0F);
            } else {
                buttons.get(6).setPosition(
                        EntityUtils.centerX(sprites.get(73), 2.0F, sprites.get(73).getX()) - buttons.get(6).getWidth() / 2.0F,
                        sprites.get(73).getY() - buttons.get(6).getHeight());
            }
        } else {
            buttons.get(6).setPosition(
                    EntityUtils.centerX(sprites.get(73), 2.0F, sprites.get(73).getX()) - buttons.get(6).getWidth() / 2.0F,
                    sprites.get(73).getY() + sprites.get(73).getHeight());
        }

        buttons.get(6).addAction(new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance()));
        buttons.get(6).setVisible(true);
    }

    public final void applyPlaybackSpeed() {
        PlaybackParams params;
        // The player's existing params are reused when it has them, so only the speed changes; the
        // board is given the same speed.
        if (mediaPlayer.getPlaybackParams() != null) {
            params = mediaPlayer.getPlaybackParams();
        } else {
            params = new PlaybackParams();
        }

        params.setSpeed(playbackSpeed);
        mediaPlayer.setPlaybackParams(params);
        board.speed = playbackSpeed;
    }

    /**
     * Redraws the editor for GameState.stepCount. It always places the counter, scrolls the strip
     * and shows the waveform strips around the step. When timings is 0 and the step is not 0, it
     * also redraws the board: the previous step's note in full by its kind, earlier notes still
     * reaching the step (their length plus columnCount) at 0.4, later notes within rightReach at
     * 0.4, and the rest hidden.
     */
    public final void update(int timings) {
        // Step counter label, placed left of sprite 32 and scaled around its right edge.
        labels.get(0).setText(String.valueOf(GameState.stepCount));
        labels.get(0).setPosition(EntityUtils.centerX(sprites.get(0x20), (float) 2.0, sprites.get(0x20).getX()) - labels.get(0).getWidth() - (float) 0xf, labels.get(0).getY());
        labels.get(0).setScaleCenter(labels.get(0).getWidth(), labels.get(0).getHeight() / (float) 2.0);
        labels.get(0).setScale((float) (0.8));

        // Scroll the track so that the current step's bar sits at x = 640.
        leftChannel.setPosition(640.0F - bars.get(GameState.stepCount).getX() + 1.0F, 0.0F);

        // Keep the markers near the visible window active, pause the ones two pages away.
        if ((int) (Math.abs(leftChannel.getX()) / 0x800) < this.markers.size()) {
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800)).setIgnoreUpdate(false);
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800)).setVisible(true);
        }
        if ((int) (Math.abs(leftChannel.getX()) / 0x800) + 1 >= 0 && (int) (Math.abs(leftChannel.getX()) / 0x800) + 1 < this.markers.size()) {
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) + 1).setIgnoreUpdate(false);
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) + 1).setVisible(true);
        }
        if ((int) (Math.abs(leftChannel.getX()) / 0x800) + 2 >= 0 && (int) (Math.abs(leftChannel.getX()) / 0x800) + 2 < this.markers.size()) {
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) + 2).setVisible(false);
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) + 2).setIgnoreUpdate(true);
        }
        if ((int) (Math.abs(leftChannel.getX()) / 0x800) - 1 >= 0 && (int) (Math.abs(leftChannel.getX()) / 0x800) - 1 < this.markers.size()) {
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) - 1).setIgnoreUpdate(false);
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) - 1).setVisible(true);
        }
        if ((int) (Math.abs(leftChannel.getX()) / 0x800) - 2 >= 0 && (int) (Math.abs(leftChannel.getX()) / 0x800) - 2 < this.markers.size()) {
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) - 2).setVisible(false);
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) - 2).setIgnoreUpdate(true);
        }

        // Example: update(1) only places the counter, the strip and the waveform strips.
        if (GameState.stepCount != 0 && timings == 0) {
            if (cellData.getSpriteIndex(GameState.stepCount - 1) != -1) {
                // A hold ends at holdSteps + step - 1; for example, 4 steps at step 10 end on bar
                // 13. The end marker goes there unless a copy handle is held.
                if (cellData.getHoldSteps(GameState.stepCount - 1) != 0) {
                    // Hold cell on the previous step.
                    board.showCell(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1),
                            EntityUtils.centerX((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    sprites.get(cellData.getSpriteIndex(GameState.stepCount - 1)).getX()),
                            StringUtils.centerY((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).getY()),
                            2, null, cellData.getHoldSteps(GameState.stepCount - 1), 1.0F);
                    ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites))
                            .setUserData(cellData.getHoldSteps(GameState.stepCount - 1) + GameState.stepCount - 1);
                    if (!buttons.get(0).isPressed() && !buttons.get(1).isPressed()) {
                        // Show the hit marker over the bar where the hold ends.
                        sprites.get(65).setIgnoreUpdate(false);
                        sprites.get(65).setUserData(cellData.getHoldSteps(GameState.stepCount - 1) + GameState.stepCount - 1);
                        float cellX = bars.get(cellData.getHoldSteps(GameState.stepCount - 1) + (GameState.stepCount - 1)).getX();
                        sprites.get(65).setPosition(bars.get(cellData.getHoldSteps(GameState.stepCount - 1) + (GameState.stepCount - 1)).getWidth() / 2.0F
                                + cellX - sprites.get(65).getWidth() / 2.0F, sprites.get(65).getY());
                        sprites.get(65).setVisible(true);
                        sprites.get(66).setIgnoreUpdate(false);
                        sprites.get(66).setPosition(sprites.get(65).getX(), sprites.get(66).getY());
                        sprites.get(66).setColor(1.0F, 0.3254F, 0.3254F);
                        sprites.get(66).setUserData("hit");
                        sprites.get(66).setVisible(true);
                        ((BBVMgame) host).signal(2);
                        // The end marker joins the scene only when missing, so redrawing never
                        // attaches it twice.
                        if (!scene.getChildren().contains(sprites.get(65))) {
                            scene.addChild(sprites.get(65));
                        }
                    }
                    this.resetBars();
                } else if (cellData.getSpriteIndex(GameState.stepCount - 1) != -1 && cellData.getMoves(GameState.stepCount - 1) != 0L) {
                    // Move cell: follow the digits 1-4 (left, up, right, down on an 8-wide grid).
                    int target = cellData.getSpriteIndex(GameState.stepCount - 1);
                    // Example: button 10 with moves 34 ends at cell 19. The cell's user data
                    // becomes the range end, digits * 2 + step - 1.
                    for (int move : toDigitArray(cellData.getMoves(GameState.stepCount - 1))) {
                        if (move == 1) {
                            target--;
                        } else if (move == 2) {
                            target -= 8;
                        } else if (move == 3) {
                            target++;
                        } else if (move == 4) {
                            target += 8;
                        }
                    }
                    board.showCell(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1),
                            EntityUtils.centerX((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).getX()),
                            StringUtils.centerY((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).getY()),
                            1, new Callback(target, toDigitArray(cellData.getMoves(GameState.stepCount - 1))), 0, 1.0F);
                    ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites))
                            .setUserData(String.valueOf(cellData.getMoves(GameState.stepCount - 1)).length() * 2 + GameState.stepCount - 1);
                    scene.unregisterTouchArea(sprites.get(65));
                    sprites.get(65).setVisible(false);
                    sprites.get(65).setUserData(null);
                    sprites.get(65).setIgnoreUpdate(true);
                    sprites.get(66).setUserData(null);
                    sprites.get(66).setVisible(false);
                    sprites.get(66).setIgnoreUpdate(true);
                } else if (cellData.getPressure(GameState.stepCount - 1) == 0.0) {
                    if (cellData.getSpriteIndex(GameState.stepCount - 1) != -1
                            && "drag".equals(board.getCellType(GameState.stepCount - 1))
                            && cellData.getMoves(GameState.stepCount - 1) == 0L) {
                        // Start of a drag: register it and widen the bar.
                        cellData.setEntry(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1), 0L);
                        board.showCell(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1),
                                EntityUtils.centerX((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                        ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).getX()),
                                StringUtils.centerY((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                        ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).getY()),
                                1, new Callback(cellData.getSpriteIndex(GameState.stepCount - 1), toDigitArray(cellData.getMoves(GameState.stepCount - 1))),
                                0, 1.0F);
                        ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).setUserData(GameState.stepCount);
                        bars.get(GameState.stepCount).setPoints(bars.get(GameState.stepCount).getX(), bars.get(GameState.stepCount).getY(),
                                bars.get(GameState.stepCount).getHeight(), 48.0F);
                        dragSources.put(GameState.stepCount, new int[] {GameState.stepCount, GameState.stepCount, 2});
                        colorBars();
                    } else {
                        board.showCell(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1),
                                EntityUtils.centerX((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                        ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).getX()),
                                StringUtils.centerY((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                        ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).getY()),
                                0, null, 0, 1.0F);
                        ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).setUserData(GameState.stepCount);
                        scene.unregisterTouchArea(sprites.get(65));
                        sprites.get(65).setVisible(false);
                        sprites.get(65).setUserData(null);
                        sprites.get(65).setIgnoreUpdate(true);
                        sprites.get(66).setUserData(null);
                        sprites.get(66).setVisible(false);
                        sprites.get(66).setIgnoreUpdate(true);
                        this.resetBars();
                    }
                } else {
                    // Timed cell: the duration in seconds is converted to steps.
                    board.showCell(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1),
                            EntityUtils.centerX((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).getX()),
                            StringUtils.centerY((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites)).getY()),
                            3, null, 0, 1.0F);
                    ((Sprite) LayoutUtil.getOffsetItem(GameState.stepCount, 1, cellData, sprites))
                            .setUserData(GameState.stepCount + (int) (cellData.getPressure(GameState.stepCount - 1) * 1000.0 * GameState.timerBase / 15.0));
                    // The press's end bar is step - 1 plus its length in steps: 0.5 s at timerBase
                    // 0.12 on step 10 gives bar 13. The green mark keeps the step it belongs to.
                    if (!buttons.get(0).isPressed() && !buttons.get(1).isPressed()) {
                        sprites.get(65).setIgnoreUpdate(false);
                        sprites.get(65).setUserData(GameState.stepCount + (int) (cellData.getPressure(GameState.stepCount - 1) * 1000.0 * GameState.timerBase / 15.0));
                        float cellX = bars.get(GameState.stepCount - 1 + (int) (cellData.getPressure(GameState.stepCount - 1) * 1000.0 * GameState.timerBase / 15.0)).getX();
                        sprites.get(65).setPosition(bars.get(GameState.stepCount - 1 + (int) (cellData.getPressure(GameState.stepCount - 1) * 1000.0 * GameState.timerBase / 15.0)).getWidth() / 2.0F
                                + cellX - sprites.get(65).getWidth() / 2.0F, sprites.get(65).getY());
                        sprites.get(65).setVisible(true);
                        sprites.get(66).setIgnoreUpdate(false);
                        sprites.get(66).setPosition(sprites.get(65).getX(), sprites.get(66).getY());
                        sprites.get(66).setColor(0.3254F, 1.0F, 0.3254F);
                        sprites.get(66).setUserData(GameState.stepCount);
                        sprites.get(66).setVisible(true);
                        ((BBVMgame) host).signal(2);
                        if (!scene.getChildren().contains(sprites.get(65))) {
                            scene.addChild(sprites.get(65));
                        }
                    }
                    this.resetBars();
                }

                // The previous step's note is always set to full alpha, above the 0.4 of the
                // others.
                this.board.setCellAlpha(GameState.stepCount - 1, 1.0F);

            } else {
                // Empty previous step: hide the hit marker.
                scene.unregisterTouchArea(this.sprites.get(65));
                this.sprites.get(65).setVisible(false);
                this.sprites.get(65).setUserData(null);
                this.sprites.get(65).setIgnoreUpdate(true);
                this.sprites.get(66).setUserData(null);
                this.sprites.get(66).setVisible(false);
                this.sprites.get(66).setIgnoreUpdate(true);
                this.resetBars();
            }

            // Earlier steps: keep the cells that are still active, at reduced alpha.
            int column = GameState.stepCount;
            if (column > 1) {
                for (; column > 0; column--) {
                    int cell = column - 1;
                    // A drag left with no moves is taken away: its tick goes back to 42, and its
                    // sprite's data, cell, record and range are cleared.
                    if (cellData.getSpriteIndex(cell) != -1 && "drag".equals(this.cellData.getKind(cell)) && cellData.getMoves(cell) == 0L) {
                        bars.get(column).setPoints(bars.get(column).getX(), bars.get(column).getY(), bars.get(column).getHeight(), 42.0F);
                        sprites.get(cellData.getSpriteIndex(cell)).setUserData(null);
                        this.board.hideCell(cell);
                        cellData.clearEntry(cell);
                        dragSources.remove(Integer.valueOf(column));
                    } else if (this.cellData.getHoldSteps(cell) == 0
                            || this.cellData.getHoldSteps(cell) + column + columnCount < GameState.stepCount) {
                        // A finished or absent hold falls through to the other kinds, each kept
                        // while its end plus columnCount reaches the step. With columnCount 10, a
                        // tap at step 5 stays until step 15, and moves 34 at step 5 stay until 4 +
                        // 10 + 5 - 1 = 18.
                        if (cellData.getSpriteIndex(cell) != -1 && cellData.getMoves(cell) != 0L
                                && String.valueOf(cellData.getMoves(cell)).length() * 2 + (columnCount + column) - 1 >= GameState.stepCount) {
                            this.board.showCell(cell, this.cellData.getSpriteIndex(cell),
                                    EntityUtils.centerX(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getX()),
                                    StringUtils.centerY(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getY()),
                                    1, new Callback(cellData.getSpriteIndex(cell), toDigitArray(cellData.getMoves(cell))), 0, 0.4F);
                        } else if (this.cellData.getPressure(cell) != 0.0
                                && (int) (cellData.getPressure(cell) * 1000.0 * GameState.timerBase / 15.0) + column + columnCount >= GameState.stepCount) {
                            this.board.showCell(cell, this.cellData.getSpriteIndex(cell),
                                    EntityUtils.centerX(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getX()),
                                    StringUtils.centerY(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getY()),
                                    3, null, 0, 0.4F);
                            // The end marker moves to this press only while its end is still
                            // ahead, no mark is set (tag null) and no handle is held.
                            if ((int) (cellData.getPressure(cell) * 1000.0 * GameState.timerBase / 15.0) + column - 1 >= GameState.stepCount
                                    && sprites.get(66).getTag() == null && !buttons.get(0).isPressed() && !buttons.get(1).isPressed()) {
                                sprites.get(65).setIgnoreUpdate(false);
                                sprites.get(65).setUserData((int) (cellData.getPressure(cell) * 1000.0 * GameState.timerBase / 15.0) + column);
                                float cellX = bars.get(cell + (int) (cellData.getPressure(cell) * 1000.0 * GameState.timerBase / 15.0)).getX();
                                sprites.get(65).setPosition(bars.get(cell + (int) (cellData.getPressure(cell) * 1000.0 * GameState.timerBase / 15.0)).getWidth()
                                        / 2.0F + cellX - sprites.get(65).getWidth() / 2.0F, sprites.get(65).getY());
                                sprites.get(65).setVisible(true);
                                sprites.get(66).setIgnoreUpdate(false);
                                sprites.get(66).setPosition(sprites.get(65).getX(), sprites.get(66).getY());
                                sprites.get(66).setColor(0.3254F, 1.0F, 0.3254F);
                                sprites.get(66).setUserData(column);
                                sprites.get(66).setVisible(true);
                                ((BBVMgame) host).signal(2);
                                if (!scene.getChildren().contains(sprites.get(65))) {
                                    scene.addChild(sprites.get(65));
                                }
                            }
                        } else if (this.cellData.getSpriteIndex(cell) != -1 && columnCount + column >= GameState.stepCount) {
                            this.board.showCell(cell, this.cellData.getSpriteIndex(cell),
                                    EntityUtils.centerX(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getX()),
                                    StringUtils.centerY(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getY()),
                                    0, null, 0, 0.4F);
                        } else if (this.board.isCellShown(cell)) {
                            this.board.hideCell(cell);
                        }
                    } else {
                        this.board.showCell(cell, this.cellData.getSpriteIndex(cell),
                                EntityUtils.centerX(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getX()),
                                StringUtils.centerY(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getY()),
                                2, null, this.cellData.getHoldSteps(cell), 0.4F);
                    }
                }
            }

            // Upcoming steps within reach are shown, the rest hidden.
            if (GameState.stepCount < this.attempts) {
                // i is a record index, so record stepCount belongs to the next step. With
                // rightReach 2 at step 10, records 10 to 12 are drawn, and the rest up to attempts
                // - 1 are hidden.
                for (int i = GameState.stepCount; i < this.attempts; ++i) {
                    if (i <= GameState.stepCount + rightReach && this.cellData.getSpriteIndex(i) != -1) {
                        // An upcoming drag with no moves is removed the same way as an earlier
                        // one.
                        if (this.cellData.getSpriteIndex(i) != -1 && "drag".equals(this.cellData.getKind(i)) && this.cellData.getMoves(i) == 0L) {
                            bars.get(i + 1).setPoints(bars.get(i + 1).getX(), bars.get(i + 1).getY(), bars.get(i + 1).getHeight(), 42.0F);
                            sprites.get(cellData.getSpriteIndex(i)).setUserData(null);
                            this.board.hideCell(i);
                            cellData.clearEntry(i);
                            dragSources.remove(Integer.valueOf(i + 1));
                        } else if (this.cellData.getHoldSteps(i) != 0) {
                            this.board.showCell(
                                    i,
                                    this.cellData.getSpriteIndex(i),
                                    EntityUtils.centerX(sprites.get(this.cellData.getSpriteIndex(i)), 2.0F, sprites.get(this.cellData.getSpriteIndex(i)).getX()),
                                    StringUtils.centerY(sprites.get(this.cellData.getSpriteIndex(i)), 2.0F, sprites.get(this.cellData.getSpriteIndex(i)).getY()),
                                    2,
                                    null,
                                    this.cellData.getHoldSteps(i),
                                    0.4f);
                        } else if (this.cellData.getSpriteIndex(i) != -1 && this.cellData.getMoves(i) != 0L) {
                            this.board.showCell(
                                    i,
                                    this.cellData.getSpriteIndex(i),
                                    EntityUtils.centerX(sprites.get(this.cellData.getSpriteIndex(i)), 2.0F, sprites.get(this.cellData.getSpriteIndex(i)).getX()),
                                    StringUtils.centerY(sprites.get(this.cellData.getSpriteIndex(i)), 2.0F, sprites.get(this.cellData.getSpriteIndex(i)).getY()),
                                    1,
                                    new Callback(this.cellData.getSpriteIndex(i), toDigitArray(this.cellData.getMoves(i))),
                                    0,
                                    0.4f);
                        } else if (this.cellData.getPressure(i) != 0.0) {
                            this.board.showCell(
                                    i,
                                    this.cellData.getSpriteIndex(i),
                                    EntityUtils.centerX(sprites.get(this.cellData.getSpriteIndex(i)), 2.0F, sprites.get(this.cellData.getSpriteIndex(i)).getX()),
                                    StringUtils.centerY(sprites.get(this.cellData.getSpriteIndex(i)), 2.0F, sprites.get(this.cellData.getSpriteIndex(i)).getY()),
                                    3,
                                    null,
                                    0,
                                    0.4f);
                        } else {
                            this.board.showCell(
                                    i,
                                    this.cellData.getSpriteIndex(i),
                                    EntityUtils.centerX(sprites.get(this.cellData.getSpriteIndex(i)), 2.0F, sprites.get(this.cellData.getSpriteIndex(i)).getX()),
                                    StringUtils.centerY(sprites.get(this.cellData.getSpriteIndex(i)), 2.0F, sprites.get(this.cellData.getSpriteIndex(i)).getY()),
                                    0,
                                    null,
                                    0,
                                    0.4f);
                        }
                    } else {
                        if (this.board.isCellShown(i)) {
                            this.board.hideCell(i);
                        }
                    }
                }
            }

            // Every tile except the previous step's target goes back to full colour.
            for (int i = 0; i < GameState.tileSize; ++i) {
                if (i != cellData.getSpriteIndex(GameState.stepCount - 1)) {
                    sprites.get(i).setColor(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }
    }

    // The owners of the maker's listeners. Each listener reaches the board through its owner's
    // back-reference, named as that listener reads it.

    /** Owner of EnableItemsListener: the title's listeners in setStage(0) and setStage(1). */
    public final class LevelButtons {
        public final GameBoard outer = GameBoard.this;
    }

    /** Owner of PulseButtonsListener. */
    public final class LevelGroup {
        public final GameBoard outer = GameBoard.this;
    }

    /** Owner of SlotCheckHandler. */
    public final class SlotHolder {
        public final GameBoard outer = GameBoard.this;
    }

    /**
     * Owner of StageResetHandler. Its StageAction reads the board as scene, and StageAction's
     * ShowBonusCallback as board; target fades in to 0.7 while the panel layer grows (the reverse
     * of RevealPanelListener's fade).
     */
    public final class Runner {
        /**
         * All three names refer to this board, for the readers that use each name.
         */
        public final GameBoard outer = GameBoard.this, scene = GameBoard.this, board = GameBoard.this;
        public final Actor target;

        public Runner(Actor target) {
            this.target = target;
        }
    }

    /** Owner of ScreenThreeHandler. */
    public final class ScreenThreeHolder {
        public final GameBoard outer = GameBoard.this;
    }

    /** Owner of ExitToMenuHandler. */
    public final class ExitHolder {
        public final GameBoard outer = GameBoard.this;
    }

    /** Owner of HideSpriteListener, which reads the board as this$0. */
    public static final class ShowOwner {
        public final GameBoard this$0;

        public ShowOwner(GameBoard board) {
            this.this$0 = board;
        }
    }

    /**
     * Owner of LevelResetCallback. The title is the BPM text (label 4) and the subtitle the BPM
     * field (sprite 43) it is centred on, as setStage(4) lays them out.
     */
    public final class ResetSprite {
        public final GameBoard board = GameBoard.this;
        public final Label titleText = labels.get(4);
        public final Sprite subtitleText = sprites.get(43);
    }

    /** Owner of StatsLabelAction: counts the chart's cells by kind when it is made. */
    public final class StatsOwner {
        public final GameBoard board = GameBoard.this;
        public int totalValue, tapCount, dragCount, hitCount, pressCount;

        /**
         * The counts are fixed when the owner is made, and showStats makes a new owner each time,
         * so each opening counts the chart as it is then. Records with any other name are left out
         * of every count, so totalValue counts only these four kinds.
         */
        public StatsOwner() {
            for (int i = 0; i < cellData.size2(); i++) {
                String kind = cellData.getEventName(i);
                if (kind.equals("tap")) tapCount++;
                else if (kind.equals("drag")) dragCount++;
                else if (kind.equals("hit")) hitCount++;
                else if (kind.equals("press")) pressCount++;
            }
            totalValue = tapCount + dragCount + hitCount + pressCount;
        }
    }

    /** Owner of ResetTilesCallback. */
    public final class RevealCallback {
        public final GameBoard board = GameBoard.this;
    }

    /** Owner of ShowPanelAction. */
    public final class Callbacks {
        public final GameBoard board = GameBoard.this;
    }

    /** Owner of PauseCallback. */
    public final class IntroCallback {
        public final GameBoard board = GameBoard.this;
    }

    /**
     * Owner of ResumeListener: running is set while its action runs, and both flags clear at its
     * end.
     */
    public final class Strip {
        public final GameBoard scene = GameBoard.this;
        public boolean running, L;
    }

    /** Owner of MakerCacheCallback, which writes the chart (cellData) to info.btm. */
    public final class MakerCacheOwner {
        public final GameBoard outer = GameBoard.this;
    }

    /** Payload of animation.TaskRunner kind 4. */
    public final class EditorInitEvent {
        public final GameBoard outer = GameBoard.this;
    }

    /** Payload of animation.TaskRunner kind 5; MenuSetupListener reads the same board as scene. */
    public final class EditorStopEvent {
        public final GameBoard outer = GameBoard.this, scene = GameBoard.this;
    }

    /**
     * Owner of LevelSetupListener (RevealPanelListener's twin): the board, read as scene and, by
     * ShowFlagListener, as outer, and the entity that fades out as the panel is revealed.
     */
    public final class Tab {
        public final GameBoard scene = GameBoard.this, outer = GameBoard.this;
        public final Actor actor;

        public Tab(Actor actor) {
            this.actor = actor;
        }
    }
}
