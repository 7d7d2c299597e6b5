/*
 * Places and judges the notes of a rhythm board. For each note key it builds the sprites of a tap,
 * press, hit or drag note and stores them in key-indexed maps. It shows them at once on lane 0, or
 * on other lanes when a pulse animation reaches frame 6. Touch handlers on each note's main sprite
 * decide when a touch counts and call judgeNote, which reads the note's userData tag to update
 * combo, counters and GameState.timeLimit and to show the judgement effect and text. Removal of a
 * judged note and disposal of its effects are posted to taskQueue, and the posts from animation
 * callbacks are skipped while paused is set. clearNotes tears all of this down and, in mode 1,
 * also drops the engine references the board builds with.
 */
package app.scene;

import actions.Action;
import layout.LayoutMath;
import text.TextBuilder;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Delay;
import actions.KeyFrameTween;
import actions.MoveBy;
import actions.Sequence;
import actions.Tween;
import callback.Callback;
import com.meldeto.BBVM.game.BBVMgame;
import animation.DispatchTask;
import animation.DispatchTask2;
import animation.GuardedRunner;
import animation.OutlinedText;
import animation.TaskRunner;
import animation.TileAnimation;
import support.Clock;
import engine.Animator;
import entity.Actor;
import events.ActionEvent;
import text.Font;
import util.EntityUtils;
import input.TouchEvent;
import layout.StringUtils;
import sprite.Scroller;
import sprite.Sprite;
import text.Label;
import text.Label2;
import timer.DelayedCall;
import world.World;

import java.util.HashMap;

/**
 * Every map below is keyed by the note key that the start* methods receive, so one key holds at
 * most one note at a time. noteIndex is the presence test each start* checks before building
 * anything.
 */
public final class Board {
    /**
     * Maps a note key to its note id, or, for drag notes, to the start cell. While an entry is
     * present, each start* returns without building, and canPlace treats the id as taken.
     */
    public final HashMap<Integer, Integer> noteIndex = new HashMap<Integer, Integer>();
    /**
     * Kind of the note under each key: "tap", "press", "hit" or "drag", as written by the matching
     * start* method.
     */
    public final HashMap<Integer, String> noteLabels = new HashMap<Integer, String>();
    /**
     * Head sprite of each note. For drags this is the ghost head inside roots, not chain entry 0,
     * which is kept only in chains.
     */
    public final HashMap<Integer, Sprite> heads = new HashMap<Integer, Sprite>();
    /**
     * Touchable sprite of each note. Its userData holds the judgement tag that judgeNote branches
     * on and that the touch handlers test.
     */
    public final HashMap<Integer, Sprite> mainNotes = new HashMap<Integer, Sprite>();
    /**
     * Filled only by startPress: the label sprite, whose userData carries the latency-corrected
     * hold time as a string.
     */
    public final HashMap<Integer, Sprite> sideNotes = new HashMap<Integer, Sprite>();
    /**
     * Filled only by startPress: the second sprite built on the label's pivot, tinted like the
     * head.
     */
    public final HashMap<Integer, Sprite> holdNotes = new HashMap<Integer, Sprite>();
    /**
     * Filled only by startHit: the label showing how many hits remain. updateCounter rewrites and
     * re-centres it.
     */
    public final HashMap<Integer, Label> counters = new HashMap<Integer, Label>();
    /**
     * Ring of each note. rotateNote needs it present for the key.
     */
    public final HashMap<Integer, Sprite> rings = new HashMap<Integer, Sprite>();
    /**
     * Looping tile animation of each note, started at reveal time. flashJudgement hangs its
     * delayed judgement on it.
     */
    public final HashMap<Integer, TileAnimation> glows = new HashMap<Integer, TileAnimation>();
    /**
     * Drag path nodes. Index 0 is the sprite that follows the newest node, then comes one node per
     * step whose userData is its cell index, so a path of n steps has n + 1 entries.
     */
    public final HashMap<Integer, java.util.ArrayList<Sprite>> chains = new HashMap<Integer, java.util.ArrayList<Sprite>>();
    /**
     * Drag path links, one per step, so link i ends at entry i + 1 of chains and the list is one
     * shorter than the chain.
     */
    public final HashMap<Integer, java.util.ArrayList<Sprite>> ghostChains = new HashMap<Integer, java.util.ArrayList<Sprite>>();
    /**
     * Reveal pulse of each note that was not shown at once (lane other than 0). While it is
     * present, judgeNote posts its removal.
     */
    public final HashMap<Integer, TileAnimation> finishers = new HashMap<Integer, TileAnimation>();
    // The same map under the names the pulse-dropping tasks read it by: TaskRunner (kinds 19, 20)
    // and DispatchTask2 (kind 11).
    public final HashMap<Integer, TileAnimation> slots = finishers, tileAnimations = finishers;
    /**
     * Halo of each note. judgeNote hides it first thing, so judging a key that has no halo throws
     * a NullPointerException.
     */
    public final HashMap<Integer, TileAnimation> halos = new HashMap<Integer, TileAnimation>();
    /**
     * Drag-only container that carries the ghost head, glow and ring and is moved to follow the
     * drag note.
     */
    public final HashMap<Integer, Actor> roots = new HashMap<Integer, Actor>();
    /**
     * Cell index walked while a drag path is built. startDrag sets it to the start cell and
     * spawnChainNode moves it one step per node, so it ends on the path's end cell.
     */
    public int cursor = 0;
    /**
     * Input latency. startPress subtracts it divided by 1000, and flashJudgement divided by 4000,
     * before scaling by speed.
     */
    public float latency = 0;
    /**
     * Playback speed. Durations and frame times here are divided by it, so a speed of 2 halves
     * them.
     */
    public float speed = 1;
    /**
     * While set, touch handlers skip judgeNote, judgeNote scores and shows nothing, and animation
     * callbacks skip their posts. judgeNote still hides the halo and posts the pulse removal.
     */
    public boolean paused = false;
    /**
     * Queue for all deferred work (recycling, cleanups, resets). clearNotes mode 1 sets it to
     * null.
     */
    public Animator taskQueue;
    /**
     * Touch areas are unregistered from it when a note is judged or cleared.
     */
    public World actorPool;
    /**
     * Scene that every sprite is attached to. Each build ends with sortChildren so the zIndex
     * values set here take effect.
     */
    public GuardedRunner stage;
    /**
     * Font of the hit note's counter label.
     */
    public Font scoreFont;
    /**
     * Font of the judgement and COMBO texts.
     */
    public final OutlinedText labelFont;
    /**
     * Source of the button sprites and tiled regions, looked up by index.
     */
    public UiAssetManager skin;
    /**
     * Number of keys, 0 to trackCount − 1, that clearNotes visits. Keys outside that range are not
     * cleared.
     */
    public int trackCount;
    /**
     * Cast to BBVMgame for spawnEffect, updateHud and onNotesCleared.
     */
    public final MarkerInterface host;

    // The reveal listeners of the four note kinds (the pulse animations of start*) are built from
    // the classes below. Each holds its note's parts under the names that its own listeners and
    // tasks read them by.

    /**
     * startTap's: TapAnimListener fades the tap note in and starts its judgement, and
     * DeferredRecycleTask (kind 2) drops its pulse. lane is the note's key and noteType its lane.
     */
    public abstract class HitOwner implements TileAnimation.Listener {
        public final Board outer = Board.this;
        public final int lane;
        public final int noteType;
        public final Sprite firstEffect;
        public final TileAnimation secondEffect;
        public final Sprite thirdEffect;
        public final Sprite judgeText;
        public final TileAnimation durationBar;

        /**
         * Only references are stored: the listener holds the same sprite objects as the board
         * maps, so changes made through either are seen by both.
         */
        public HitOwner(int keyID, int lane, Sprite head, TileAnimation glow, Sprite ring, Sprite tapNote, TileAnimation halo) {
            this.lane = keyID;
            this.noteType = lane;
            this.firstEffect = head;
            this.secondEffect = glow;
            this.thirdEffect = ring;
            this.judgeText = tapNote;
            this.durationBar = halo;
        }
    }

    /**
     * startPress's: NoteJudgeHandler fades the hold note in and starts its judgement, ScoreCountdown
     * turns its hands while it is held, and DispatchTask2 (kind 11) drops its pulse. lane is the
     * note's key and xPos its lane; delayBase and duration are the hold time. The two listeners
     * name some parts twice: ringA (the head), hand and glowA (the label), spinner and glowB (the
     * counter), judgement and note (the hold note).
     */
    public abstract class ListenerTask implements TileAnimation.Listener {
        public final Board outer = Board.this;
        // DispatchTask2's names for outer and lane.
        public final Board owner = Board.this;
        public final int index;
        public final int lane;
        public final int xPos;
        public final float delayBase;
        public final float duration;
        public final Sprite ringA;
        public final TileAnimation ringB;
        public final Sprite ringC;
        public final Sprite glowA;
        public final Sprite hand;
        public final Sprite glowB;
        public final Sprite spinner;
        public final Sprite note;
        public final Sprite judgement;
        public final TileAnimation timer;

        /**
         * holdTime fills both delayBase and duration. startPress passes judgedTimeMs / speed here,
         * without the latency term that the label's userData carries.
         */
        public ListenerTask(int keyID, int lane, float holdTime, Sprite head, TileAnimation flash, Sprite ring, Sprite label, Sprite counter, Sprite pressNote, TileAnimation halo) {
            this.lane = keyID;
            this.index = keyID;
            this.xPos = lane;
            this.delayBase = holdTime;
            this.duration = holdTime;
            this.ringA = head;
            this.ringB = flash;
            this.ringC = ring;
            this.glowA = label;
            this.hand = label;
            this.glowB = counter;
            this.spinner = counter;
            this.note = pressNote;
            this.judgement = pressNote;
            this.timer = halo;
        }
    }

    /**
     * startHit's: ResultSequenceCallback fades the hit note in and starts its judgement, then
     * CountdownAction takes its hits in autoplay, and TaskRunner (kind 19) drops its pulse. lane is
     * the note's key, time its lane, (x, y) its centre, count its hits and hitTime the seconds they
     * may take; noteA to noteD are head, flash, ring and halo, label the counter and tile the note.
     */
    public abstract class SlotRemoveEvent implements TileAnimation.Listener {
        public final Board board = Board.this;
        // TaskRunner's names for board and lane.
        public final Board outer = Board.this;
        public final int slotIndex;
        public final int lane;
        public final int time;
        public final float x;
        public final float y;
        public final int count;
        public final float hitTime;
        public final Sprite noteA;
        public final TileAnimation noteB;
        public final Sprite noteC;
        public final TileAnimation noteD;
        public final Label label;
        public final Sprite tile;
        // Where the counter sits left of the centre: 4, or 7 once it reads 1.
        public float offset = 4.0F;

        /**
         * count is the starting number of hits. hitTime is stored as passed; startHit gives
         * hitOffsetMs without scaling it by speed.
         */
        public SlotRemoveEvent(int keyID, int lane, float x, float y, int count, float hitTime, Sprite head, TileAnimation flash, Sprite ring, TileAnimation halo, Label counter, Sprite note) {
            this.lane = keyID;
            this.slotIndex = keyID;
            this.time = lane;
            this.x = x;
            this.y = y;
            this.count = count;
            this.hitTime = hitTime;
            this.noteA = head;
            this.noteB = flash;
            this.noteC = ring;
            this.noteD = halo;
            this.label = counter;
            this.tile = note;
        }
    }

    /**
     * startDrag's: PerfectScoreCallback fades the drag note in and starts its judgement or, in
     * autoplay, its walk along the path; SelectEntryListener turns each link as it appears, and
     * TaskRunner (kind 20) drops its pulse. lane is the note's key, judgement its lane, timing the
     * seconds of the path and pathIndices its steps; glowA to glowC are head, glow and ring, and
     * counter the halo.
     */
    public abstract class RankGroup implements TileAnimation.Listener {
        public final Board board = Board.this;
        // TaskRunner's names for board and lane.
        public final Board outer = Board.this;
        public final int slotIndex;
        public final int lane;
        public final int judgement;
        public final float timing;
        public final int[] pathIndices;
        public final Sprite glowA;
        public final TileAnimation glowB;
        public final Sprite glowC;
        public final Sprite note;
        public final TileAnimation counter;

        /**
         * pattern is the same array startDrag walks and the drag handler indexes by step.
         */
        public RankGroup(int keyID, int lane, float timing, int[] pattern, Sprite head, TileAnimation glow, Sprite ring, Sprite dragNote, TileAnimation halo) {
            this.lane = keyID;
            this.slotIndex = keyID;
            this.judgement = lane;
            this.timing = timing;
            this.pathIndices = pattern;
            this.glowA = head;
            this.glowB = glow;
            this.glowC = ring;
            this.note = dragNote;
            this.counter = halo;
        }
    }

    /**
     * True once a start* has claimed the key, until its noteIndex entry is removed; clearNotes
     * empties the whole map.
     */
    public final boolean hasNote(final int keyID){
        return this.noteIndex.get(keyID) != null;
    }

    public final int getCursor() {
        return this.cursor;
    }

    /**
     * The key must be present: for an absent key the map returns null, and unboxing it to int
     * throws a NullPointerException.
     */
    public final int getNoteIndex(final int keyID) {
        return this.noteIndex.get(keyID);
    }

    /**
     * Null when the key has no note.
     */
    public final String getNoteLabel(final int keyID) {
        return this.noteLabels.get(keyID);
    }

    // Other names the chart maker (GameBoard) and TransitionTask use for Board's members: a cell of
    // the maker's grid is a note key here, and its sprite index the note id.
    public final boolean isCellShown(final int keyID) { return hasNote(keyID); }
    public final int currentIndex() { return getCursor(); }
    public final String getCellType(final int keyID) { return getNoteLabel(keyID); }
    public final boolean isFreeFor(final int keyID, final int noteID) { return canPlace(keyID, noteID); }
    public final boolean matchesPattern(int keyID, final int destination, final long noteType) { return pathReaches(keyID, destination, noteType); }
    public final boolean isValueUnused(final int number, final int noteID) { return isSlotFree(number, noteID); }
    /**
     * Passes its arguments through in the same order. scheduleReset then reorders them for
     * SlotResetTask.
     */
    public final void showCell(final int keyID, final int startIndex, final float pathLen, final float speed, final int n, final Callback callback, final int stepMs, float holdLen) { scheduleReset(keyID, startIndex, pathLen, speed, n, callback, stepMs, holdLen); }
    public final void hideCell(final int keyID) { scheduleRemove(keyID); }
    public final void hide(final int keyID) { scheduleRemove(keyID); }
    public final void setCellAlpha(final int key, final float v) { setBrightness(key, v); }
    public final void fadeIn(final int key, final float v) { setBrightness(key, v); }
    public final void addTapNote(final int keyID, final int noteID, final float x, final float y, final int lane) { startTap(keyID, noteID, x, y, lane); }
    public final void addHoldNote(final int keyID, final int noteID, final float x, final float y, final int lane, final float judgedTimeMs) { startPress(keyID, noteID, x, y, lane, judgedTimeMs); }
    /**
     * holdDurationMs is the number of hits that startHit counts down, not a time.
     */
    public final void addHitNote(final int keyID, final int noteID, final float noteX, final float noteY, final int holdDurationMs, final int lane, final float hitOffsetMs) { startHit(keyID, noteID, noteX, noteY, holdDurationMs, lane, hitOffsetMs); }
    /**
     * Builds a drag note. startIndex is the path's start cell and pattern its steps.
     */
    public final void addDigitNote(final int keyID, int startIndex, final float centerX, final float centerY, final int[] pattern, final int lane, float timing) { startDrag(keyID, startIndex, centerX, centerY, pattern, lane, timing); }
    public final void releaseAll(final int mode) { clearNotes(mode); }
    // TaskRunner's: the maker's stop (5) clears with mode 2, leaving a song (7) with 1 and its
    // retry (8) with 0.
    public final void setMode(final int mode) { clearNotes(mode); }
    public final void setPhase(final int mode) { clearNotes(mode); }

    /**
     * Adds score to GameState.timeLimit while the sum stays in 1..500, and clamps otherwise: 480 +
     * 30 becomes 500, 10 − 16 becomes 0, and a sum of exactly 0 also ends on 0. The HUD is
     * refreshed with updateHud(0) after every call.
     */
    public final void updateScore(final int score) {
        if(GameState.timeLimit + score > 0 && GameState.timeLimit + score <= 500) {
            GameState.timeLimit += score;
        }else
        if(GameState.timeLimit + score <= 0) {
            GameState.timeLimit = 0;
        }else
        if(GameState.timeLimit + score >= 500) {
            GameState.timeLimit = 500;
        }
        ((BBVMgame) host).updateHud(0);
    }

    /**
     * An id may go on keyID when no key uses it yet, or when the key already holding it is keyID.
     * For example, with {3→7}, canPlace(3, 7) and canPlace(4, 8) are true and canPlace(4, 7) is
     * false.
     */
    public final boolean canPlace(final int keyID, final int noteID) {
        if (!this.noteIndex.containsValue(noteID)) {
            return true;
        }
        if (this.noteIndex.get(keyID) != null) {
            final Integer k = this.noteIndex.get(keyID);
            if (k == noteID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads noteType's decimal digits as steps on a grid with eight cells per row: 1 is −1, 2 is
     * −8, 3 is +1, 4 is +8, and other digits are skipped. It is true as soon as any step lands on
     * destination, not only the last one. For example, keyID 10 with noteType 34 reaches
     * destination 11 after the first digit and destination 19 after the second.
     */
    public final boolean pathReaches(int keyID, final int destination, final long noteType) {
        // noteType must be non-negative; a leading '-' would reach parseInt as a lone character
        // and throw NumberFormatException.
        final String nt = String.valueOf(noteType);
        for (int i = 0; i < nt.length(); ++i) {
            final int step = Integer.parseInt(String.valueOf(nt.charAt(i)));
            if (step == 1) {
                --keyID;
                if (keyID == destination) {
                    return true;
                }
            }
            else if (step == 2) {
                keyID -= 8;
                if (keyID == destination) {
                    return true;
                }
            }
            else if (step == 3) {
                ++keyID;
                if (keyID == destination) {
                    return true;
                }
            }
            else if (step == 4) {
                keyID += 8;
                if (keyID == destination) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the drag chains of keys 0 to number − 1 and returns false if any node's userData, the
     * cell index that spawnChainNode stored, equals noteID. startDrag sets no userData on chain
     * entry 0, so the null test skips it. For example, with key 0's nodes "11" and "19",
     * isSlotFree(1, 19) is false and isSlotFree(1, 12) is true; with number 0 the loop does not
     * run and the result is true.
     */
    public final boolean isSlotFree(final int number, final int noteID) {
        for (int i = 0; i < number; ++i) {
            if (this.chains.get(i) != null) {
                for (int i2 = 0; i2 < this.chains.get(i).size(); ++i2) {
                    if (this.chains.get(i).get(i2).userData != null) {
                        if (Integer.parseInt(this.chains.get(i).get(i2).userData.toString()) == noteID) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Posts the work instead of running it. In SlotResetTask's argument order, n comes before
     * startIndex and holdLen before stepMs.
     */
    public final void scheduleReset(final int keyID, final int startIndex, final float pathLen, final float speed, final int n, final Callback callback, final int stepMs, float holdLen) {
        this.taskQueue.post(new SlotResetTask(this, keyID, n, startIndex, pathLen, speed, callback, holdLen, stepMs));
    }

    /**
     * Posts recycling kind 0 only for a key that has an entry in noteIndex; for other keys nothing
     * is posted.
     */
    public final void scheduleRemove(final int keyID) {
        if (this.noteIndex.get(keyID) != null) {
            this.taskQueue.post(new DeferredRecycleTask(this, keyID, 0));
        }
    }

    /**
     * Turns the head, glow, ring, main note and halo of key to a step direction: 1 → 180°, 2 →
     * −90°, 3 → 0°, 4 → 90°, the same angles spawnChainNode gives links. Any other direction
     * returns with nothing changed. All five parts must exist for the key.
     */
    public final void rotateNote(final int key, final int direction) {
        final Sprite head;
        final float angle;
        if (direction == 1) {
            head = this.heads.get(key);
            angle = 180.0f;
        }
        else if (direction == 2) {
            head = this.heads.get(key);
            angle = -90.0f;
        }
        else if (direction == 3) {
            head = this.heads.get(key);
            angle = 0.0f;
        }
        else {
            if (direction != 4) {
                return;
            }
            head = this.heads.get(key);
            angle = 90.0f;
        }
        head.setRotation(angle);
        this.glows.get(key).setRotation(angle);
        this.rings.get(key).setRotation(angle);
        this.mainNotes.get(key).setRotation(angle);
        this.halos.get(key).setRotation(angle);
    }

    /**
     * Keys without a counter are left alone, so only hit notes respond. Because the new text
     * changes the label's width, the label is re-placed with the same helper calls and left shift
     * of 4 that startHit uses, measured from the main note's centre. Its scale centre is then
     * reset to the new middle so later scaling stays centred.
     */
    public final void updateCounter(final int key, final int value) {
        if (this.counters.get(key) != null) {
            this.counters.get(key).setText(String.valueOf(value));
            final Label counter = this.counters.get(key);
            final Sprite note = this.mainNotes.get(key);
            final float left = LayoutMath.offsetFromCenter(this.counters.get(key).width, 2.0f, note.width / 2.0f + note.x, 4.0f);
            EntityUtils.setPositionCentered(this.counters.get(key).height, 2.0f, note.height / 2.0f + note.y, counter, left);
            this.counters.get(key).setScaleCenter(this.counters.get(key).width / 2.0f, this.counters.get(key).height / 2.0f);
        }
    }

    /**
     * Multiplies each part's colour by v and sets alpha to v. The head, ring, press counter and
     * chain entry 0 get the tint (0, 0.705, 1) scaled by v; the other parts get grey v. For v =
     * 0.5 the head becomes (0, 0.3525, 0.5, 0.5). This replaces any colorTable tint that start*
     * gave lane 2 notes.
     */
    public final void setBrightness(final int key, final float v) {
        if (this.heads.get(key) != null) {
            this.heads.get(key).setColor(v * 0.0f, v * 0.705f, v, v);
        }
        if (this.glows.get(key) != null) {
            this.glows.get(key).setColor(v, v, v, v);
        }
        if (this.rings.get(key) != null) {
            this.rings.get(key).setColor(v * 0.0f, v * 0.705f, v, v);
        }
        if (this.mainNotes.get(key) != null) {
            this.mainNotes.get(key).setColor(v, v, v, v);
        }
        if (this.sideNotes.get(key) != null) {
            this.sideNotes.get(key).setColor(v, v, v, v);
        }
        if (this.holdNotes.get(key) != null) {
            this.holdNotes.get(key).setColor(v * 0.0f, v * 0.705f, v, v);
        }
        if (this.counters.get(key) != null) {
            this.counters.get(key).setColor(v, v, v, v);
        }
        // Chain entry 0 gets the tint and the nodes get grey. ghostChains has one entry fewer, so
        // the size check skips it on the last node's index.
        if (this.chains.get(key) != null) {
            for (int u = 0; u < this.chains.get(key).size(); ++u) {
                if (u != 0) {
                    this.chains.get(key).get(u).setColor(v, v, v, v);
                }
                else {
                    this.chains.get(key).get(0).setColor(v * 0.0f, v * 0.705f, v, v);
                }
                if (u < this.ghostChains.get(key).size()) {
                    this.ghostChains.get(key).get(u).setColor(v, v, v, v);
                }
            }
        }
    }

    /**
     * Builds a tap note under keyID, centred on (x, y): head, glow, ring, the touchable tapNote
     * and a halo, all hidden and not updating until revealed. Lane 0 shows all of them except the
     * halo at once; any other lane gets a pulse whose listener reveals the parts and starts
     * judgement. A key that already has a note is left untouched.
     */
    public final void startTap(final int keyID, final int noteID, final float x, final float y, final int lane) {
        if (this.noteIndex.get(keyID) != null) {
            return;
        }
        // The key is claimed here, so later start* calls for it return early until its noteIndex
        // entry goes.
        this.noteIndex.put(keyID, noteID);
        this.noteLabels.put(keyID, "tap");
        // Each sprite is centred on (x, y) by offsetting its top-left by half the skin sprite's
        // width and height.
        final Sprite head = new Sprite(x - ((skin.getButtonSprite(6)).width / 2), y - ((skin.getButtonSprite(6)).height / 2), ((skin.getButtonSprite(6)).copy()));
        // On lane 2 the sprite takes the current difficulty's colour from colorTable, except when
        // retryCount is 5, where it keeps its own colour. Other lanes get the fixed tint (0,
        // 0.705, 1).
        if(lane == 2) {
            if (GameState.retryCount != 5) {
                head.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            }
        }else{
            head.setColor(0f, 0.705f, 1.0f);
        }
        head.setScaleCenter(head.width / 2.0f, head.height / 2.0f);
        head.zIndex = 5;
        // Hidden and not updating until the lane-0 branch or the pulse listener turns it on.
        head.visible = false;
        head.ignoreUpdate = true;
        this.heads.put(keyID, head);
        // Built at (x, y) and then moved so that its centre is (x, y). The loop started at reveal
        // runs from tile 0.
        final TileAnimation glow = new TileAnimation(x , y , (skin.getTiledRegion(0)).copy());
        glow.zIndex = 6;
        glow.setPosition(x - glow.width / 2.0f, y - glow.height / 2.0f);
        glow.setScaleCenter(glow.width / 2.0f, glow.height / 2.0f);
        glow.setTileIndex(0);
        glow.visible = false;
        glow.ignoreUpdate = true;
        glows.put(keyID, glow);
        final Sprite ring = new Sprite(x - ((skin.getButtonSprite(9)).width / 2), y - ((skin.getButtonSprite(9)).height / 2), ((skin.getButtonSprite(9)).copy()));
        if(lane == 2) {
            if (GameState.retryCount != 5) {
                ring.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            }
        }else{
            ring.setColor(0f, 0.705f, 1.0f);
        }
        ring.setScaleCenter(ring.width / 2.0f, ring.height / 2.0f);
        ring.zIndex = 7;
        ring.visible = false;
        ring.ignoreUpdate = true;
        rings.put(keyID, ring);
        // The handler reads the note's own userData, which is set once judgement starts, to decide
        // whether a touch judges.
        final Sprite tapNote = new Sprite(x - ((skin.getButtonSprite(3)).width / 2), y - ((skin.getButtonSprite(3)).height / 2), ((skin.getButtonSprite(3)).copy())) {
            // Blocks repeated judgements while one finger stays down. Only a move that leaves the
            // note's bounds clears it.
            public boolean pressed = false;

            @Override
            public final boolean onAreaTouched(TouchEvent touchEvent) {
                // Action 0 is touch down and 2 is touch move. Any other action, including 1, is
                // consumed without changing state.
                switch(touchEvent.action) {
                    case 0:
                        ((BBVMgame) Board.this.host).spawnEffect(touchEvent.x, touchEvent.y);
                        // Input is ignored while tutorialDone, inputLocked or isPaused is set, or
                        // while the note is still marked pressed. spawnEffect above runs even
                        // then.
                        if (!this.pressed && !GameState.tutorialDone && !GameState.inputLocked && !GameState.isPaused) {
                            // userData stays null until judgement starts, so an early touch only
                            // marks the note pressed. Once it is set, the note is unregistered and
                            // detached before judgeNote reads the tag, with noteType 1 and count
                            // 1.
                            if (this.userData != null) {
                                Board.this.actorPool.unregisterTouchArea(this);
                                this.detachSelf();
                                if (!Board.this.paused) {
                                    Board.this.judgeNote(keyID, 0, 1, 1, lane);
                                }
                            }
                            this.pressed = true;
                        }
                        return true;
                    case 2:
                        if (this.pressed) {
                            final float touchX = touchEvent.x;
                            if (!(touchX < this.x)) {
                                final float touchY = touchEvent.y;
                                // Still inside the note.
                                if (!(touchY < this.y) && !(touchX > this.x + this.width) && !(touchY > this.y + this.height)) {
                                    return true;
                                }
                            }
                            // A finger sliding off the note clears pressed, so the next touch down
                            // can judge.
                            this.pressed = false;
                        }
                        return true;
                    default:
                        return true;
                }
            }
        };
        tapNote.setScaleCenter(tapNote.width / 2.0F, tapNote.height / 2.0F);
        tapNote.zIndex = 7;
        // The halo starts at the tap note's top-left and is then re-centred on the note using its
        // own width and height.
        final float haloX = x - tapNote.width / 2.0F;
        final float haloY = y - tapNote.height / 2.0F;
        final TileAnimation halo = new TileAnimation(haloX, haloY, (skin.getTiledRegion(11)).copy());
        halo.setPosition(tapNote.width / 2.0F + tapNote.x - halo.width / 2.0F, tapNote.height / 2.0F + tapNote.y - halo.height / 2.0F);
        halo.setScaleCenter(halo.width / 2.0F, halo.height / 2.0F);
        // Starts fully transparent at double size. The reveal tweens it from 2 to 1 and animates
        // its colour and alpha.
        halo.setColor(0.0F, 0.0F, 0.0F, 0.0F);
        halo.setScale(2.0F);
        halo.setTileIndex(0);
        halo.zIndex = 7;
        halo.visible = false;
        halo.ignoreUpdate = true;
        halos.put(keyID, halo);
        tapNote.visible = false;
        tapNote.ignoreUpdate = true;
        this.mainNotes.put(keyID, tapNote);
        // Parts are attached in build order; sortChildren at the end restacks them by zIndex.
        this.stage.attachChild(head);
        this.stage.attachChild(glow);
        this.stage.attachChild(ring);
        this.stage.attachChild(tapNote);
        this.stage.attachChild(halo);
        // Lane 0 needs no reveal: four parts show at once, and the halo stays hidden and not
        // updating.
        if (lane == 0) {
            head.ignoreUpdate = false;
            head.visible = true;
            glow.ignoreUpdate = false;
            glow.visible = true;
            ring.ignoreUpdate = false;
            ring.visible = true;
            tapNote.ignoreUpdate = false;
            tapNote.visible = true;
        }
        else {
            // The pulse is centred on the ring: its top-left is the ring's centre minus half the
            // pulse's size.
            final float baseX = this.rings.get(keyID).x;
            final float baseY = this.rings.get(keyID).y;
            final TileAnimation pulse = new TileAnimation(baseX, baseY, (skin.getTiledRegion(5)).copy());
            final float offsetX = this.rings.get(keyID).width / 2.0f + this.rings.get(keyID).x - pulse.width / 2.0f;
            pulse.setPosition(offsetX, this.rings.get(keyID).height / 2.0f + this.rings.get(keyID).y - pulse.height / 2.0f);
            pulse.zIndex = 10;
            // The frame time is 20 / speed truncated to a long: 20 at speed 1, 13 at speed 1.5, 40
            // at speed 0.5.
            pulse.animate((long) (20.0F / speed), new HitOwner(keyID, lane, head, glow, ring, tapNote, halo) {
                @Override
                public final void onFrameChanged(int frame) {
                    // From frame 6 on, the reveal runs once: pulse.userData "done" makes later
                    // frames skip it. While paused the test fails, so the reveal runs on the first
                    // frame ≥ 6 seen after resuming.
                    if (frame >= 6) {
                        if (pulse.userData == null && !Board.this.paused) {
                            pulse.userData = "done";
                            // The glow loops at 100 / speed per frame. The head, glow and ring
                            // tween from 0 to 1 over 0.3 / speed.
                            glow.animateLoop((long) (100.0F / Board.this.speed), true);
                            head.addAction(new Tween(0.3F / Board.this.speed, 0.0F, 1.0F));
                            glow.addAction(new Tween(0.3F / Board.this.speed, 0.0F, 1.0F));
                            ring.addAction(new Tween(0.3F / Board.this.speed, 0.0F, 1.0F));
                            halo.addAction(new ActionSequence(new Tween(0.3F / Board.this.speed, 2.0F, 1.0F),
                                    new ColorAnimation(0.3F / Board.this.speed, 0.0F, 1.0F, 0.0F, 0.219F, 0.0F, 0.1F),
                                    new AlphaAnimation(0.3F / Board.this.speed, 0.0F, 1.0F)));
                            // TapAnimListener rides in front of the tap note's tween and starts
                            // its judgement. That judgement gives the note the userData the touch
                            // handler waits for.
                            tapNote.addAction(new Sequence(new TapAnimListener(this), new Tween(0.3F / Board.this.speed, 0.0F, 1.0F)));
                        }
                    }
                }

                @Override
                public final void onFinished(Scroller finished) {
                    // When the pulse ends it is hidden, and recycling kind 2 is posted with this
                    // listener, which carries the note's parts. Nothing happens while paused.
                    if (!Board.this.paused) {
                        finished.visible = false;
                        Board.this.taskQueue.post(new DeferredRecycleTask(this, keyID, 2));
                    }
                }

                @Override
                public final void onStarted() {
                    // Only updating is turned on when the pulse starts; visible is not set here.
                    head.ignoreUpdate = false;
                    glow.ignoreUpdate = false;
                    ring.ignoreUpdate = false;
                    tapNote.ignoreUpdate = false;
                    halo.ignoreUpdate = false;
                }

                @Override
                public final void onLoopFinished() {}
            });
            finishers.put(keyID, pulse);
            this.stage.attachChild(pulse);
        }
        this.stage.sortChildren();
    }

    /**
     * Builds a press note: head, flash, ring, a label and counter pivoting on the head's centre,
     * the touchable pressNote and a halo. Lane 0 shows the main parts at once; other lanes wait
     * for a pulse whose listener also attaches ScoreCountdown to pressNote. A key that already has
     * a note is left untouched.
     */
    public final void startPress(final int keyID, final int noteID, final float x, final float y, final int lane, final float judgedTimeMs) {
        // Hold time corrected for latency and speed. For example, judgedTimeMs 1.5, latency 200
        // and speed 2 give 0.75 − 0.1 = 0.65. It is computed before the duplicate check but stored
        // only in the label's userData.
        final float holdTime = judgedTimeMs / this.speed - this.latency / 1000.0f / this.speed;
        if (this.noteIndex.get(keyID) != null) {
            return;
        }
        this.noteIndex.put(keyID, noteID);
        this.noteLabels.put(keyID, "press");
        final Sprite head = new Sprite(x - ((skin.getButtonSprite(5)).width / 2), y - ((skin.getButtonSprite(5)).height / 2), ((skin.getButtonSprite(5)).copy()));
        if(lane == 2) {
            if (GameState.retryCount != 5) {
                head.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            }
        }else{
            head.setColor(0f, 0.705f, 1.0f);
        }
        head.setScaleCenter(head.width / 2.0f, head.height / 2.0f);
        head.visible = false;
        head.ignoreUpdate = true;
        this.heads.put(keyID, head);
        final TileAnimation flash = new TileAnimation(x, y, (skin.getTiledRegion(2)).copy());
        // retryCount 4 swaps the stacking of flash and ring: flash 7 over ring 5, instead of flash
        // 6 under ring 7.
        if(GameState.retryCount == 4) {
            flash.zIndex = 7;
        }else{
            flash.zIndex = 6;
        }
        flash.setPosition(x - flash.width / 2.0f, y - flash.height / 2.0f);
        flash.setScaleCenter(flash.width / 2.0f, flash.height / 2.0f);
        flash.setTileIndex(0);
        flash.visible = false;
        flash.ignoreUpdate = true;
        glows.put(keyID, flash);
        final Sprite ring = new Sprite(x - ((skin.getButtonSprite(13)).width / 2), y - ((skin.getButtonSprite(13)).height / 2), ((skin.getButtonSprite(13)).copy()));
        if(lane == 2) {
            if (GameState.retryCount != 5) {
                ring.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            }
        }else{
            ring.setColor(0f, 0.705f, 1.0f);
        }
        ring.setScaleCenter(ring.width / 2.0f, ring.height / 2.0f);
        if(GameState.retryCount == 4) {
            ring.zIndex = 5;
        }else{
            ring.zIndex = 7;
        }
        ring.visible = false;
        ring.ignoreUpdate = true;
        rings.put(keyID, ring);
        final Sprite label = new Sprite(head.x, head.y, ((skin.getButtonSprite(14)).copy()));
        // The label's right edge and vertical middle sit on the head's centre. Its scale and
        // rotation centres are both its right-middle, so turning it swings it around the note's
        // centre.
        label.setPosition(head.width / 2.0f + head.x - label.width, head.height / 2.0f + head.y - label.height / 2.0f);
        label.setScaleCenter(label.width, label.height / 2.0f);
        label.setRotationCenter(label.width, label.height / 2.0f);
        // retryCount 5 lifts the label and counter to zIndex 8, above the ring; otherwise they sit
        // at 6.
        if(GameState.retryCount == 5) {
            label.zIndex = 8;
        }else {
            label.zIndex = 6;
        }
        // The latency-corrected hold time travels as a string on the label.
        label.userData = String.valueOf(holdTime);
        label.visible = false;
        label.ignoreUpdate = true;
        sideNotes.put(keyID, label);
        // Built at the label's position from the same skin sprite, so the two overlap and share
        // the pivot.
        final Sprite counter = new Sprite(label.x, label.y, ((skin.getButtonSprite(14)).copy()));
        counter.setScaleCenter(counter.width, counter.height / 2.0f);
        counter.setRotationCenter(counter.width, counter.height / 2.0f);
        if(GameState.retryCount == 5) {
            counter.zIndex = 8;
        }else{
            counter.zIndex = 6;
        }
        // Unlike the other parts, the counter on lane 2 with retryCount 5 gets the fixed colour
        // (0.682, 0.305, 0.313) instead of keeping its own.
        if(lane == 2) {
            if (GameState.retryCount != 5) {
                counter.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            }else{
                counter.setColor(0.682f, 0.305f, 0.313f);
            }
        }else{
            counter.setColor(0f, 0.705f, 1.0f);
        }
        counter.visible = false;
        counter.ignoreUpdate = true;
        holdNotes.put(keyID, counter);
        // Offset by half the size of skin button 0, then re-centred on pressNote once that sprite
        // exists.
        final TileAnimation halo = new TileAnimation(x - skin.getButtonSprite(0).width / 2, y - skin.getButtonSprite(0).height / 2, (skin.getTiledRegion(14)).copy());
        halo.setScaleCenter(halo.width / 2.0f, halo.height / 2.0f);
        halo.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        halo.setScale(2.0f);
        halo.setTileIndex(0);
        halo.zIndex = 7;
        halo.visible = false;
        halo.ignoreUpdate = true;
        halos.put(keyID, halo);
        final Sprite pressNote = new Sprite(x - (skin.getButtonSprite(0).width / 2), y - (skin.getButtonSprite(0).height / 2), (skin.getButtonSprite(0)).copy()) {
            // True between an accepted touch down and the release or slide-off that shrinks the
            // note back.
            public boolean pressed = false;

            @Override
            public final boolean onAreaTouched(final TouchEvent touchEvent) {
                switch (touchEvent.action) {
                    case 0: {
                        ((BBVMgame) Board.this.host).spawnEffect(touchEvent.x, touchEvent.y);
                        if (!this.pressed && !GameState.tutorialDone && !GameState.inputLocked && !GameState.isPaused) {
                            this.pressed = true;
                            final Object tag = this.userData;
                            // A "bad" tag judges on touch: the note is detached and judged with
                            // noteType 3 and count 1. Any other tag, including none, starts the
                            // hold: all seven parts grow to 1.5 and head.userData becomes
                            // "canupdate".
                            if (tag != null && tag.equals("bad")) {
                                this.detachSelf();
                                if (!Board.this.paused) {
                                    Board.this.judgeNote(keyID, 0, 3, 1, lane);
                                }
                            } else {
                                this.setScale(1.5f);
                                head.setScale(1.5f);
                                flash.setScale(1.5f);
                                ring.setScale(1.5f);
                                label.setScale(1.5f);
                                counter.setScale(1.5f);
                                halo.setScale(1.5f);
                                head.userData = "canupdate";
                            }
                        }
                        return true;
                    }
                    // A release while inputLocked or isPaused is set returns early and leaves the
                    // note held and enlarged.
                    case 1: {
                        // touch up
                        if (!this.pressed || GameState.inputLocked || GameState.isPaused) {
                            return true;
                        }
                        // A valid release falls through to the shared reset below.
                        break;
                    }
                    case 2: {
                        // touch move
                        if (!this.pressed) {
                            return true;
                        }
                        final float touchX = touchEvent.x;
                        if (!(touchX < this.x)) {
                            final float touchY = touchEvent.y;
                            // Still inside the note.
                            if (!(touchY < this.y) && !(touchX > this.x + this.width) && !(touchY > this.y + this.height)) {
                                return true;
                            }
                        }
                        // Leaving the note's bounds also falls through to the reset, ending the
                        // hold as a release would.
                        break;
                    }
                    default: {
                        return true;
                    }
                }
                // Shared end of a hold: clears pressed and the head's "canupdate" mark and returns
                // every part to scale 1.
                this.pressed = false;
                head.userData = null;
                this.setScale(1.0f);
                head.setScale(1.0f);
                flash.setScale(1.0f);
                ring.setScale(1.0f);
                label.setScale(1.0f);
                counter.setScale(1.0f);
                halo.setScale(1.0f);
                return true;
            }
        };
        pressNote.setScaleCenter(pressNote.width / 2.0F, pressNote.height / 2.0F);
        pressNote.zIndex = 7;
        pressNote.visible = false;
        pressNote.ignoreUpdate = true;
        this.mainNotes.put(keyID, pressNote);
        // The halo is centred on pressNote now that pressNote's size is known.
        halo.setPosition(pressNote.width / 2.0f + pressNote.x - halo.width / 2.0f, pressNote.height / 2.0f + pressNote.y - halo.height / 2.0f);
        this.stage.attachChild(head);
        this.stage.attachChild(flash);
        this.stage.attachChild(ring);
        this.stage.attachChild(label);
        this.stage.attachChild(counter);
        this.stage.attachChild(pressNote);
        this.stage.attachChild(halo);
        // Lane 0 shows head, flash, ring and pressNote; label, counter and halo stay hidden.
        if (lane == 0) {
            head.ignoreUpdate = false;
            head.visible = true;
            flash.ignoreUpdate = false;
            flash.visible = true;
            ring.ignoreUpdate = false;
            ring.visible = true;
            pressNote.ignoreUpdate = false;
            pressNote.visible = true;
        }
        else {
            final float baseX = this.rings.get(keyID).x;
            final float baseY = this.rings.get(keyID).y;
            final TileAnimation pulse = new TileAnimation(baseX, baseY, (skin.getTiledRegion(5)).copy());
            final float offsetX = this.rings.get(keyID).width / 2.0f + this.rings.get(keyID).x - pulse.width / 2.0f;
            pulse.setPosition(offsetX, this.rings.get(keyID).height / 2.0f + this.rings.get(keyID).y - pulse.height / 2.0f);
            pulse.zIndex = 10;
            // The listener gets judgedTimeMs / speed for delayBase and duration: the speed-scaled
            // time without the latency term.
            pulse.animate((long) (20.0F / speed), new ListenerTask(keyID, lane, judgedTimeMs / this.speed, head, flash, ring, label, counter, pressNote, halo) {
                public final int noteKey;

                {
                    noteKey = keyID;
                }

                @Override
                public final void onFrameChanged(int frame) {
                    if (frame >= 6) {
                        if (pulse.userData == null && !Board.this.paused) {
                            pulse.userData = "done";
                            // ScoreCountdown, which turns the hands while the note is held, is
                            // hung on pressNote through a DelayedCall of 0.01 at reveal time.
                            pressNote.registerUpdateHandler(new DelayedCall(0.01F, true, new ScoreCountdown(this)));
                            flash.animateLoop((long) (100.0F / Board.this.speed), true);
                            head.addAction(new Tween(0.3F / Board.this.speed, 0.0F, 1.0F));
                            flash.addAction(new Tween(0.3F / Board.this.speed, 0.0F, 1.0F));
                            ring.addAction(new Tween(0.3F / Board.this.speed, 0.0F, 1.0F));
                            halo.addAction(new ActionSequence(new Tween(0.3F / Board.this.speed, 2.0F, 1.0F),
                                    new ColorAnimation(0.3F / Board.this.speed, 0.0F, 1.0F, 0.0F, 0.219F, 0.0F, 0.1F),
                                    new AlphaAnimation(0.3F / Board.this.speed, 0.0F, 1.0F)));
                            pressNote.addAction(new Sequence(new NoteJudgeHandler(this), new Tween(0.3F / Board.this.speed, 0.0F, 1.0F)));
                        }
                    }
                }

                @Override
                public final void onFinished(Scroller finished) {
                    if (!Board.this.paused) {
                        finished.visible = false;
                        // Kind 11 of DispatchTask2 drops this note's pulse, reading the listener's
                        // owner and lane fields.
                        Board.this.taskQueue.post(new DispatchTask2(this, 11));
                    }
                }

                @Override
                public final void onStarted() {
                    // Label and counter also start updating here; they exist only on press notes.
                    head.ignoreUpdate = false;
                    flash.ignoreUpdate = false;
                    ring.ignoreUpdate = false;
                    pressNote.ignoreUpdate = false;
                    halo.ignoreUpdate = false;
                    label.ignoreUpdate = false;
                    counter.ignoreUpdate = false;
                }

                @Override
                public final void onLoopFinished() {}
            });
            finishers.put(keyID, pulse);
            this.stage.attachChild(pulse);
        }
        this.stage.sortChildren();
    }

    /**
     * Builds a hit note that must be tapped holdDurationMs times: head, flash, ring, a numeric
     * counter, the touchable pN and a halo, pressAt. Each accepted tap before the last scores a
     * PERFECT through spawnHitEffect and counts the label down; the last tap judges the note
     * through judgeNote. A key that already has a note is left untouched.
     */
    public final void startHit(final int keyID, final int noteID, final float noteX, final float noteY, final int holdDurationMs, final int lane, final float hitOffsetMs){
        if (this.noteIndex.get(keyID) != null) {
            return;
        }
        this.noteIndex.put(keyID, noteID);
        this.noteLabels.put(keyID, "hit");
        final Sprite head = new Sprite(noteX - ((skin.getButtonSprite(7)).width / 2), noteY - ((skin.getButtonSprite(7)).height / 2), ((skin.getButtonSprite(7)).copy()));
        if(lane == 2) {
            if (GameState.retryCount != 5) {
                head.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            }
        }else{
            head.setColor(0f, 0.705f, 1.0f);
        }
        head.setScaleCenter(head.width / 2.0f, head.height / 2.0f);
        head.zIndex = 5;
        head.visible = false;
        head.ignoreUpdate = true;
        this.heads.put(keyID, head);
        final TileAnimation flash = new TileAnimation(noteX, noteY, (skin.getTiledRegion(3)).copy());
        flash.zIndex = 6;
        flash.setPosition(noteX - flash.width / 2.0f, noteY - flash.height / 2.0f);
        flash.setScaleCenter(flash.width / 2.0f, flash.height / 2.0f);
        flash.setTileIndex(0);
        flash.visible = false;
        flash.ignoreUpdate = true;
        this.glows.put(keyID, flash);
        final Sprite ring = new Sprite(noteX - ((skin.getButtonSprite(11)).width / 2), noteY - ((skin.getButtonSprite(11)).height / 2), ((skin.getButtonSprite(11)).copy()));
        if(lane == 2) {
            if (GameState.retryCount != 5) {
                ring.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            }
        }else{
            ring.setColor(0f, 0.705f, 1.0f);
        }
        ring.setScaleCenter(ring.width / 2.0f, ring.height / 2.0f);
        ring.zIndex = 7;
        ring.visible = false;
        ring.ignoreUpdate = true;
        this.rings.put(keyID, ring);
        // The counter shows the starting hit count and sits 4 left of the head's centre, the
        // offset SlotRemoveEvent also starts at.
        final Label counter = new Label(head.x, head.y, scoreFont, String.valueOf(holdDurationMs), 1);
        final float counterX = LayoutMath.offsetFromCenter(counter.width, 2.0f, head.width / 2.0f + head.x, 4.0f);
        EntityUtils.setPositionCentered(counter.height, 2.0f, head.height / 2.0f + head.y, counter, counterX);
        counter.setScaleCenter(counter.width / 2.0f, counter.height / 2.0f);
        // 1.8 is the counter's resting scale: the reveal tweens it to 1.8, and a release returns
        // it there.
        counter.setScale(1.8f);
        counter.zIndex = 8;
        counter.visible = false;
        counter.ignoreUpdate = true;
        this.counters.put(keyID, counter);
        // Starts transparent at scale 2 like the other halos. It is stored in halos, so judgeNote
        // hides it.
        final TileAnimation pressAt = new TileAnimation(noteX - skin.getButtonSprite(4).width / 2, noteY - skin.getButtonSprite(4).height / 2, (skin.getTiledRegion(13)).copy());
        pressAt.setScaleCenter(pressAt.width / 2.0f, pressAt.height / 2.0f);
        pressAt.setScale(2.0f);
        pressAt.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        pressAt.setTileIndex(0);
        pressAt.zIndex = 8;
        pressAt.visible = false;
        pressAt.ignoreUpdate = true;
        this.halos.put(keyID, pressAt);
        final Sprite pN = new Sprite(noteX - ((skin.getButtonSprite(4)).width / 2), noteY - ((skin.getButtonSprite(4)).height / 2), ((skin.getButtonSprite(4)).copy())) {
            // Hits still needed. It starts at holdDurationMs and only decreases.
            public int remaining;
            public float textOffset;
            public boolean pressed;

            {
                this.remaining = holdDurationMs;
                // Left shift of the counter from the head's centre: 4 while more than one hit
                // remains, 7 once the label reads 1.
                this.textOffset = 4.0f;
                this.pressed = false;
            }

            @Override
            public final boolean onAreaTouched(final TouchEvent touchEvent) {
                switch(touchEvent.action) {
                    case 0:
                        ((BBVMgame) Board.this.host).spawnEffect(touchEvent.x, touchEvent.y);
                        if (!this.pressed && !GameState.tutorialDone && !GameState.inputLocked && !GameState.isPaused) {
                            this.pressed = true;
                            // With more than one hit left, a tap counts only once the note has a
                            // tag other than "miss". Otherwise control falls through and the tap
                            // only marks the note pressed.
                            if (this.remaining > 1) {
                                final Object tag = this.userData;
                                if (tag != null && !tag.equals("miss")) {
                                    Board.spawnHitEffect(Board.this, noteX, noteY, 0, lane);
                                    head.setScale(1.3f);
                                    flash.setScale(1.3f);
                                    ring.setScale(1.3f);
                                    pressAt.setScale(1.3f);
                                    this.setScale(1.3f);
                                    // For example, remaining 3 goes to 2 on one tap (offset 4) and
                                    // to 1 on the next (offset 7). The tap after that reaches the
                                    // remaining == 1 branch and judges.
                                    final int left = this.remaining - 1;
                                    this.remaining = left;
                                    this.textOffset = left > 1 ? 4.0f : 7.0f;
                                    counter.setText(String.valueOf(left));
                                    counter.setScaleCenter(counter.width / 2.0f, counter.height / 2.0f);
                                    // The counter pops to 2.34 and is re-placed for its new width.
                                    // The return that follows keeps this tap from reaching the
                                    // remaining == 1 check below.
                                    counter.setScale(2.34f);
                                    final float textX = head.width / 2.0f + head.x - counter.width / 2.0f - this.textOffset;
                                    final float centerY = head.height / 2.0f + head.y;
                                    EntityUtils.setPositionCentered(counter.height, 2.0f, centerY, counter, textX);
                                    return true;
                                }
                            }
                            // The last hit needs no tag check: the counter is hidden, the note
                            // detached and judged with noteType 2 and count 1, then unregistered.
                            // A note that starts at 1 judges on its first tap; one that starts
                            // below 1 is never judged by touch.
                            if (this.remaining == 1) {
                                counter.visible = false;
                                this.detachSelf();
                                if (!Board.this.paused) {
                                    Board.this.judgeNote(keyID, 0, 2, this.remaining, lane);
                                }
                                Board.this.actorPool.unregisterTouchArea(this);
                            }
                        }
                        return true;
                    case 1:
                        if (!this.pressed || GameState.inputLocked || GameState.isPaused) {
                            return true;
                        }
                        break;
                    case 2:
                        if (!this.pressed) {
                            return true;
                        }
                        final float touchX = touchEvent.x;
                        if (!(touchX < this.x)) {
                            final float touchY = touchEvent.y;
                            // Still inside the note.
                            if (!(touchY < this.y) && !(touchX > this.x + this.width) && !(touchY > this.y + this.height)) {
                                return true;
                            }
                        }
                        break;
                    default:
                        return true;
                }
                this.pressed = false;
                head.setScale(1.0f);
                flash.setScale(1.0f);
                ring.setScale(1.0f);
                // The counter goes back to its resting 1.8 and the other parts to 1.
                counter.setScale(1.8f);
                pressAt.setScale(1.0f);
                this.setScale(1.0f);
                return true;
            }
        };
        pN.setScaleCenter(pN.width / 2.0f, pN.height / 2.0f);
        pN.zIndex = 7;
        pN.visible = false;
        pN.ignoreUpdate = true;
        this.mainNotes.put(keyID, pN);
        // pressAt is centred on pN now that pN exists.
        pressAt.setPosition(pN.width / 2.0F + pN.x - pressAt.width / 2.0F, pN.height / 2.0F + pN.y - pressAt.height / 2.0F);
        this.stage.attachChild(head);
        this.stage.attachChild(flash);
        this.stage.attachChild(ring);
        this.stage.attachChild(pN);
        this.stage.attachChild(counter);
        this.stage.attachChild(pressAt);
        // Lane 0 also shows the counter; pressAt stays hidden.
        if (lane == 0) {
            head.ignoreUpdate = false;
            head.visible = true;
            flash.ignoreUpdate = false;
            flash.visible = true;
            ring.ignoreUpdate = false;
            ring.visible = true;
            pN.ignoreUpdate = false;
            pN.visible = true;
            counter.ignoreUpdate = false;
            counter.visible = true;
        }
        else {
            final float baseX = this.rings.get(keyID).x;
            final float baseY = this.rings.get(keyID).y;
            final TileAnimation pulse = new TileAnimation(baseX, baseY, (skin.getTiledRegion(5)).copy());
            final float offsetX = this.rings.get(keyID).width / 2.0f + this.rings.get(keyID).x - pulse.width / 2.0f;
            pulse.setPosition(offsetX, this.rings.get(keyID).height / 2.0f + this.rings.get(keyID).y - pulse.height / 2.0f);
            pulse.zIndex = 10;
            final long delay = (long) (20.0F / speed);
            final TileAnimation.Listener listener = new SlotRemoveEvent(keyID, lane, noteX, noteY, holdDurationMs, hitOffsetMs, head, flash, ring, pressAt, counter, pN) {
                public final int noteKey;
                public float offset;

                {
                    noteKey = keyID;
                    offset = 4.0F;
                }

                @Override
                public final void onFrameChanged(int frame) {
                    if (frame >= 6) {
                        if (pulse.userData == null && !Board.this.paused) {
                            pulse.userData = "done";
                            flash.animateLoop((long) (100.0F / Board.this.speed), true);
                            head.addAction(new Tween(0.3F / Board.this.speed, 0.0F, 1.0F));
                            flash.addAction(new Tween(0.3F / Board.this.speed, 0.0F, 1.0F));
                            ring.addAction(new Tween(0.3F / Board.this.speed, 0.0F, 1.0F));
                            // The counter tweens up to its resting scale of 1.8, not to 1.
                            counter.addAction(new Tween(0.3F / Board.this.speed, 0.0F, 1.8F));
                            pressAt.addAction(new ActionSequence(new Tween(0.3F / Board.this.speed, 2.0F, 1.0F),
                                    new ColorAnimation(0.3F / Board.this.speed, 0.0F, 1.0F, 0.0F, 0.219F, 0.0F, 0.1F),
                                    new AlphaAnimation(0.3F / Board.this.speed, 0.0F, 1.0F)));
                            pN.addAction(new Sequence(new ResultSequenceCallback(this), new Tween(0.3F / Board.this.speed, 0.0F, 1.0F)));
                        }
                    }
                }

                @Override
                public final void onFinished(Scroller finished) {
                    if (!Board.this.paused) {
                        finished.visible = false;
                        // Kind 19 of TaskRunner drops the pulse, reading this listener's outer and
                        // lane.
                        Board.this.taskQueue.post(new TaskRunner(this, 19));
                    }
                }

                @Override
                public final void onStarted() {
                    head.ignoreUpdate = false;
                    flash.ignoreUpdate = false;
                    ring.ignoreUpdate = false;
                    pN.ignoreUpdate = false;
                    counter.ignoreUpdate = false;
                    pressAt.ignoreUpdate = false;
                }

                @Override
                public final void onLoopFinished() {}
            };
            pulse.animate(delay, listener);
            finishers.put(keyID, pulse);
            this.stage.attachChild(pulse);
        }
        this.stage.sortChildren();
    }

    /**
     * Builds a drag note that must be moved along pattern, 150 units per entry, from cell
     * startIndex. It creates the path in chains and ghostChains, a root that carries the ghost
     * head, glow and ring, a halo, and the draggable note. The note's handler follows the finger
     * one segment at a time and judges PERFECT when the last node is reached. A key that already
     * has a note is left untouched.
     */
    public final void startDrag(final int keyID, int startIndex, final float centerX, final float centerY, final int[] pattern, final int lane, float timing) {
        if (this.noteIndex.get(keyID) != null) {
            return;
        }
        // Root starts at the origin and is moved onto the drag note's top-left once the note is
        // built; its children are placed relative to it.
        final Actor root = new Actor(0.0F, 0.0F);
        root.zIndex = 6;
        this.roots.put(keyID, root);
        // For drags noteIndex holds the start cell instead of a note id, so canPlace compares
        // cells for this key.
        this.noteIndex.put(keyID, startIndex);
        this.noteLabels.put(keyID, "drag");
        java.util.ArrayList<Sprite> chain = new java.util.ArrayList<>();
        java.util.ArrayList<Sprite> ghostChain = new java.util.ArrayList<>();
        this.chains.put(keyID, chain);
        this.ghostChains.put(keyID, ghostChain);
        // cursor starts on the start cell; each spawnChainNode call below moves it one step.
        this.cursor = startIndex;
        // spawnChainNode later moves this first chain entry onto the newest node, so it ends on
        // the path's end.
        final Sprite head = new Sprite(centerX - ((skin.getButtonSprite(10)).width / 2), centerY - ((skin.getButtonSprite(10)).height / 2), skin.getButtonSprite(10));
        if(lane == 2) {
            if (GameState.retryCount != 5) {
                head.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            }
        }else{
            head.setColor(0f, 0.705f, 1.0f);
        }
        head.setScaleCenter(head.width / 2.0f, head.height / 2.0f);
        head.zIndex = 5;
        head.visible = false;
        head.ignoreUpdate = true;
        chain.add(head);
        // A path whose first step is 0 or less builds no nodes and leaves the chain with only its
        // first entry.
        if (pattern.length > 0 && pattern[0] > 0) {
            float x = centerX, y = centerY;
            for (int i = 0; i < pattern.length; i++) {
                int step = pattern[i];
                // Cell after the step: 1 is −1, 2 is −8, 3 is +1, 4 is +8, as in pathReaches;
                // other values leave the cell unchanged.
                int endIndex = startIndex;
                if (step == 1) endIndex = startIndex - 1;
                else if (step == 2) endIndex = startIndex - 8;
                else if (step == 3) endIndex = startIndex + 1;
                else if (step == 4) endIndex = startIndex + 8;
                startIndex = endIndex;
                // The node is placed relative to (x, y), the previous node's centre, before (x, y)
                // moves on. For example, centre (300, 300), pattern {3, 4} and startIndex 10 give
                // nodes for cell 11 at (450, 300) and cell 19 at (450, 450), and cursor ends on
                // 19.
                spawnChainNode(keyID, startIndex, x, y, step, lane);
                // update position for the next node
                if (step == 1) x -= 150.0f;
                else if (step == 2) y -= 150.0f;
                else if (step == 3) x += 150.0f;
                else if (step == 4) y += 150.0f;
            }
        }
        // The ghost head, glow and ring are centred on (74, 74) in root's space. They are attached
        // to root below, so they move with the note through root; the ghost head replaces the
        // heads entry.
        final Sprite ghostHead = new Sprite(74 - ((skin.getButtonSprite(8)).width / 2), 74 - ((skin.getButtonSprite(8)).height / 2), ((skin.getButtonSprite(8)).copy()));
        if(lane == 2) {
            if (GameState.retryCount != 5) {
                ghostHead.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            }
        }else{
            ghostHead.setColor(0f, 0.705f, 1.0f);
        }
        ghostHead.setScaleCenter(ghostHead.width / 2.0f, ghostHead.height / 2.0f);
        ghostHead.setRotationCenter(ghostHead.width / 2.0f, ghostHead.height / 2.0f);
        ghostHead.zIndex = 5;
        ghostHead.visible = false;
        ghostHead.ignoreUpdate = true;
        this.heads.put(keyID, ghostHead);
        final TileAnimation glow = new TileAnimation(74.0f, 74.0f, (skin.getTiledRegion(1)).copy());
        glow.zIndex = 6;
        glow.setPosition(74.0f - glow.width / 2.0f, 74.0f - glow.height / 2.0f);
        glow.setScaleCenter(glow.width / 2.0f, glow.height / 2.0f);
        glow.setRotationCenter(glow.width / 2.0f, glow.height / 2.0f);
        glow.setTileIndex(0);
        glow.visible = false;
        glow.ignoreUpdate = true;
        glows.put(keyID, glow);
        final Sprite ring = new Sprite(74 - ((skin.getButtonSprite(1)).width / 2), 74 - ((skin.getButtonSprite(1)).height / 2), ((skin.getButtonSprite(1)).copy()));
        if(lane == 2) {
            if (GameState.retryCount != 5) {
                ring.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            }
        }else{
            ring.setColor(0f, 0.705f, 1.0f);
        }
        ring.setScaleCenter(ring.width / 2.0f, ring.height / 2.0f);
        ring.setRotationCenter(ring.width / 2.0f, ring.height / 2.0f);
        ring.zIndex = 7;
        ring.visible = false;
        ring.ignoreUpdate = true;
        this.rings.put(keyID, ring);
        // Offset by half the size of skin button 2, as the note is, then re-centred on the drag
        // note below.
        final TileAnimation halo = new TileAnimation(centerX - skin.getButtonSprite(2).width / 2, centerY - skin.getButtonSprite(2).height / 2, (skin.getTiledRegion(12)).copy());
        halo.setScaleCenter(halo.width / 2.0f, halo.height / 2.0f);
        halo.setRotationCenter(halo.width / 2.0f, halo.height / 2.0f);
        halo.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        halo.setScale(2.0f);
        halo.setTileIndex(0);
        halo.zIndex = 8;
        halo.visible = false;
        halo.ignoreUpdate = true;
        halos.put(keyID, halo);
        final Sprite dragNote = new Sprite(centerX - ((skin.getButtonSprite(2)).width / 2), centerY - ((skin.getButtonSprite(2)).height / 2), ((skin.getButtonSprite(2)).copy())) {
            // Offset from the touch point to the note's centre, taken on touch down so the note
            // does not jump to the finger.
            public float grabOffsetX;
            public float grabOffsetY;
            // True from an accepted touch down until the path is finished or a release ends it.
            public boolean dragging = false;
            // Index into pattern of the segment being dragged. Entry step of ghostChains is its
            // link, and entry step + 1 of chains is its end node.
            public int step = 0;
            // Centre of the node the note currently rests on.
            public float anchorX;
            public float anchorY;

            {
                // Starts on the note's own centre, the path's start point.
                this.anchorX = this.width / 2.0f + this.x;
                this.anchorY = this.height / 2.0f + this.y;
            }

            @Override
            public final boolean onAreaTouched(TouchEvent touchEvent) {
                switch (touchEvent.action) {
                    case 0:
                        // touch down
                        ((BBVMgame) Board.this.host).spawnEffect(touchEvent.x, touchEvent.y);
                        if (!this.dragging && !GameState.tutorialDone && !GameState.inputLocked && !GameState.isPaused) {
                            this.dragging = true;
                            final Object tag = this.userData;
                            // A "bad" tag ends the drag on touch: missNote with mode 1 makes
                            // judgeNote walk the path.
                            if (tag != null && tag.equals("bad")) {
                                this.detachSelf();
                                if (!Board.this.paused) {
                                    Board.missNote(Board.this, keyID, 1, lane);
                                }
                            } else {
                                this.grabOffsetX = this.width / 2.0f + this.x - touchEvent.x;
                                this.grabOffsetY = this.height / 2.0f + this.y - touchEvent.y;
                            }
                        }
                        break;
                    case 1:
                        // touch up
                        if (!this.dragging || GameState.inputLocked || GameState.isPaused) {
                            break;
                        }
                        // With a usable tag, a release on anything but the covered last segment
                        // returns with dragging still set, so moving again resumes the drag.
                        if (!this.userData.equals("bad") && !this.userData.equals("miss") && !Board.this.paused) {
                            final int direction = pattern[this.step];
                            final boolean last = this.step + 1 >= pattern.length;
                            // Releasing only counts when the last segment is covered.
                            if (direction == 1 && touchEvent.x <= this.width / 2.0f + this.anchorX - 150.0f && last) {
                                // The note snaps onto the end node, 150 from the anchor in the
                                // segment's direction.
                                this.setPosition(this.anchorX - 150.0f - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                            } else if (direction == 2 && touchEvent.y <= this.height / 2.0f + this.anchorY - 150.0f && last) {
                                this.setPosition(this.anchorX - this.width / 2.0f, this.anchorY - 150.0f - this.height / 2.0f);
                            } else if (direction == 3 && last && touchEvent.x >= this.anchorX - this.width / 2.0f + 150.0f) {
                                this.setPosition(this.anchorX + 150.0f - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                            } else if (direction == 4 && last && touchEvent.y >= this.anchorY - this.height / 2.0f + 150.0f) {
                                this.setPosition(this.anchorX - this.width / 2.0f, this.anchorY + 150.0f - this.height / 2.0f);
                            } else {
                                return true;
                            }
                            // The finished segment's link and end node are hidden and stop
                            // updating, as the move handler does when a segment is reached.
                            Board.this.ghostChains.get(keyID).get(this.step).visible = false;
                            Board.this.ghostChains.get(keyID).get(this.step).ignoreUpdate = true;
                            Board.this.chains.get(keyID).get(this.step + 1).visible = false;
                            Board.this.chains.get(keyID).get(this.step + 1).ignoreUpdate = true;
                            this.dragging = false;
                            this.detachSelf();
                            // The tag becomes "perfect" before missNote with mode 0, so judgeNote
                            // scores this note as PERFECT.
                            this.userData = "perfect";
                            if (!Board.this.paused) {
                                Board.missNote(Board.this, keyID, 0, lane);
                            }
                            head.visible = false;
                            head.ignoreUpdate = true;
                            Board.this.actorPool.unregisterTouchArea(this);
                        } else {
                            // Under a "bad" or "miss" tag, or while paused, a release just ends
                            // the drag.
                            this.dragging = false;
                        }
                        break;
                    case 2: {
                        // touch move
                        if (!this.dragging || this.userData.equals("bad") || this.userData.equals("miss") || Board.this.paused) {
                            break;
                        }
                        // Each branch below keeps the note on the current segment: past its end
                        // sets reached, between anchor and end the note follows the finger along
                        // one axis, and behind the anchor it snaps back.
                        final int direction = pattern[this.step];
                        boolean reached = false;
                        if (direction == 1) {
                            final float touchX = touchEvent.x;
                            // Leftward threshold: with anchorX 450 and width 100, the segment
                            // counts as reached at touchX ≤ 50 + 450 − 150 = 350.
                            if (touchX <= this.width / 2.0f + this.anchorX - 150.0f) {
                                reached = true;
                            } else if (!(touchX >= this.anchorX)) {
                                this.setPosition(touchX + this.grabOffsetX - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                                // The link's x scale is the share of the segment still to go: a
                                // note centre of 375 with anchorX 450 gives (375 − 300) / 150 =
                                // 0.5.
                                Board.this.ghostChains.get(keyID).get(this.step).setScaleX((this.width / 2.0f + this.x - (this.anchorX - 150.0f)) / 150.0f);
                            } else {
                                // A touch at or right of the anchor leaves the note on the anchor
                                // and the link at full length.
                                this.setPosition(this.anchorX - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                                Board.this.ghostChains.get(keyID).get(this.step).setScaleX(1.0f);
                            }
                        } else if (direction == 2) {
                            final float touchY = touchEvent.y;
                            if (touchY <= this.height / 2.0f + this.anchorY - 150.0f) {
                                reached = true;
                            } else if (!(touchY >= this.anchorY)) {
                                this.setPosition(this.anchorX - this.width / 2.0f, touchY + this.grabOffsetY - this.height / 2.0f);
                                Board.this.ghostChains.get(keyID).get(this.step).setScaleX((this.height / 2.0f + this.y - (this.anchorY - 150.0f)) / 150.0f);
                            } else {
                                this.setPosition(this.anchorX - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                                Board.this.ghostChains.get(keyID).get(this.step).setScaleX(1.0f);
                            }
                        } else if (direction == 3) {
                            final float touchX = touchEvent.x;
                            if (touchX >= this.anchorX - this.width / 2.0f + 150.0f) {
                                reached = true;
                            } else if (!(touchX <= this.anchorX)) {
                                this.setPosition(touchX + this.grabOffsetX - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                                Board.this.ghostChains.get(keyID).get(this.step).setScaleX((this.anchorX + 150.0f - (this.width / 2.0f + this.x)) / 150.0f);
                            } else {
                                this.setPosition(this.anchorX - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                                Board.this.ghostChains.get(keyID).get(this.step).setScaleX(1.0f);
                            }
                        } else if (direction == 4) {
                            final float touchY = touchEvent.y;
                            if (touchY >= this.anchorY - this.height / 2.0f + 150.0f) {
                                reached = true;
                            } else if (!(touchY <= this.anchorY)) {
                                this.setPosition(this.anchorX - this.width / 2.0f, touchY + this.grabOffsetY - this.height / 2.0f);
                                Board.this.ghostChains.get(keyID).get(this.step).setScaleX((this.anchorY + 150.0f - (this.height / 2.0f + this.y)) / 150.0f);
                            } else {
                                this.setPosition(this.anchorX - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                                Board.this.ghostChains.get(keyID).get(this.step).setScaleX(1.0f);
                            }
                        }
                        // A reached segment end hides its link and end node in the same way as a
                        // completing release does.
                        if (reached) {
                            Board.this.ghostChains.get(keyID).get(this.step).visible = false;
                            Board.this.ghostChains.get(keyID).get(this.step).ignoreUpdate = true;
                            Board.this.chains.get(keyID).get(this.step + 1).visible = false;
                            Board.this.chains.get(keyID).get(this.step + 1).ignoreUpdate = true;
                            // On the last segment the note snaps to the end node, is tagged
                            // "perfect" and judged, then unregistered so it stops taking touches.
                            if (this.step + 1 >= pattern.length) {
                                this.dragging = false;
                                if (direction == 1) {
                                    this.setPosition(this.anchorX - 150.0f - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                                } else if (direction == 2) {
                                    this.setPosition(this.anchorX - this.width / 2.0f, this.anchorY - 150.0f - this.height / 2.0f);
                                } else if (direction == 3) {
                                    this.setPosition(this.anchorX + 150.0f - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                                } else {
                                    this.setPosition(this.anchorX - this.width / 2.0f, this.anchorY + 150.0f - this.height / 2.0f);
                                }
                                this.detachSelf();
                                this.userData = "perfect";
                                if (!Board.this.paused) {
                                    Board.missNote(Board.this, keyID, 0, lane);
                                }
                                head.visible = false;
                                head.ignoreUpdate = true;
                                Board.this.actorPool.unregisterTouchArea(this);
                            } else {
                                // On other segments the anchor moves to the node just reached,
                                // while the note keeps following the finger on the old axis.
                                if (direction == 1) {
                                    this.anchorX -= 150.0f;
                                    this.setPosition(touchEvent.x + this.grabOffsetX - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                                } else if (direction == 2) {
                                    this.anchorY -= 150.0f;
                                    this.setPosition(this.anchorX - this.width / 2.0f, touchEvent.y + this.grabOffsetY - this.height / 2.0f);
                                } else if (direction == 3) {
                                    this.anchorX += 150.0f;
                                    this.setPosition(touchEvent.x + this.grabOffsetX - this.width / 2.0f, this.anchorY - this.height / 2.0f);
                                } else {
                                    this.anchorY += 150.0f;
                                    this.setPosition(this.anchorX - this.width / 2.0f, touchEvent.y + this.grabOffsetY - this.height / 2.0f);
                                }
                                // Each intermediate node scores a PERFECT through spawnHitEffect
                                // at the new anchor, at the small size 0.4 (sizeMode 1).
                                this.step++;
                                Board.spawnHitEffect(Board.this, this.anchorX, this.anchorY, 1, lane);
                                // Turn towards the next segment.
                                final int next = pattern[this.step];
                                // The ghost head, glow, ring, halo and note turn toward the next
                                // segment with rotateNote's angles. A next value outside 1–4
                                // leaves the rotation as it is.
                                if (next == 1 || next == 2 || next == 3 || next == 4) {
                                    final float angle;
                                    if (next == 1) angle = 180.0f;
                                    else if (next == 2) angle = -90.0f;
                                    else if (next == 3) angle = 0.0f;
                                    else angle = 90.0f;
                                    ghostHead.setRotation(angle);
                                    glow.setRotation(angle);
                                    ring.setRotation(angle);
                                    halo.setRotation(angle);
                                    this.setRotation(angle);
                                }
                            }
                        }
                        // On every move, root follows the note's top-left, carrying the ghost
                        // head, glow and ring, and the halo is re-centred on the note.
                        root.setPosition(this.x, this.y);
                        halo.setPosition(this.width / 2.0f + this.x - halo.width / 2.0f, this.height / 2.0f + this.y - halo.height / 2.0f);
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
        };
        dragNote.setScaleCenter(dragNote.width / 2.0f, dragNote.height / 2.0f);
        dragNote.setRotationCenter(dragNote.width / 2.0f, dragNote.height / 2.0f);
        dragNote.zIndex = 7;
        // Placing root on the note's top-left puts its children at (74, 74) relative to the note.
        root.setPosition(dragNote.x, dragNote.y);
        halo.setPosition(dragNote.width / 2.0F + dragNote.x - halo.width / 2.0f, dragNote.height / 2.0f + dragNote.y - halo.height / 2.0f);
        dragNote.visible = false;
        dragNote.ignoreUpdate = true;
        this.mainNotes.put(keyID, dragNote);
        // Chain entry 0, root and the note go on the stage; the ghost head, glow and ring go
        // inside root.
        this.stage.attachChild(head);
        this.stage.attachChild(root);
        this.stage.attachChild(dragNote);
        root.attachChild(ghostHead);
        root.attachChild(glow);
        root.attachChild(ring);
        this.stage.attachChild(halo);
        // Turns the parts toward the first segment. A first step of 3 matches the unrotated 0°, so
        // it needs no turn.
        if (pattern[0] == 1 || pattern[0] == 2 || pattern[0] == 4) {
            final float angle;
            if (pattern[0] == 1) angle = 180;
            else if (pattern[0] == 2) angle = -90;
            else angle = 90;
            ghostHead.setRotation(angle);
            glow.setRotation(angle);
            ring.setRotation(angle);
            dragNote.setRotation(angle);
            halo.setRotation(angle);
        }
        // Lane 0 shows the parts at once, and chain entry 0 shows only when the path has at least
        // one node. The halo stays hidden.
        if (lane == 0) {
            ghostHead.ignoreUpdate = false; ghostHead.visible = true; glow.ignoreUpdate = false; glow.visible = true; ring.ignoreUpdate = false; ring.visible = true; dragNote.ignoreUpdate = false; dragNote.visible = true;
            head.visible = chain.size() > 1;
        } else {
            // The pulse is centred on the drag note; the ring's own coordinates here are relative
            // to root.
            float centerx = this.mainNotes.get(keyID).x;
            float centery = this.mainNotes.get(keyID).y;

            final TileAnimation pulse = new TileAnimation(centerx, centery, (skin.getTiledRegion(5)).copy());
            float pulseX = this.mainNotes.get(keyID).x;
            pulseX = this.mainNotes.get(keyID).width / 2.0f + pulseX - pulse.width / 2.0f;
            float pulseY = this.mainNotes.get(keyID).y;
            pulseY = this.mainNotes.get(keyID).height / 2.0f + pulseY - pulse.height / 2.0f;
            pulse.setPosition(pulseX, pulseY);
            pulse.zIndex = 10;
            pulse.animate((long) (20.0f / speed), new RankGroup(keyID, lane, timing, pattern, ghostHead, glow, ring, dragNote, halo) {
                public final int noteKey;

                {
                    noteKey = keyID;
                }

                @Override
                public final void onFrameChanged(int i) {
                    if (i >= 6) {
                        if (pulse.userData == null && !Board.this.paused) {
                            pulse.userData = "done";
                            glow.animateLoop((long) (100.0f / Board.this.speed), true);
                            ghostHead.addAction(new Tween(0.3f / Board.this.speed, 0.0F, 1.0F));
                            glow.addAction(new Tween(0.3f / Board.this.speed, 0.0F, 1.0F));
                            ring.addAction(new Tween(0.3f / Board.this.speed, 0.0F, 1.0F));
                            halo.addAction(new ActionSequence(new Tween(0.3f / Board.this.speed, 2.0F, 1.0F),
                                    new ColorAnimation(0.3f / Board.this.speed, 0.0F, 1.0F, 0.0F, 0.219F, 0.0F, 0.1F),
                                    new AlphaAnimation(0.3f / Board.this.speed, 0.0F, 1.0F)));
                            // Nodes and segments reappear one after another.
                            if (Board.this.chains.get(keyID) != null) {
                                // c is the stagger: node n waits 0.05 × n / speed before growing.
                                // With three nodes they start at 0.05, 0.10 and 0.15, and chain
                                // entry 0 starts together with the last node.
                                float c = 0.05F;
                                for (int n = 1; n < Board.this.chains.get(keyID).size(); ++n) {
                                    Board.this.chains.get(keyID).get(n).setScale(0.0F);
                                    Board.this.chains.get(keyID).get(n).addAction(new Sequence(new Delay(c / Board.this.speed),
                                            new Tween(0.3F / Board.this.speed, 0.0F, 1.0F, Clock.getInstance())));
                                    Board.this.chains.get(keyID).get(n).visible = true;
                                    // Link n − 1 leads into node n. SelectEntryListener(this, n)
                                    // runs first in its sequence, and the link grows over only
                                    // 0.05 / speed.
                                    final int segment = n - 1;
                                    if (segment < Board.this.ghostChains.get(keyID).size()) {
                                        Board.this.ghostChains.get(keyID).get(segment).setScale(0.0F);
                                        Board.this.ghostChains.get(keyID).get(segment).addAction(new Sequence(new SelectEntryListener(this, n),
                                                new Delay(c / Board.this.speed), new Tween(0.05F / Board.this.speed, 0.0F, 1.0F)));
                                        Board.this.ghostChains.get(keyID).get(segment).visible = true;
                                    }
                                    // Chain entry 0 is set to scale 0 and grown only on the last
                                    // node's turn. With no nodes the loop does not run and the
                                    // entry stays hidden.
                                    if (n == Board.this.chains.get(keyID).size() - 1) {
                                        Board.this.chains.get(keyID).get(0).setScale(0.0F);
                                        Board.this.chains.get(keyID).get(0).addAction(new Sequence(new Delay(c / Board.this.speed),
                                                new Tween(0.3f / Board.this.speed, 0.0F, 1.0F, Clock.getInstance())));
                                        Board.this.chains.get(keyID).get(0).visible = true;
                                    }
                                    c += 0.05f;
                                }
                            }
                            // PerfectScoreCallback rides in front of the note's tween and starts
                            // the judgement or the autoplay walk.
                            dragNote.addAction(new Sequence(new PerfectScoreCallback(this), new Tween(0.3F / Board.this.speed, 0.0F, 1.0F)));
                        }
                    }
                }

                @Override
                public final void onFinished(Scroller var1) {
                    if (!Board.this.paused) {
                        var1.visible = false;
                        // Kind 20 of TaskRunner drops the pulse, reading this listener's outer and
                        // lane.
                        Board.this.taskQueue.post(new TaskRunner(this, 20));
                    }
                }

                @Override
                public final void onStarted() {
                    ghostHead.ignoreUpdate = false;
                    glow.ignoreUpdate = false;
                    ring.ignoreUpdate = false;
                    dragNote.ignoreUpdate = false;
                    halo.ignoreUpdate = false;
                }

                @Override
                public final void onLoopFinished() {
                }
            });
            finishers.put(keyID, pulse);
            this.stage.attachChild(pulse);
        }
        this.stage.sortChildren();
    }

    /**
     * For keys 0 to trackCount − 1, hides, detaches and forgets every part: main notes and halos
     * are unregistered as touch areas, and glow and pulse animations are stopped. The maps are
     * emptied afterwards. Mode 1 also drops the engine references and sets trackCount to 0, so
     * later calls do nothing and start* has nothing to build with. Mode 2 reports the clear to the
     * host with 20, and mode 0 only clears.
     */
    public final void clearNotes(final int mode) {
        // With trackCount at 0, nothing is cleared, the maps included.
        if (this.trackCount > 0) {
            for (int key = 0; key < this.trackCount; key++) {
                if (this.heads.get(key) != null) {
                    this.heads.get(key).visible = false;
                    this.heads.get(key).detachSelf();
                    this.heads.get(key).detachSelf();
                }
                if (this.glows.get(key) != null) {
                    this.glows.get(key).visible = false;
                    this.glows.get(key).stopAnimation();
                    this.glows.get(key).detachSelf();
                    this.glows.get(key).detachSelf();
                }
                if (this.rings.get(key) != null) {
                    this.rings.get(key).visible = false;
                    this.rings.get(key).detachSelf();
                    this.rings.get(key).detachSelf();
                }
                if (this.mainNotes.get(key) != null) {
                    this.actorPool.unregisterTouchArea(this.mainNotes.get(key));
                    this.mainNotes.get(key).visible = false;
                    this.mainNotes.get(key).clearActions();
                    this.mainNotes.get(key).detachSelf();
                    this.mainNotes.get(key).detachSelf();
                }
                if (this.halos.get(key) != null) {
                    this.actorPool.unregisterTouchArea(this.halos.get(key));
                    this.halos.get(key).visible = false;
                    this.halos.get(key).detachSelf();
                    this.halos.get(key).detachSelf();
                }
                if (this.sideNotes.get(key) != null) {
                    this.sideNotes.get(key).visible = false;
                    this.sideNotes.get(key).detachSelf();
                    this.sideNotes.put(key, null);
                }
                if (this.holdNotes.get(key) != null) {
                    this.holdNotes.get(key).visible = false;
                    this.holdNotes.get(key).detachSelf();
                    this.holdNotes.put(key, null);
                }
                if (this.counters.get(key) != null) {
                    this.counters.get(key).visible = false;
                    this.counters.get(key).detachSelf();
                    this.counters.put(key, null);
                }
                // finishers is only nulled per key and not cleared below, so it keeps its keys
                // with null values; judgeNote's null test treats those as absent.
                if (this.finishers.get(key) != null) {
                    this.finishers.get(key).visible = false;
                    this.finishers.get(key).stopAnimation();
                    this.finishers.get(key).detachSelf();
                    this.finishers.put(key, null);
                }
                if (this.chains.get(key) != null) {
                    for (Sprite node : this.chains.get(key)) {
                        node.visible = false;
                        node.detachSelf();
                        node.detachSelf();
                    }
                    // The chain lists are emptied in place, so anyone still holding one sees it
                    // empty.
                    this.chains.get(key).clear();
                }
                if (this.ghostChains.get(key) != null) {
                    for (Sprite node : this.ghostChains.get(key)) {
                        node.visible = false;
                        node.detachSelf();
                        node.detachSelf();
                    }
                    this.ghostChains.get(key).clear();
                }
                if (this.roots.get(key) != null) {
                    this.roots.get(key).visible = false;
                    this.roots.get(key).clearActions();
                    this.roots.get(key).detachSelf();
                    this.roots.put(key, null);
                }
            }
            // noteIndex is emptied here as well, which frees every key for the start* methods
            // again.
            this.ghostChains.clear();
            this.chains.clear();
            this.heads.clear();
            this.halos.clear();
            this.glows.clear();
            this.rings.clear();
            this.mainNotes.clear();
            this.sideNotes.clear();
            this.holdNotes.clear();
            this.counters.clear();
            this.noteIndex.clear();
            this.noteLabels.clear();
            this.roots.clear();
            if (mode == 1) {
                this.trackCount = 0;
                this.taskQueue = null;
                this.actorPool = null;
                this.stage = null;
                this.skin = null;
                this.scoreFont = null;
            } else if (mode == 2) {
                ((BBVMgame) this.host).onNotesCleared(20);
            }
        }
    }

    /**
     * Scores the note under keyID by its main note's userData tag, shows the matching effect and
     * text, then posts its removal. Mode 1 runs the drag path walk below; any other mode judges
     * the tag. noteType (1 tap, 2 hit, 3 press, 4 drag) only picks the effect tint when retryCount
     * is 5 on lane 2, and count multiplies the miss and bad penalties and counters. Counter and
     * timeLimit changes happen only on lane 2; the combo in keyCountA, and for misses and bads
     * bonusCount, change on every lane.
     */
    public final void judgeNote(final int keyID, final int mode, final int noteType, final int count, final int lane) {
        // The halo is hidden before anything else, in every mode and even while paused.
        this.halos.get(keyID).setVisible(false);
        // A pulse that is still present is removed through recycling kind 1, also while paused.
        if (this.finishers.get(keyID) != null) {
            this.taskQueue.post(new DeferredRecycleTask(this, keyID, 1));
        }
        if (mode == 1) {
            // Walk the drag path backwards and mark the nodes that were not reached.
            int index = this.chains.get(keyID).size() - 1;
            // Walks back from the last path node and ends at the first node the drag reached. Each
            // unreached node it passes gets a MISS effect when the note is tagged "miss", and the
            // link leading into that node fades out. If the last node was reached, only the
            // halo and the finisher removal above are touched.
            while (index > 0) {
                // A node that no longer updates was reached by the drag, so meeting one ends the
                // walk.
                if (this.chains.get(keyID).get(index).isIgnoringUpdates()) {
                    return;
                }
                // For each unreached node of a "miss" note, the combo resets to 0. On lane 2 it
                // also counts a miss in keyCountF and, with penalties on, loses bonusCount × 2 +
                // 10 (bonusCount 3 gives −16). bonusCount grows by one up to 10.
                if (this.mainNotes.get(keyID).getUserData().equals("miss") && !this.paused) {
                    GameState.keyCountA = 0;
                    if (lane == 2) {
                        GameState.keyCountF++;
                        if (GameState.penaltyEnabled) {
                            final String tag = GameState.sessionTag;
                            updateScore(-(GameState.bonusCount * 2 + 10));
                        }
                    }
                    if (GameState.bonusCount < 10) {
                        GameState.bonusCount++;
                    }
                    final Sprite node = this.chains.get(keyID).get(index);
                    // The node's effect is shrunk to 0.4 and its MISS text only tweens to 0.4,
                    // smaller than the effect of a single judgement.
                    final TileAnimation effect = new TileAnimation(node.getX(), node.getY(), this.skin.getTiledRegion(4).copy());
                    final float effectX = EntityUtils.centerX(node, 2.0F, node.getX()) - effect.getWidth() / 2.0F;
                    effect.setPosition(effectX, StringUtils.centerY(node, 2.0F, node.getY()) - effect.getHeight() / 2.0F);
                    effect.setScaleCenter(effect.getWidth() / 2.0F, effect.getHeight() / 2.0F);
                    effect.setScale(0.4F);
                    effect.setZIndex(4);
                    if (GameState.retryCount == 5 && lane == 2) {
                        if (noteType == 1) {
                            effect.setColor(1.0F, 0.5F, 0.0F);
                        } else if (noteType == 2) {
                            effect.setColor(0.388F, 0.635F, 0.207F);
                        } else if (noteType == 3) {
                            effect.setColor(0.427F, 0.176F, 0.243F);
                        } else if (noteType == 4) {
                            effect.setColor(0.913F, 0.329F, 0.2F);
                        }
                    }
                    this.stage.attachChild(effect);
                    final Label2 text = new Label2(effect.getX(), effect.getY(), this.labelFont, "MISS");
                    text.setZIndex(4);
                    text.setColor(1.0F, 1.0F, 1.0F);
                    final float textX = StringUtils.centeredX(text, 2.0F, effect.getWidth() / 2.0F + effect.getX());
                    text.setPosition(textX, effect.getHeight() / 2.0F + effect.getY() - text.getHeight() / 2.0F);
                    text.setScaleCenter(text.getWidth() / 2.0F, text.getHeight() / 2.0F);
                    text.setScale(0.0F);
                    final Action[] textActions = new Action[]{new Tween(0.25F / this.speed, 0.0F, 0.4F, Clock.getInstance()), new Delay(0.5F / this.speed),
                            new ActionSequence(new Action[]{new ColorAnimation(0.25F / this.speed, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F), new AlphaAnimation(0.25F / this.speed, 1.0F, 0.0F)})};
                    text.addAction(new Sequence(textActions));
                    this.stage.attachChild(text);
                    effect.animate((long) (50.0F / this.speed), new TileAnimation.Listener() {
                        @Override
                        public final void onFinished(Scroller finished) {
                            if (!Board.this.paused) {
                                // When the effect ends, cleanup kind 0 of the effect and text is
                                // posted.
                                Board.this.taskQueue.post(new JudgementCleanup(effect, text, 0));
                            }
                        }

                        @Override
                        public final void onLoopFinished() {}

                        @Override
                        public final void onFrameChanged(int frame) {}

                        @Override
                        public final void onStarted() {}
                    });
                }
                // This is the earliest unreached node of the trailing run. The note itself gets a
                // MISS effect here and its removal is posted.
                if (index == 1 || this.chains.get(keyID).get(index - 1).isIgnoringUpdates()) {
                    if (this.mainNotes.get(keyID).getUserData().equals("miss") && !this.paused) {
                        final Sprite note = this.mainNotes.get(keyID);
                        final TileAnimation effect = new TileAnimation(note.getX(), note.getY(), this.skin.getTiledRegion(4).copy());
                        effect.setPosition(note.getWidth() / 2.0F + note.getX() - effect.getWidth() / 2.0F, note.getHeight() / 2.0F + note.getY() - effect.getHeight() / 2.0F);
                        effect.setZIndex(4);
                        if (GameState.retryCount == 5 && lane == 2) {
                            if (noteType == 1) {
                                effect.setColor(1.0F, 0.5F, 0.0F);
                            } else if (noteType == 2) {
                                effect.setColor(0.388F, 0.635F, 0.207F);
                            } else if (noteType == 3) {
                                effect.setColor(0.427F, 0.176F, 0.243F);
                            } else if (noteType == 4) {
                                effect.setColor(0.913F, 0.329F, 0.2F);
                            }
                        }
                        this.stage.attachChild(effect);
                        effect.animate((long) (50.0F / this.speed), new TileAnimation.Listener() {
                            @Override
                            public final void onFinished(Scroller finished) {
                                if (!Board.this.paused) {
                                    // The note's own effect has no text and is removed through
                                    // TaskRunner kind 18.
                                    Board.this.taskQueue.post(new TaskRunner(effect, 18));
                                }
                            }

                            @Override
                            public final void onLoopFinished() {}

                            @Override
                            public final void onFrameChanged(int frame) {}

                            @Override
                            public final void onStarted() {}
                        });
                    }
                    // This branch runs once per walk, at the earliest unreached node, so removal
                    // is posted once, whatever the tag.
                    if (!this.paused) {
                        scheduleRemove(keyID);
                    }
                }
                // Each step back fades the link into the node just passed to 0 over 0.05 / speed,
                // after a delay of 0.05 / speed.
                index--;
                final Sprite ghost = this.ghostChains.get(keyID).get(index);
                ghost.addAction(new Sequence(new Action[]{new Delay(0.05F / this.speed), new Tween(0.05F / this.speed, 1.0F, 0.0F)}));
            }
            return;
        }
        // Every mode other than 1 ends up here. Nothing is scored or shown while paused.
        if (!this.paused) {
            // Miss: the combo drops to 0. On lane 2, keyCountF gains count and, with penalties on,
            // timeLimit loses (bonusCount × 2 + 10) × count; bonusCount 3 with count 2 gives −32.
            // bonusCount grows by one up to 10.
            if (this.mainNotes.get(keyID).getUserData().equals("miss")) {
                GameState.keyCountA = 0;
                if (lane == 2) {
                    GameState.keyCountF += count;
                    if (GameState.penaltyEnabled) {
                        final String tag = GameState.sessionTag;
                        updateScore(-(GameState.bonusCount * 2 + 10) * count);
                    }
                }
                if (GameState.bonusCount < 10) {
                    GameState.bonusCount = GameState.bonusCount + 1;
                }
                final Sprite note = this.mainNotes.get(keyID);
                final TileAnimation effect = new TileAnimation(note.getX(), note.getY(), this.skin.getTiledRegion(4).copy());
                effect.setPosition(note.getWidth() / 2.0F + note.getX() - effect.getWidth() / 2.0F, note.getHeight() / 2.0F + note.getY() - effect.getHeight() / 2.0F);
                effect.setZIndex(4);
                if (GameState.retryCount == 5 && lane == 2) {
                    if (noteType == 1) {
                        effect.setColor(1.0F, 0.5F, 0.0F);
                    } else if (noteType == 2) {
                        effect.setColor(0.388F, 0.635F, 0.207F);
                    } else if (noteType == 3) {
                        effect.setColor(0.427F, 0.176F, 0.243F);
                    } else if (noteType == 4) {
                        effect.setColor(0.913F, 0.329F, 0.2F);
                    }
                }
                this.stage.attachChild(effect);
                final Label2 text = new Label2(effect.getX(), effect.getY(), this.labelFont, "MISS");
                text.setZIndex(4);
                text.setColor(1.0F, 1.0F, 1.0F);
                final float textX = StringUtils.centeredX(text, 2.0F, effect.getWidth() / 2.0F + effect.getX());
                text.setPosition(textX, effect.getHeight() / 2.0F + effect.getY() - text.getHeight() / 2.0F);
                text.setScaleCenter(text.getWidth() / 2.0F, text.getHeight() / 2.0F);
                text.setScale(0.0F);
                final Action[] textActions = new Action[]{new Tween(0.25F / this.speed, 0.0F, 1.0F, Clock.getInstance()), new Delay(0.5F / this.speed),
                        new ActionSequence(new Action[]{new ColorAnimation(0.25F / this.speed, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F), new AlphaAnimation(0.25F / this.speed, 1.0F, 0.0F)})};
                text.addAction(new Sequence(textActions));
                this.stage.attachChild(text);
                effect.animate((long) (50.0F / this.speed), new TileAnimation.Listener() {
                    @Override
                    public final void onFinished(Scroller finished) {
                        if (!Board.this.paused) {
                            // Cleanup kind 1 is for a miss. Bad uses DispatchTask kind 3, and
                            // good, great and perfect use JudgementCleanup kinds 2, 3 and 4.
                            Board.this.taskQueue.post(new JudgementCleanup(effect, text, 1));
                        }
                    }

                    @Override
                    public final void onLoopFinished() {}

                    @Override
                    public final void onFrameChanged(int frame) {}

                    @Override
                    public final void onStarted() {}
                });
            } else if (this.mainNotes.get(keyID).getUserData().equals("bad")) {
                // Bad: the combo drops to 0. On lane 2, keyCountE gains count and, with penalties
                // on, timeLimit loses (bonusCount + 5) × count; bonusCount 3 with count 1 gives
                // −8.
                GameState.keyCountA = 0;
                if (lane == 2) {
                    GameState.keyCountE += count;
                    if (GameState.penaltyEnabled) {
                        final String tag = GameState.sessionTag;
                        updateScore(-(GameState.bonusCount + 5) * count);
                    }
                }
                if (GameState.bonusCount < 10) {
                    GameState.bonusCount = GameState.bonusCount + 1;
                }
                final Sprite note = this.mainNotes.get(keyID);
                final TileAnimation effect = new TileAnimation(note.getX(), note.getY(), this.skin.getTiledRegion(6).copy());
                effect.setPosition(note.getWidth() / 2.0F + note.getX() - effect.getWidth() / 2.0F, note.getHeight() / 2.0F + note.getY() - effect.getHeight() / 2.0F);
                effect.setZIndex(4);
                if (GameState.retryCount == 5 && lane == 2) {
                    if (noteType == 1) {
                        effect.setColor(1.0F, 0.5F, 0.0F);
                    } else if (noteType == 2) {
                        effect.setColor(0.388F, 0.635F, 0.207F);
                    } else if (noteType == 3) {
                        effect.setColor(0.427F, 0.176F, 0.243F);
                    } else if (noteType == 4) {
                        effect.setColor(0.913F, 0.329F, 0.2F);
                    }
                }
                this.stage.attachChild(effect);
                final Label2 text = new Label2(effect.getX(), effect.getY(), this.labelFont, "BAD");
                text.setZIndex(4);
                text.setColor(1.0F, 0.4F, 1.0F);
                final float textX = StringUtils.centeredX(text, 2.0F, effect.getWidth() / 2.0F + effect.getX());
                text.setPosition(textX, effect.getHeight() / 2.0F + effect.getY() - text.getHeight() / 2.0F);
                text.setScaleCenter(text.getWidth() / 2.0F, text.getHeight() / 2.0F);
                text.setScale(0.0F);
                final Action[] textActions = new Action[]{new Tween(0.25F / this.speed, 0.0F, 1.0F, Clock.getInstance()), new Delay(0.5F / this.speed),
                        new ActionSequence(new Action[]{new ColorAnimation(0.25F / this.speed, 1.0F, 0.0F, 0.4F, 0.0F, 1.0F, 0.0F), new AlphaAnimation(0.25F / this.speed, 1.0F, 0.0F)})};
                text.addAction(new Sequence(textActions));
                this.stage.attachChild(text);
                effect.animate((long) (50.0F / this.speed), new TileAnimation.Listener() {
                    @Override
                    public final void onFinished(Scroller finished) {
                        if (!Board.this.paused) {
                            Board.this.taskQueue.post(new DispatchTask(effect, text, 3));
                        }
                    }

                    @Override
                    public final void onLoopFinished() {}

                    @Override
                    public final void onFrameChanged(int frame) {}

                    @Override
                    public final void onStarted() {}
                });
            } else if (this.mainNotes.get(keyID).getUserData().equals("good")) {
                // Good: the combo grows by one. On lane 2, keyCountD counts it, timeLimit gains 1,
                // and keyCountG gains (maxLives + 30) × combo, capped at 999999999; maxLives 3
                // with combo 12 gives +396.
                GameState.keyCountA++;
                if (lane == 2) {
                    GameState.keyCountD++;
                    final String tag = GameState.sessionTag;
                    updateScore(1);
                    GameState.keyCountG = (GameState.maxLives + 30) * GameState.keyCountA + GameState.keyCountG;
                    if (GameState.keyCountG >= 999999999) {
                        GameState.keyCountG = 999999999;
                    }
                    ((BBVMgame) this.host).updateHud(1);
                    // On lane 2, each combo that is a multiple of 10 from 10 on takes one off
                    // bonusCount while it is above 0.
                    if (GameState.bonusCount > 0) {
                        if (GameState.keyCountA > 9 && GameState.keyCountA % 10 == 0) {
                            GameState.bonusCount--;
                        }
                    }
                }
                final Sprite note = this.mainNotes.get(keyID);
                // Below a combo of 100 each grade has its own effect region (7 good, 8 great, 9
                // perfect); from 100 on, all three use region 10.
                final TileAnimation effect = new TileAnimation(note.getX(), note.getY(), (GameState.keyCountA < 100 ? this.skin.getTiledRegion(7) : this.skin.getTiledRegion(10)).copy());
                effect.setPosition(note.getWidth() / 2.0F + note.getX() - effect.getWidth() / 2.0F, note.getHeight() / 2.0F + note.getY() - effect.getHeight() / 2.0F);
                effect.setZIndex(4);
                if (GameState.retryCount == 5 && lane == 2) {
                    if (noteType == 1) {
                        effect.setColor(1.0F, 0.5F, 0.0F);
                    } else if (noteType == 2) {
                        effect.setColor(0.388F, 0.635F, 0.207F);
                    } else if (noteType == 3) {
                        effect.setColor(0.427F, 0.176F, 0.243F);
                    } else if (noteType == 4) {
                        effect.setColor(0.913F, 0.329F, 0.2F);
                    }
                }
                this.stage.attachChild(effect);
                // From a combo of 2 a COMBO label also appears, and keyCountI keeps the highest
                // combo reached.
                if (GameState.keyCountA >= 2) {
                    if (GameState.keyCountA > GameState.keyCountI) {
                        GameState.keyCountI = GameState.keyCountA;
                    }
                    final Label2 combo = new Label2(effect.getX(), effect.getY(), this.labelFont, TextBuilder.concat(new StringBuilder(), GameState.keyCountA, " COMBO"));
                    combo.setZIndex(4);
                    combo.setColor(0.0F, 0.0F, 0.0F, 0.0F);
                    final float comboX = StringUtils.centeredX(combo, 2.0F, effect.getWidth() / 2.0F + effect.getX());
                    combo.setPosition(comboX, effect.getHeight() / 2.0F + effect.getY() - combo.getHeight() / 2.0F);
                    combo.setScale(1.0F);
                    final Action.ActionListener comboListener = new Action.ActionListener() {
                        @Override
                        public final void onActionFinished(ActionEvent event, Object item) {
                            if (!Board.this.paused) {
                                Board.this.taskQueue.post(new ComboCleanup(combo, 0));
                            }
                        }

                        @Override
                        public final void onActionStarted(ActionEvent event, Object item) {
                        }
                    };
                    // The combo label rises 40 while fading in, waits 0.5 / speed, then rises
                    // another 40 while fading out. comboListener posts ComboCleanup when the
                    // sequence ends, except while paused.
                    final Action[] comboActions = new Action[]{
                            new ActionSequence(new Action[]{new KeyFrameTween(0.25F / this.speed, combo.getY(), combo.getY() - 40.0F), new ColorAnimation(0.25F / this.speed, 0.0F, 1.0F, 0.0F, 0.705F, 0.0F, 0.0F), new AlphaAnimation(0.25F / this.speed, 0.0F, 1.0F)}),
                            new Delay(0.5F / this.speed),
                            new ActionSequence(new Action[]{new KeyFrameTween(0.25F / this.speed, combo.getY() - 40.0F, combo.getY() - 80.0F), new ColorAnimation(0.25F / this.speed, 1.0F, 0.0F, 0.705F, 0.0F, 0.0F, 0.0F), new AlphaAnimation(0.25F / this.speed, 1.0F, 0.0F)})};
                    combo.addAction(new Sequence(comboListener, comboActions));
                    this.stage.attachChild(combo);
                }
                final Label2 text = new Label2(effect.getX(), effect.getY(), this.labelFont, "GOOD");
                text.setZIndex(4);
                text.setColor(0.4F, 1.0F, 1.0F);
                final float textX = StringUtils.centeredX(text, 2.0F, effect.getWidth() / 2.0F + effect.getX());
                text.setPosition(textX, effect.getHeight() / 2.0F + effect.getY() - text.getHeight() / 2.0F);
                text.setScaleCenter(text.getWidth() / 2.0F, text.getHeight() / 2.0F);
                text.setScale(0.0F);
                final Action[] textActions = new Action[]{new Tween(0.25F / this.speed, 0.0F, 1.0F, Clock.getInstance()), new Delay(0.5F / this.speed),
                        new ActionSequence(new Action[]{new ColorAnimation(0.25F / this.speed, 0.4F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F), new AlphaAnimation(0.25F / this.speed, 1.0F, 0.0F)})};
                text.addAction(new Sequence(textActions));
                this.stage.attachChild(text);
                effect.animate((long) (50.0F / this.speed), new TileAnimation.Listener() {
                    @Override
                    public final void onFinished(Scroller finished) {
                        if (!Board.this.paused) {
                            Board.this.taskQueue.post(new JudgementCleanup(effect, text, 2));
                        }
                    }

                    @Override
                    public final void onLoopFinished() {}

                    @Override
                    public final void onFrameChanged(int frame) {}

                    @Override
                    public final void onStarted() {}
                });
            } else if (this.mainNotes.get(keyID).getUserData().equals("great")) {
                // Great works as good does, with keyCountC, timeLimit +2 and (maxLives + 40) ×
                // combo.
                GameState.keyCountA++;
                if (lane == 2) {
                    GameState.keyCountC++;
                    final String tag = GameState.sessionTag;
                    updateScore(2);
                    GameState.keyCountG = (GameState.maxLives + 40) * GameState.keyCountA + GameState.keyCountG;
                    if (GameState.keyCountG >= 999999999) {
                        GameState.keyCountG = 999999999;
                    }
                    ((BBVMgame) this.host).updateHud(1);
                    if (GameState.bonusCount > 0) {
                        if (GameState.keyCountA > 9 && GameState.keyCountA % 10 == 0) {
                            GameState.bonusCount--;
                        }
                    }
                }
                final Sprite note = this.mainNotes.get(keyID);
                final TileAnimation effect = new TileAnimation(note.getX(), note.getY(), (GameState.keyCountA < 100 ? this.skin.getTiledRegion(8) : this.skin.getTiledRegion(10)).copy());
                effect.setPosition(note.getWidth() / 2.0F + note.getX() - effect.getWidth() / 2.0F, note.getHeight() / 2.0F + note.getY() - effect.getHeight() / 2.0F);
                effect.setZIndex(4);
                if (GameState.retryCount == 5 && lane == 2) {
                    if (noteType == 1) {
                        effect.setColor(1.0F, 0.5F, 0.0F);
                    } else if (noteType == 2) {
                        effect.setColor(0.388F, 0.635F, 0.207F);
                    } else if (noteType == 3) {
                        effect.setColor(0.427F, 0.176F, 0.243F);
                    } else if (noteType == 4) {
                        effect.setColor(0.913F, 0.329F, 0.2F);
                    }
                }
                this.stage.attachChild(effect);
                if (GameState.keyCountA >= 2) {
                    if (GameState.keyCountA > GameState.keyCountI) {
                        GameState.keyCountI = GameState.keyCountA;
                    }
                    final Label2 combo = new Label2(effect.getX(), effect.getY(), this.labelFont, TextBuilder.concat(new StringBuilder(), GameState.keyCountA, " COMBO"));
                    combo.setZIndex(4);
                    combo.setColor(0.0F, 0.0F, 0.0F, 0.0F);
                    final float comboX = StringUtils.centeredX(combo, 2.0F, effect.getWidth() / 2.0F + effect.getX());
                    combo.setPosition(comboX, effect.getHeight() / 2.0F + effect.getY() - combo.getHeight() / 2.0F);
                    combo.setScale(1.0F);
                    final Action.ActionListener comboListener = new Action.ActionListener() {
                        @Override
                        public final void onActionFinished(ActionEvent event, Object item) {
                            if (!Board.this.paused) {
                                Board.this.taskQueue.post(new ComboCleanup(combo, 1));
                            }
                        }

                        @Override
                        public final void onActionStarted(ActionEvent event, Object item) {
                        }
                    };
                    final Action[] comboActions = new Action[]{
                            new ActionSequence(new Action[]{new KeyFrameTween(0.25F / this.speed, combo.getY(), combo.getY() - 40.0F), new ColorAnimation(0.25F / this.speed, 0.0F, 1.0F, 0.0F, 0.705F, 0.0F, 0.0F), new AlphaAnimation(0.25F / this.speed, 0.0F, 1.0F)}),
                            new Delay(0.5F / this.speed),
                            new ActionSequence(new Action[]{new KeyFrameTween(0.25F / this.speed, combo.getY() - 40.0F, combo.getY() - 80.0F), new ColorAnimation(0.25F / this.speed, 1.0F, 0.0F, 0.705F, 0.0F, 0.0F, 0.0F), new AlphaAnimation(0.25F / this.speed, 1.0F, 0.0F)})};
                    combo.addAction(new Sequence(comboListener, comboActions));
                    this.stage.attachChild(combo);
                }
                final Label2 text = new Label2(effect.getX(), effect.getY(), this.labelFont, "GREAT");
                text.setZIndex(4);
                text.setColor(0.1F, 0.8F, 0.5F);
                final float textX = StringUtils.centeredX(text, 2.0F, effect.getWidth() / 2.0F + effect.getX());
                text.setPosition(textX, effect.getHeight() / 2.0F + effect.getY() - text.getHeight() / 2.0F);
                text.setScaleCenter(text.getWidth() / 2.0F, text.getHeight() / 2.0F);
                text.setScale(0.0F);
                final Action[] textActions = new Action[]{new Tween(0.25F / this.speed, 0.0F, 1.0F, Clock.getInstance()), new Delay(0.5F / this.speed),
                        new ActionSequence(new Action[]{new ColorAnimation(0.25F / this.speed, 0.1F, 0.0F, 0.8F, 0.0F, 0.5F, 0.0F), new AlphaAnimation(0.25F / this.speed, 1.0F, 0.0F)})};
                text.addAction(new Sequence(textActions));
                this.stage.attachChild(text);
                effect.animate((long) (50.0F / this.speed), new TileAnimation.Listener() {
                    @Override
                    public final void onFinished(Scroller finished) {
                        if (!Board.this.paused) {
                            Board.this.taskQueue.post(new JudgementCleanup(effect, text, 3));
                        }
                    }

                    @Override
                    public final void onLoopFinished() {}

                    @Override
                    public final void onFrameChanged(int frame) {}

                    @Override
                    public final void onStarted() {}
                });
            } else if (this.mainNotes.get(keyID).getUserData().equals("perfect")) {
                // Perfect works as good does, with keyCountB, timeLimit +3 and (maxLives + 50) ×
                // combo; maxLives 3 with combo 12 gives +636.
                GameState.keyCountA++;
                if (lane == 2) {
                    GameState.keyCountB++;
                    final String tag = GameState.sessionTag;
                    updateScore(3);
                    GameState.keyCountG = (GameState.maxLives + 50) * GameState.keyCountA + GameState.keyCountG;
                    if (GameState.keyCountG >= 999999999) {
                        GameState.keyCountG = 999999999;
                    }
                    ((BBVMgame) this.host).updateHud(1);
                    if (GameState.bonusCount > 0) {
                        if (GameState.keyCountA > 9 && GameState.keyCountA % 10 == 0) {
                            GameState.bonusCount--;
                        }
                    }
                }
                final Sprite note = this.mainNotes.get(keyID);
                final TileAnimation effect = new TileAnimation(note.getX(), note.getY(), (GameState.keyCountA < 100 ? this.skin.getTiledRegion(9) : this.skin.getTiledRegion(10)).copy());
                effect.setPosition(note.getWidth() / 2.0F + note.getX() - effect.getWidth() / 2.0F, note.getHeight() / 2.0F + note.getY() - effect.getHeight() / 2.0F);
                effect.setZIndex(4);
                if (GameState.retryCount == 5 && lane == 2) {
                    if (noteType == 1) {
                        effect.setColor(1.0F, 0.5F, 0.0F);
                    } else if (noteType == 2) {
                        effect.setColor(0.388F, 0.635F, 0.207F);
                    } else if (noteType == 3) {
                        effect.setColor(0.427F, 0.176F, 0.243F);
                    } else if (noteType == 4) {
                        effect.setColor(0.913F, 0.329F, 0.2F);
                    }
                }
                this.stage.attachChild(effect);
                if (GameState.keyCountA >= 2) {
                    if (GameState.keyCountA > GameState.keyCountI) {
                        GameState.keyCountI = GameState.keyCountA;
                    }
                    final Label2 combo = new Label2(effect.getX(), effect.getY(), this.labelFont, TextBuilder.concat(new StringBuilder(), GameState.keyCountA, " COMBO"));
                    combo.setZIndex(4);
                    combo.setColor(0.0F, 0.0F, 0.0F, 0.0F);
                    final float comboX = StringUtils.centeredX(combo, 2.0F, effect.getWidth() / 2.0F + effect.getX());
                    combo.setPosition(comboX, effect.getHeight() / 2.0F + effect.getY() - combo.getHeight() / 2.0F);
                    combo.setScale(1.0F);
                    final Action.ActionListener comboListener = new Action.ActionListener() {
                        @Override
                        public final void onActionFinished(ActionEvent event, Object item) {
                            if (!Board.this.paused) {
                                Board.this.taskQueue.post(new ComboCleanup(combo, 2));
                            }
                        }

                        @Override
                        public final void onActionStarted(ActionEvent event, Object item) {
                        }
                    };
                    final Action[] comboActions = new Action[]{
                            new ActionSequence(new Action[]{new KeyFrameTween(0.25F / this.speed, combo.getY(), combo.getY() - 40.0F), new ColorAnimation(0.25F / this.speed, 0.0F, 1.0F, 0.0F, 0.705F, 0.0F, 0.0F), new AlphaAnimation(0.25F / this.speed, 0.0F, 1.0F)}),
                            new Delay(0.5F / this.speed),
                            new ActionSequence(new Action[]{new KeyFrameTween(0.25F / this.speed, combo.getY() - 40.0F, combo.getY() - 80.0F), new ColorAnimation(0.25F / this.speed, 1.0F, 0.0F, 0.705F, 0.0F, 0.0F, 0.0F), new AlphaAnimation(0.25F / this.speed, 1.0F, 0.0F)})};
                    combo.addAction(new Sequence(comboListener, comboActions));
                    this.stage.attachChild(combo);
                }
                final Label2 text = new Label2(effect.getX(), effect.getY(), this.labelFont, "PERFECT");
                text.setZIndex(4);
                text.setColor(1.0F, 0.219F, 0.1F);
                final float textX = StringUtils.centeredX(text, 2.0F, effect.getWidth() / 2.0F + effect.getX());
                text.setPosition(textX, effect.getHeight() / 2.0F + effect.getY() - text.getHeight() / 2.0F);
                text.setScaleCenter(text.getWidth() / 2.0F, text.getHeight() / 2.0F);
                text.setScale(0.0F);
                final Action[] textActions = new Action[]{new Tween(0.25F / this.speed, 0.0F, 1.0F, Clock.getInstance()), new Delay(0.5F / this.speed),
                        new ActionSequence(new Action[]{new ColorAnimation(0.25F / this.speed, 1.0F, 0.0F, 0.219F, 0.0F, 0.1F, 0.0F), new AlphaAnimation(0.25F / this.speed, 1.0F, 0.0F)})};
                text.addAction(new Sequence(textActions));
                this.stage.attachChild(text);
                effect.animate((long) (50.0F / this.speed), new TileAnimation.Listener() {
                    @Override
                    public final void onFinished(Scroller finished) {
                        if (!Board.this.paused) {
                            Board.this.taskQueue.post(new JudgementCleanup(effect, text, 4));
                        }
                    }

                    @Override
                    public final void onLoopFinished() {}

                    @Override
                    public final void onFrameChanged(int frame) {}

                    @Override
                    public final void onStarted() {}
                });
            }
            // Removal is posted after every judged tag unless paused.
            if (!this.paused) {
                scheduleRemove(keyID);
            }
        }
    }

    /**
     * Takes the engine objects the board draws and queues with. speed starts at 1, latency at 0
     * and paused at false.
     */
    public Board(MarkerInterface host, Animator taskQueue, World actorPool, GuardedRunner stage, Font scoreFont, OutlinedText labelFont, UiAssetManager skin, int trackCount) {
        this.host = host;
        this.taskQueue = taskQueue;
        this.actorPool = actorPool;
        this.stage = stage;
        this.scoreFont = scoreFont;
        this.labelFont = labelFont;
        this.skin = skin;
        this.trackCount = trackCount;
    }

    /**
     * Autoplay move along segment i of a drag path. The main note moves 150 in array[i]'s
     * direction over speed, with PathStepListener first in its sequence, while link i fades out
     * over the same time. The first call for a key also hangs SpriteAligner on its root, which
     * root.userData "onupdate" keeps from happening twice. Values outside 1–4 return after that
     * without moving anything.
     */
    public static void animateStep(final Board board, int[] array, int i, int keyID, int lane, float speed) {
        if (board.roots.get(keyID).userData == null) {
            board.roots.get(keyID).userData = "onupdate";
            board.roots.get(keyID).registerUpdateHandler(new SpriteAligner(board, keyID));
        }

        final Sprite ghost;
        final Tween fade;
        if (array[i] == 1) {
            Sprite sprite = board.mainNotes.get(keyID);
            PathStepListener pathStep = new PathStepListener(board, i, keyID, array, lane, speed);
            // Horizontal steps use MoveBy from x to x ∓ 150; vertical steps use KeyFrameTween on y
            // from y to y ∓ 150.
            Action[] actions = {new MoveBy(speed, board.mainNotes.get(keyID).x, board.mainNotes.get(keyID).x - 150.0F)};
            sprite.addAction(new Sequence(pathStep, actions));
            ghost = board.ghostChains.get(keyID).get(i);
            fade = new Tween(speed, 1.0F, 0.0F, 1.0F, 1.0F);
        } else if (array[i] == 2) {
            Sprite sprite = board.mainNotes.get(keyID);
            PathStepListener pathAdvance = new PathStepListener(board, i, keyID, array, lane, speed);
            Action[] actions = {new KeyFrameTween(speed, board.mainNotes.get(keyID).y, board.mainNotes.get(keyID).y - 150.0F)};
            sprite.addAction(new Sequence(pathAdvance, actions));
            ghost = board.ghostChains.get(keyID).get(i);
            fade = new Tween(speed, 1.0F, 0.0F, 1.0F, 1.0F);
        } else if (array[i] == 3) {
            Sprite sprite = board.mainNotes.get(keyID);
            PathStepListener pathStepListener = new PathStepListener(board, i, keyID, array, lane, speed);
            Action[] actions = {new MoveBy(speed, board.mainNotes.get(keyID).x, board.mainNotes.get(keyID).x + 150.0F)};
            sprite.addAction(new Sequence(pathStepListener, actions));
            ghost = board.ghostChains.get(keyID).get(i);
            fade = new Tween(speed, 1.0F, 0.0F, 1.0F, 1.0F);
        } else if (array[i] == 4) {
            Sprite sprite = board.mainNotes.get(keyID);
            PathStepListener pathStepAlt = new PathStepListener(board, i, keyID, array, lane, speed);
            Action[] actions = {new KeyFrameTween(speed, board.mainNotes.get(keyID).y, board.mainNotes.get(keyID).y + 150.0F)};
            sprite.addAction(new Sequence(pathStepAlt, actions));
            ghost = board.ghostChains.get(keyID).get(i);
            fade = new Tween(speed, 1.0F, 0.0F, 1.0F, 1.0F);
        } else {
            return;
        }
        ghost.addAction(fade);
    }

    /**
     * lane is passed to judgeNote as its mode: 1 walks the drag path, and 0 judges the note's tag,
     * so a "perfect" tag scores PERFECT. noteType is 4 (drag) and count is 1.
     */
    public static void missNote(final Board board, final int keyID, final int lane, final int laneType) {
        board.judgeNote(keyID, lane, 4, 1, laneType);
    }

    /**
     * Schedules TapCallback on the glow after judgeDelay and hands it the shorter tapDelay. Lane 3
     * uses a base of 0.3 and other lanes 0.5; both delays subtract latency / 4000 before dividing
     * by speed. For lane 1, latency 200 and speed 1, tapDelay is 0.5 / 3 − 0.05 ≈ 0.117 and
     * judgeDelay is 0.45. Every lane but 3 is tagged "perfect" up front.
     */
    public static void flashJudgement(final Board board, final int keyID, final int noteType, final int lane, final int steps, final int laneType) {
        float baseDelay;
        if (lane == 3) {
            baseDelay = 0.3f;
        }
        else {
            baseDelay = 0.5f;
        }
        float tapDelay = baseDelay / 3.0F - board.latency / 4000.0F;
        tapDelay /= board.speed;
        float judgeDelay = (baseDelay - board.latency / 4000.0F) / board.speed;
        if (lane != 3) {
            board.mainNotes.get(keyID).userData = "perfect";
        }
        board.glows.get(keyID).registerUpdateHandler(new DelayedCall(judgeDelay, false, new TapCallback(board, keyID, tapDelay, lane, noteType, steps, laneType)));
    }

    /**
     * Scores and shows one PERFECT at (x, y) with no note involved. The combo grows, and on lane 2
     * keyCountB, timeLimit +3 and (maxLives + 50) × combo in keyCountG are added as in judgeNote's
     * perfect branch. Unlike that branch it does not lower bonusCount, and it shows the combo
     * label only while not paused. The effect runs through animateTimes with DeferredPostAction,
     * given the effect and the text, as its listener.
     */
    public static void spawnHitEffect(final Board board, final float x, final float y, final int sizeMode, final int laneType) {
        ++GameState.keyCountA;
        if (laneType == 2) {
            ++GameState.keyCountB;
            final String tag = GameState.sessionTag;
            board.updateScore(3);
            GameState.keyCountG = (GameState.maxLives + 50) * GameState.keyCountA + GameState.keyCountG;
            if (GameState.keyCountG >= 999999999) {
                GameState.keyCountG = 999999999;
            }
            ((BBVMgame) board.host).updateHud(1);
        }

        final TileAnimation anim = new TileAnimation(x, y, (GameState.keyCountA < 100 ? board.skin.getTiledRegion(9) : board.skin.getTiledRegion(10)).copy());
        anim.setPosition(x - anim.width / 2.0F, y - anim.height / 2.0F);
        anim.setScaleCenter(anim.width / 2.0F, anim.height / 2.0F);
        // sizeMode 1, which the drag handler passes for path nodes, draws the effect at 0.4; other
        // values keep full size.
        if (sizeMode == 1) {
            anim.setScale(0.4F);
        }

        anim.zIndex = 4;
        board.stage.attachChild(anim);
        if (GameState.keyCountA >= 2 && !board.paused) {
            if (GameState.keyCountA > GameState.keyCountI) {
                GameState.keyCountI = GameState.keyCountA;
            }

            Label2 combo = new Label2(anim.x, anim.y, board.labelFont, TextBuilder.concat(new StringBuilder(), GameState.keyCountA, " COMBO"));
            combo.zIndex = 4;
            combo.setColor(0.0F, 0.0F, 0.0F, 0.0F);
            combo.setPosition(anim.width / 2.0F + anim.x - combo.width / 2.0F, anim.height / 2.0F + anim.y - combo.height / 2.0F);
            combo.setScale(1.0F);
            ResultAnimationHandler h = new ResultAnimationHandler(board, combo);
            Action[] seq = new Action[]{new KeyFrameTween(0.25F / board.speed, combo.y, combo.y - 40.0F), new ColorAnimation(0.25F / board.speed, 0.0F, 1.0F, 0.0F, 0.705F, 0.0F, 0.0F), new AlphaAnimation(0.25F / board.speed, 0.0F, 1.0F)};
            Action[] post = new Action[]{new KeyFrameTween(0.25F / board.speed, combo.y - 40.0F, combo.y - 80.0F), new ColorAnimation(0.25F / board.speed, 1.0F, 0.0F, 0.705F, 0.0F, 0.0F, 0.0F), new AlphaAnimation(0.25F / board.speed, 1.0F, 0.0F)};
            Action rise = new ActionSequence(seq);
            Action fade = new ActionSequence(post);
            combo.addAction(new Sequence(h, new Action[]{rise, new Delay(0.5F / board.speed), fade}));
            board.stage.attachChild(combo);
        }

        Label2 perfectText = new Label2(anim.x, anim.y, board.labelFont, "PERFECT");
        perfectText.zIndex = 4;
        perfectText.setColor(1.0F, 0.219F, 0.1F);
        perfectText.setPosition(anim.width / 2.0F + anim.x - perfectText.width / 2.0F, anim.height / 2.0F + anim.y - perfectText.height / 2.0F);
        perfectText.setScaleCenter(perfectText.width / 2.0F, perfectText.height / 2.0F);
        perfectText.setScale(0.0F);
        Action[] textActions = new Action[]{new Tween(0.25F / board.speed, 0.0F, 1.0F, Clock.getInstance()), new Delay(0.5F / board.speed), new ActionSequence(new Action[]{new ColorAnimation(0.25F / board.speed, 1.0F, 0.0F, 0.219F, 0.0F, 0.1F, 0.0F), new AlphaAnimation(0.25F / board.speed, 1.0F, 0.0F)})};
        perfectText.addAction(new Sequence(textActions));
        board.stage.attachChild(perfectText);
        anim.animateTimes((long) (50.0F / board.speed), 0, new DeferredPostAction(board, anim, perfectText));
        board.stage.sortChildren();
    }

    // Adds one segment and one node to a drag path.
    public final void spawnChainNode(final int keyID, final int startIndex,
                                final float x, final float y,
                                final int step, final int lane) {
        // connecting segment, kept in the ghost chain
        Sprite link = new Sprite(
                17.5f + x,
                y - skin.getButtonSprite(15).height / 2,
                skin.getButtonSprite(15).copy()
        );
        link.zIndex = 5;
        // Scaling from the link's left-middle keeps that end fixed when the drag handler shrinks
        // it with setScaleX.
        link.setScaleCenter(0.0f, link.height / 2.0f);
        // The link starts 17.5 right of (x, y) and pivots at local −17.5, which is (x, y) itself,
        // so each rotation swings it around the previous node's centre.
        link.setRotationCenter(-17.5f, link.height / 2.0f);

        // Links and nodes on lanes above 0 start hidden and wait for the pulse to grow them in.
        if (lane > 0) link.visible = false;

        java.util.ArrayList<Sprite> ghost = ghostChains.get(keyID);
        ghost.add(link);

        float linkX = x;
        float linkY = y;

        // The angles match rotateNote's. (linkX, linkY) moves 150 along the step to the new node's
        // centre, and cursor takes the same step on the grid.
        if (step == 1) { link.setRotation(180f); linkX -= 150f; cursor -= 1; }
        else if (step == 2) { link.setRotation(-90f); linkY -= 150f; cursor -= 8; }
        else if (step == 3) { link.setRotation(0f); linkX += 150f; cursor += 1; }
        else if (step == 4) { link.setRotation(90f); linkY += 150f; cursor += 8; }

        // path node, kept in the main chain
        Sprite ghostNode = new Sprite(
                linkX - skin.getButtonSprite(12).width / 2,
                linkY - skin.getButtonSprite(12).height / 2,
                skin.getButtonSprite(12).copy()
        );
        ghostNode.zIndex = 7;
        // The node records its cell index as a string, which isSlotFree parses back.
        ghostNode.userData = String.valueOf(startIndex);

        if (lane > 0) ghostNode.visible = false;

        java.util.ArrayList<Sprite> mainChain = chains.get(keyID);
        mainChain.add(ghostNode);
        // Chain entry 0 starts updating here. On lanes above 0 it is also scaled to 0 so the
        // pulse's reveal can grow it.
        chains.get(keyID).get(0).ignoreUpdate = false;

        if (lane > 0) {
            chains.get(keyID).get(0).setScale(0f);
        }
        // the first node follows the newest node
        Sprite head = chains.get(keyID).get(0);
        // Chain entry 0 is centred on this newest node, so after the last call it sits on the
        // path's end.
        float cx = ghostNode.width / 2.0f + ghostNode.x - chains.get(keyID).get(0).width / 2.0f;
        float cy = ghostNode.height / 2.0f + ghostNode.y - chains.get(keyID).get(0).height / 2.0f;
        head.setPosition(cx, cy);
        stage.attachChild(link);
        stage.attachChild(ghostNode);

        stage.sortChildren();
    }

}
