package app.scene;

import animation.BeatData;
import animation.GuardedRunner;
import animation.TileAnimation;
import app.fragment.ActionRecorder;
import callback.Callback;
import cell.CellSprite;
import com.meldeto.BBVM.game.BBVMgame;
import entity.EntityUtils;
import label.Label;
import sprite.Sprite;
import util.StringUtils;
import world.World;
import java.util.ArrayList;
import java.util.HashMap;

public final class GameScene {
    public RhythmBoard board;
    public GuardedRunner leftScroll;
    public GuardedRunner leftChannel;
    public final ActionRecorder cellData = new ActionRecorder(6);
    // Drag cells by column: {source column, target column, state}.
    public final HashMap<Integer, int[]> dragSources = new HashMap<>();
    public final BeatData beatData = new BeatData();
    /**
     * The number of extra steps a passed cell stays drawn in the earlier-steps loop.
     */
    public int columnCount = 0;
    /**
     * How many steps past stepCount upcoming cells are drawn.
     */
    public int rightReach = 0;
    public float playbackSpeed = 1.0F;
    /**
     * The exclusive upper bound of the upcoming-steps loop.
     */
    public int attempts = 0;
    public boolean dragging = false;
    public final GameHost host;
    public final World scene;
    public final ArrayList<Sprite> sprites;
    public final ArrayList<Label> labels;
    public final ArrayList<CellSprite> bars;
    public final ArrayList<Sprite> markers;
    public final ArrayList<TileAnimation> buttons;

    /**
     * Redraws the scene for GameState.stepCount. The label, scroll and marker paging run on every
     * call; cells are drawn only when timings is 0.
     */
    public final void update(int timings) {
        // Step counter label, placed left of sprite 32 and scaled around its right edge.
        labels.get(0).setText(String.valueOf(GameState.stepCount));
        // x is chosen so the label's right edge lands 15 px short of the value returned by
        // centerX.
        labels.get(0).setPosition(EntityUtils.centerX(sprites.get(0x20), (float) 2.0, sprites.get(0x20).getX()) - labels.get(0).getWidth() - (float) 0xf, labels.get(0).getY());
        // With the origin at the right edge and vertical middle, the 0.8 scale shrinks the label
        // toward that edge, so the gap set above stays fixed.
        labels.get(0).setOrigin(labels.get(0).getWidth(), labels.get(0).getHeight() / (float) 2.0);
        labels.get(0).setScale((float) (0.8));

        // Scroll the track so that the current step's bar sits at x = 640.
        leftChannel.setPosition(640.0F - bars.get(GameState.stepCount).getX() + 1.0F, 0.0F);

        // Keep the markers near the visible window active, pause the ones two pages away.
        if ((int) (Math.abs(leftChannel.getX()) / 0x800) < this.markers.size()) {
            // A page is 0x800 = 2048 px of scroll, taken by absolute value. At x = -5000 the page
            // is 2, so markers 1 to 3 run and markers 0 and 4 are paused and hidden.
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800)).setPaused(false);
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800)).setVisible(true);
        }
        // The neighbouring pages need both bounds checked. The page itself cannot be below zero,
        // since it comes from an absolute value.
        if ((int) (Math.abs(leftChannel.getX()) / 0x800) + 1 >= 0 && (int) (Math.abs(leftChannel.getX()) / 0x800) + 1 < this.markers.size()) {
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) + 1).setPaused(false);
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) + 1).setVisible(true);
        }
        if ((int) (Math.abs(leftChannel.getX()) / 0x800) + 2 >= 0 && (int) (Math.abs(leftChannel.getX()) / 0x800) + 2 < this.markers.size()) {
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) + 2).setVisible(false);
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) + 2).setPaused(true);
        }
        if ((int) (Math.abs(leftChannel.getX()) / 0x800) - 1 >= 0 && (int) (Math.abs(leftChannel.getX()) / 0x800) - 1 < this.markers.size()) {
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) - 1).setPaused(false);
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) - 1).setVisible(true);
        }
        if ((int) (Math.abs(leftChannel.getX()) / 0x800) - 2 >= 0 && (int) (Math.abs(leftChannel.getX()) / 0x800) - 2 < this.markers.size()) {
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) - 2).setVisible(false);
            markers.get((int) (Math.abs(this.leftChannel.getX()) / 0x800) - 2).setPaused(true);
        }

        // Everything below reads step stepCount - 1. It is skipped at step 0 and on any call with
        // a non-zero timings.
        if (GameState.stepCount != 0 && timings == 0) {
            if (cellData.getSpriteIndex(GameState.stepCount - 1) != -1) {
                // Branch order matters. Hold steps are checked before moves and duration, so a
                // step that has more than one of these is drawn as a hold.
                if (cellData.getHoldSteps(GameState.stepCount - 1) != 0) {
                    // Hold cell on the previous step.
                    board.showCell(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1),
                            EntityUtils.centerX((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    sprites.get(cellData.getSpriteIndex(GameState.stepCount - 1)).getX()),
                            StringUtils.centerY((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).getY()),
                            2, null, cellData.getHoldSteps(GameState.stepCount - 1), 1.0F);
                    ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites))
                            .setTag(cellData.getHoldSteps(GameState.stepCount - 1) + GameState.stepCount - 1);
                    // The hit marker is placed only while neither button is pressed.
                    if (!buttons.get(0).isPressed() && !buttons.get(1).isPressed()) {
                        // Show the hit marker over the bar where the hold ends.
                        sprites.get(65).setPaused(false);
                        // The tag is the step where the hold ends. With stepCount 10 and 3 hold
                        // steps it is 12, and the marker is centred on bar 12.
                        sprites.get(65).setTag(cellData.getHoldSteps(GameState.stepCount - 1) + GameState.stepCount - 1);
                        float cellX = bars.get(cellData.getHoldSteps(GameState.stepCount - 1) + (GameState.stepCount - 1)).getX();
                        sprites.get(65).setPosition(bars.get(cellData.getHoldSteps(GameState.stepCount - 1) + (GameState.stepCount - 1)).getWidth() / 2.0F
                                + cellX - sprites.get(65).getWidth() / 2.0F, sprites.get(65).getY());
                        sprites.get(65).setVisible(true);
                        sprites.get(66).setPaused(false);
                        sprites.get(66).setPosition(sprites.get(65).getX(), sprites.get(66).getY());
                        // A hold gets red with the string tag "hit". The timed branch uses green
                        // with a step number instead.
                        sprites.get(66).setRgb(1.0F, 0.3254F, 0.3254F);
                        sprites.get(66).setTag("hit");
                        sprites.get(66).setVisible(true);
                        ((BBVMgame) host).signal(2);
                        // The contains check keeps the marker from being added to the scene twice.
                        if (!scene.getChildren().contains(sprites.get(65))) {
                            scene.addChild(sprites.get(65));
                        }
                    }
                    this.resetBars();
                } else if (cellData.getSpriteIndex(GameState.stepCount - 1) != -1 && cellData.getMoves(GameState.stepCount - 1) != 0L) {
                    // Move cell: follow the digits 1-4 (left, up, right, down on an 8-wide grid).
                    int target = cellData.getSpriteIndex(GameState.stepCount - 1);
                    // Digits other than 1 to 4 leave the target unchanged. Moves 1134 from index
                    // 20 give 19, 18, 19, then 27.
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
                            EntityUtils.centerX((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).getX()),
                            StringUtils.centerY((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).getY()),
                            1, new Callback(target, toDigitArray(cellData.getMoves(GameState.stepCount - 1))), 0, 1.0F);
                    ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites))
                            .setTag(String.valueOf(cellData.getMoves(GameState.stepCount - 1)).length() * 2 + GameState.stepCount - 1);
                    // Move cells use no hit marker. Setting sprite 66's tag back to null lets the
                    // earlier-steps loop place the marker again.
                    scene.removeChild(sprites.get(65));
                    sprites.get(65).setVisible(false);
                    sprites.get(65).setTag(null);
                    sprites.get(65).setPaused(true);
                    sprites.get(66).setTag(null);
                    sprites.get(66).setVisible(false);
                    sprites.get(66).setPaused(true);
                } else if (cellData.getDuration(GameState.stepCount - 1) == 0.0) {
                    if (cellData.getSpriteIndex(GameState.stepCount - 1) != -1
                            && "drag".equals(board.getCellType(GameState.stepCount - 1))
                            && cellData.getMoves(GameState.stepCount - 1) == 0L) {
                        // Start of a drag: register it and widen the bar.
                        cellData.setEntry(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1), 0L);
                        board.showCell(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1),
                                EntityUtils.centerX((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                        ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).getX()),
                                StringUtils.centerY((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                        ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).getY()),
                                1, new Callback(cellData.getSpriteIndex(GameState.stepCount - 1), toDigitArray(cellData.getMoves(GameState.stepCount - 1))),
                                0, 1.0F);
                        ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).setTag(GameState.stepCount);
                        // The bar is set to 48 while the drag is registered. The cleanup in both
                        // loops below sets it back to 42.
                        bars.get(GameState.stepCount).setGeometry(bars.get(GameState.stepCount).getX(), bars.get(GameState.stepCount).getY(),
                                bars.get(GameState.stepCount).getHeight(), 48.0F);
                        // The key is stepCount, the bar index, which is one past the cell index.
                        // The removals below use the same key, as column and as i + 1.
                        dragSources.put(GameState.stepCount, new int[] {GameState.stepCount, GameState.stepCount, 2});
                        // Called after the put so the new drag is included.
                        refreshDrags();
                    } else {
                        board.showCell(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1),
                                EntityUtils.centerX((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                        ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).getX()),
                                StringUtils.centerY((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                        ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).getY()),
                                0, null, 0, 1.0F);
                        ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).setTag(GameState.stepCount);
                        scene.removeChild(sprites.get(65));
                        sprites.get(65).setVisible(false);
                        sprites.get(65).setTag(null);
                        sprites.get(65).setPaused(true);
                        sprites.get(66).setTag(null);
                        sprites.get(66).setVisible(false);
                        sprites.get(66).setPaused(true);
                        this.resetBars();
                    }
                } else {
                    // Timed cell: the duration in seconds is converted to steps.
                    board.showCell(GameState.stepCount - 1, cellData.getSpriteIndex(GameState.stepCount - 1),
                            EntityUtils.centerX((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).getX()),
                            StringUtils.centerY((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites), 2.0F,
                                    ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites)).getY()),
                            3, null, 0, 1.0F);
                    ((Sprite) CellLookup.spriteAt(GameState.stepCount, 1, cellData, sprites))
                            .setTag(GameState.stepCount + (int) (cellData.getDuration(GameState.stepCount - 1) * 1000.0 * GameState.timerBase / 15.0));
                    if (!buttons.get(0).isPressed() && !buttons.get(1).isPressed()) {
                        sprites.get(65).setPaused(false);
                        sprites.get(65).setTag(GameState.stepCount + (int) (cellData.getDuration(GameState.stepCount - 1) * 1000.0 * GameState.timerBase / 15.0));
                        // The end bar index is stepCount - 1 + steps, one below the tag above.
                        // That many bars must exist, or ArrayList.get throws.
                        float cellX = bars.get(GameState.stepCount - 1 + (int) (cellData.getDuration(GameState.stepCount - 1) * 1000.0 * GameState.timerBase / 15.0)).getX();
                        sprites.get(65).setPosition(bars.get(GameState.stepCount - 1 + (int) (cellData.getDuration(GameState.stepCount - 1) * 1000.0 * GameState.timerBase / 15.0)).getWidth() / 2.0F
                                + cellX - sprites.get(65).getWidth() / 2.0F, sprites.get(65).getY());
                        sprites.get(65).setVisible(true);
                        sprites.get(66).setPaused(false);
                        sprites.get(66).setPosition(sprites.get(65).getX(), sprites.get(66).getY());
                        // Green with the start step as tag. A non-null tag stops the earlier-steps
                        // loop from moving the marker.
                        sprites.get(66).setRgb(0.3254F, 1.0F, 0.3254F);
                        sprites.get(66).setTag(GameState.stepCount);
                        sprites.get(66).setVisible(true);
                        ((BBVMgame) host).signal(2);
                        if (!scene.getChildren().contains(sprites.get(65))) {
                            scene.addChild(sprites.get(65));
                        }
                    }
                    this.resetBars();
                }

                // The previous step is drawn at full alpha; older and upcoming cells use 0.4.
                this.board.setCellAlpha(GameState.stepCount - 1, 1.0F);

            } else {
                // Empty previous step: hide the hit marker.
                scene.removeChild(this.sprites.get(65));
                this.sprites.get(65).setVisible(false);
                this.sprites.get(65).setTag(null);
                this.sprites.get(65).setPaused(true);
                this.sprites.get(66).setTag(null);
                this.sprites.get(66).setVisible(false);
                this.sprites.get(66).setPaused(true);
                this.resetBars();
            }

            // Earlier steps: keep the cells that are still active, at reduced alpha.
            int column = GameState.stepCount;
            // This runs only from the second step on. column walks from stepCount down to 1 and
            // cell = column - 1, so the previous step is visited again here with alpha 0.4.
            if (column > 1) {
                for (; column > 0; column--) {
                    int cell = column - 1;
                    // A drag cell with no moves is torn down: its bar goes back to 42, its sprite
                    // tag is cleared, and its entry and drag source are removed.
                    if (cellData.getSpriteIndex(cell) != -1 && "drag".equals(this.cellData.getKind(cell)) && cellData.getMoves(cell) == 0L) {
                        bars.get(column).setGeometry(bars.get(column).getX(), bars.get(column).getY(), bars.get(column).getHeight(), 42.0F);
                        sprites.get(cellData.getSpriteIndex(cell)).setTag(null);
                        this.board.hideCell(cell);
                        cellData.clearEntry(cell);
                        dragSources.remove(Integer.valueOf(column));
                    } else if (this.cellData.getHoldSteps(cell) == 0
                            || this.cellData.getHoldSteps(cell) + column + columnCount < GameState.stepCount) {
                        // A move cell lingers two steps per digit plus columnCount. This is the
                        // same count as the tag set in the previous-step branch.
                        if (cellData.getSpriteIndex(cell) != -1 && cellData.getMoves(cell) != 0L
                                && String.valueOf(cellData.getMoves(cell)).length() * 2 + (columnCount + column) - 1 >= GameState.stepCount) {
                            this.board.showCell(cell, this.cellData.getSpriteIndex(cell),
                                    EntityUtils.centerX(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getX()),
                                    StringUtils.centerY(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getY()),
                                    1, new Callback(cellData.getSpriteIndex(cell), toDigitArray(cellData.getMoves(cell))), 0, 0.4F);
                        } else if (this.cellData.getDuration(cell) != 0.0
                                && (int) (cellData.getDuration(cell) * 1000.0 * GameState.timerBase / 15.0) + column + columnCount >= GameState.stepCount) {
                            this.board.showCell(cell, this.cellData.getSpriteIndex(cell),
                                    EntityUtils.centerX(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getX()),
                                    StringUtils.centerY(sprites.get(this.cellData.getSpriteIndex(cell)), 2.0F, sprites.get(this.cellData.getSpriteIndex(cell)).getY()),
                                    3, null, 0, 0.4F);
                            // Only one cell places the hit marker here. The loop walks back from
                            // the newest column, and setting sprite 66's tag below makes it
                            // non-null, so only the first matching cell can place it. A tag
                            // already set in the previous-step branch, either "hit" or a step
                            // number, also blocks this.
                            if ((int) (cellData.getDuration(cell) * 1000.0 * GameState.timerBase / 15.0) + column - 1 >= GameState.stepCount
                                    && sprites.get(66).getTag() == null && !buttons.get(0).isPressed() && !buttons.get(1).isPressed()) {
                                sprites.get(65).setPaused(false);
                                sprites.get(65).setTag((int) (cellData.getDuration(cell) * 1000.0 * GameState.timerBase / 15.0) + column);
                                float cellX = bars.get(cell + (int) (cellData.getDuration(cell) * 1000.0 * GameState.timerBase / 15.0)).getX();
                                sprites.get(65).setPosition(bars.get(GameState.stepCount + (int) (cellData.getDuration(GameState.stepCount - 1) * 1000.0 * GameState.timerBase / 15.0)).getWidth()
                                        / 2.0F + cellX - sprites.get(65).getWidth() / 2.0F, sprites.get(65).getY());
                                sprites.get(65).setVisible(true);
                                sprites.get(66).setPaused(false);
                                sprites.get(66).setPosition(sprites.get(65).getX(), sprites.get(66).getY());
                                sprites.get(66).setRgb(0.3254F, 1.0F, 0.3254F);
                                sprites.get(66).setTag(column);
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
                for (int i = GameState.stepCount; i < this.attempts; ++i) {
                    if (i <= GameState.stepCount + rightReach && this.cellData.getSpriteIndex(i) != -1) {
                        if (this.cellData.getSpriteIndex(i) != -1 && "drag".equals(this.cellData.getKind(i)) && this.cellData.getMoves(i) == 0L) {
                            bars.get(i + 1).setGeometry(bars.get(i + 1).getX(), bars.get(i + 1).getY(), bars.get(i + 1).getHeight(), 42.0F);
                            sprites.get(cellData.getSpriteIndex(i)).setTag(null);
                            this.board.hideCell(i);
                            cellData.clearEntry(i);
                            // The key i + 1 matches the column key used when the drag was
                            // registered.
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
                        } else if (this.cellData.getDuration(i) != 0.0) {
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
                // stepCount is at least 1 here, so this lookup is in range. Indices below
                // GameState.tileSize are the tiles.
                if (i != cellData.getSpriteIndex(GameState.stepCount - 1)) {
                    sprites.get(i).setRgba(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }
    }
}
