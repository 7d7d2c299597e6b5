package app.scene;

import actions.Sequence;
import actions.Tween;
import anim.Animator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.VideoView;
import audio.Audio;
import cells.BarSprite;
import cells.CellSprite;
import app.fragment.ActionRecorder;
import java.util.ArrayList;
import java.util.HashMap;
import sprite.Sprite;
import text.Label;
import text.Label2;
import widgets.Grid;
import widgets.Handle;
import widgets.Panel;
import widgets.Renderer;
import world.World;

public final class GameBoard {
    public BoardTask task;
    public BoardCallback callback;
    public BarSprite selectedBar;
    public ArrayList entries;
    public boolean isReady;
    public long startTime;
    public Panel resultPanel;
    public Panel menuPanel;
    public Panel pausePanel;
    public Panel retryPanel;
    public Panel infoPanel;
    public Panel helpPanel;
    public MediaPlayer mediaPlayer;
    public final Handler handler = new Handler();
    public final ActionRecorder cellData = new ActionRecorder(6);
    public int time = 0;
    public final HashMap<Integer, int[]> dragSources = new HashMap<>();
    public final ArrayList<Integer> pendingIndices = new ArrayList<>();
    public final ArrayList<Integer> allowedIds = new ArrayList<>();
    public final ArrayList<Effect> activeSprites = new ArrayList<>();
    public final ArrayList<int[]> moveRecords = new ArrayList<>();
    public final ArrayList<ArrayList<BoardTile>> groups = new ArrayList<>();
    public int frameIndex = 0;
    public boolean busy = false;
    public final Grid grid = new Grid();
    public int rightReach = 0;
    public int columnCount = 0;
    public float timeArgument = 0.0F;
    public float speed = 1.0F;
    public int checkTime = 0;
    public boolean paused = false;
    public String title = "";
    public float leadTime = 0.0F;
    public final GameHost host;
    public final Context context;
    public final Audio audio;
    public final Renderer renderer;
    public final Animator animator;
    public final Chart chart;
    public final World scene;
    public final Panel mainPanel;
    public final VideoView videoView;
    public final CellSprite cursorCell;
    public final ArrayList<Sprite> sprites;
    public final ArrayList<CellSprite> buttons2;
    public final ArrayList<Label> labels;
    public final ArrayList<Label2> buttons3;
    public final ArrayList<BarSprite> bars;
    public final ArrayList<Label2> extraLabels;
    public final ArrayList<Sprite> extraSprites;
    public final ArrayList<Handle> buttons;

    // Places both handles on their bars; in mode 1, greys out sprite 39 and label 2
    // when a recorded cell before the first handle still reaches it.
    public static void moveHandles(GameBoard board, int first, int second) {
        // Centres each handle horizontally on its bar's x and keeps its current y.
        board.buttons.get(0).setPosition(board.bars.get(first).x - board.buttons.get(0).width / 2.0F, board.buttons.get(0).y);
        board.buttons.get(0).track = first;
        board.buttons.get(1).setPosition(board.bars.get(second).x - board.buttons.get(1).width / 2.0F, board.buttons.get(1).y);
        board.buttons.get(1).track = second;
        // Sprite 62 follows handle 0 at a fixed 39-unit offset.
        board.sprites.get(62).setPosition(board.buttons.get(0).x + 39.0F, board.sprites.get(62).y);
        // The reach check runs only in mode 1 and when there is a cell before the first handle.
        if (board.buttons.get(0).getMode() == 1 && first > 1) {
            int index;
            int start = index = first - 1;
            // Walks left one cell per pass, at most rightReach passes. When rightReach is 0 or
            // less, the colours are left unchanged.
            while (index > start - board.rightReach) {
                int cell = index - 1;
                // The target is 2 * first - index - 1. For example, first = 5 and index = 4 give
                // 5.
                if (board.cellData.getHitCount(cell) == 0
                        || board.cellData.getHitCount(cell) + index + board.rightReach < first - index + first - 1
                        || !board.allowedIds.contains(board.cellData.getButton(cell))) {
                    if (board.cellData.getButton(cell) != -1 && board.cellData.getDuration(cell) != 0L) {
                        int reach = board.rightReach + index;
                        // The reach counts twice the decimal digits of the duration. A duration of
                        // 120 adds 6, plus reach - 1.
                        if (String.valueOf(board.cellData.getDuration(cell)).length() * 2 + reach - 1 >= first - index + first - 1
                                && board.allowedIds.contains(board.cellData.getButton(cell))) {
                            // The first allowed cell that reaches greys the pair and ends the
                            // scan.
                            board.sprites.get(39).setColor(0.5F, 0.5F, 0.5F);
                            board.labels.get(2).setColor(0.5F, 0.5F, 0.5F);
                            return;
                        }
                    }
                    if ((board.cellData.getPressure(cell) == 0.0
                            || (int) (board.cellData.getPressure(cell) * 1000.0 * Tempo.rate / 15.0) + index + board.rightReach < first - index + first - 1
                            || !board.allowedIds.contains(board.cellData.getButton(cell)))
                            && (board.cellData.getButton(cell) == -1
                            || board.rightReach + index < first - index + first - 1
                            || !board.allowedIds.contains(board.cellData.getButton(cell)))) {
                        // This cell does not reach, so the pair is shown white and the scan moves
                        // one cell left. If no cell reaches, white is what remains.
                        board.sprites.get(39).setColor(1.0F, 1.0F, 1.0F);
                        board.labels.get(2).setColor(1.0F, 1.0F, 1.0F);
                        index = cell;
                        continue;
                    }
                }
                // Reached when an allowed cell's hit count covers the target.
                board.sprites.get(39).setColor(0.5F, 0.5F, 0.5F);
                board.labels.get(2).setColor(0.5F, 0.5F, 0.5F);
                return;
            }
        }
    }

    public static void showIntro(GameBoard board) {
        board.scene.reset();

        board.buttons2.get(0).visible = false;
        board.buttons2.get(0).enabled = true;
        // Buttons 2 to 6 each get the same tween.
        board.buttons.get(2).runAction(new Tween(0.1F, 1.0F, 0.0F));
        board.buttons.get(3).runAction(new Tween(0.1F, 1.0F, 0.0F));
        board.buttons.get(4).runAction(new Tween(0.1F, 1.0F, 0.0F));
        board.buttons.get(5).runAction(new Tween(0.1F, 1.0F, 0.0F));
        board.buttons.get(6).runAction(new Tween(0.1F, 1.0F, 0.0F));

        // Sequence runs LevelPruneHandler before the tween on sprite 73.
        board.sprites.get(73).runAction(new Sequence(new LevelPruneHandler(board), new Tween(0.1F, 1.0F, 0.0F)));

    }

    public static void clear(GameBoard board) {
        board.scene.reset();

        // Clears labels 26 to 33 and restores their alpha to 1 before they are hidden.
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
        // Re-adds sprites 0 to 39 after the reset. The contains check keeps an actor from being
        // added twice.
        for (int i = 0; i < 40; i++) {
            if (!board.scene.actors.contains(board.sprites.get(i)))
                board.scene.addActor(board.sprites.get(i));
        }
        // Sprites 75 and 65 return to the scene only if they are still visible.
        if (board.sprites.get(75).visible && !board.scene.actors.contains(board.sprites.get(75)))
            board.scene.addActor(board.sprites.get(75));
        if (board.sprites.get(65).visible && !board.scene.actors.contains(board.sprites.get(65)))
            board.scene.addActor(board.sprites.get(65));
    }

    // Drops redo snapshots after the current one, keeps at most 50, then records the current cells.
    public final void saveHistory(int time) {
        // Both conditions say the same thing: if a snapshot was saved after an undo, the redo
        // snapshots after frameIndex are discarded first.
        if (this.frameIndex < this.groups.size() - 1 && this.groups.size() > this.frameIndex + 1) {
            this.groups.subList(this.frameIndex + 1, this.groups.size()).clear();
        }
        // Keeps at most 50 snapshots by dropping the oldest. frameIndex is reset below, so the
        // shift does not leave it stale.
        if (this.groups.size() >= 50) {
            this.groups.remove(0);
        }

        ArrayList<BoardTile> data = new ArrayList<BoardTile>();

        // Records cells 0 to time - 2. When time is 1 or less, an empty snapshot is still pushed.
        for (int i = 1; i < time; i++) {
            this.cellData.getEventName(i - 1);

            int button = this.cellData.getButton(i - 1);
            long duration = this.cellData.getDuration(i - 1);
            double pressure = this.cellData.getPressure(i - 1);
            int hitCount = this.cellData.getHitCount(i - 1);

            // dragSources is keyed by the one-based i, while cellData and bars use i - 1.
            int[] b = dragSources.get(i);

            float level = bars.get(i - 1).level;
            data.add(new BoardTile(i - 1, button, duration, pressure, hitCount, b));
        }

        this.groups.add(data);
        // The new snapshot becomes the current one, so the next save truncates everything after
        // it.
        this.frameIndex = this.groups.size() - 1;
    }

}
