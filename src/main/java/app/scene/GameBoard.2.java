package app.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.VideoView;

import com.meldeto.BBVM.game.BBVMgame;

import action.Action;
import action.ActionSequence;
import action.AlphaAnimation;
import action.ColorAnimation;
import action.Sequence;
import action.Tween;
import actor.ActionArgs;
import calc.StringUtils;
import event.ActionEvent;
import media.Audio;
import app.fragment.ActionRecorder;
import render.Animator;
import shape.CellSprite;
import shape.Panel;
import sprite.Sprite;
import strings.TextBuilder;
import task.DelayedCall;
import text.Label;
import text.Label2;
import timing.Clock;
import animation.AccountAuthCallbacks;
import animation.BeatData;
import animation.GuardedRunner;
import animation.OutlinedText;
import util.EntityUtils;
import world.World;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class GameBoard {
    public Board board;
    public AudioVisualizer endCallback;
    public CellSprite frameSet;
    public ArrayList pending;
    public boolean isReady;
    public long startTime;
    public GuardedRunner hintView;
    public GuardedRunner leftScroll;
    public GuardedRunner trackLayer;
    public GuardedRunner sideLayer;
    public GuardedRunner leftChannel;
    public GuardedRunner buttonLayer;
    public MediaPlayer mediaPlayer;
    public final Handler handler = new Handler();
    public final ActionRecorder cellData = new ActionRecorder(6);
    public final HashMap<Integer, int[]> dragSources = new HashMap<>();
    public final ArrayList<Integer> allowedIds = new ArrayList<>();
    public final ArrayList<Effect> activeSprites = new ArrayList<>();
    public final ArrayList<int[]> moveRecords = new ArrayList<>();
    public final ArrayList<ArrayList<BoardTile>> groups = new ArrayList<>();
    public int frameIndex = 0;
    public boolean locked = false;
    public final BeatData gameTimer = new BeatData();
    public int columnCount = 0;
    public int rightReach = 0;
    public float leadTime = 0.0F;
    public float playbackRate = 1.0F;
    public int attempts = 0;
    public String statusText = "";
    public float offsetX = 0.0F;
    public final GameHost host;
    public final Context context;
    public final Audio audio;
    public final OutlinedText clickCounter;
    public final Animator animator;
    public final UiAssetManager audioPlayer;
    public final World scene;
    public final GuardedRunner baseLayer;
    public final VideoView videoView;
    public final ArrayList<Sprite> sprites;
    public final ArrayList<Panel> panels;
    public final ArrayList<Label> labels;
    public final ArrayList<Label2> buttons3;
    public final ArrayList<CellSprite> bars;
    public final ArrayList<Label2> beatLabels;
    public final ArrayList<Sprite> markers;

    @SuppressLint("DefaultLocale")
    public final void setStage(int stage) {
        if (stage == 0) {
            scene.clearTargets();
            GameState.mode = 8;
            GameState.refresh();
            buttonLayer.hidden = false;
            buttonLayer.visible = true;
            sprites.get(41).hidden = false;
            sprites.get(41).setScale(0.0F);
            Sprite titleSprite = sprites.get(41);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onStart(ActionEvent event, Object value) {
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
                    GameBoard.this.buttons3.get(7).addAction(new Sequence(new ShowItemsListener(this), new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F))));
                    GameBoard.this.buttons3.get(7).visible = true;
                    GameBoard.this.buttons3.get(5).visible = true;
                }

                @Override
                public final void onEnd(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            /** 缩放动作 */
            titleSprite.addAction(new Sequence(listener, new Tween(0.5F, 0.0F, 1.5F, Clock.instance())));
            sprites.get(41).visible = true;
            return;
        }
        if (stage == 1) {
            sprites.get(41).hidden = false;
            sprites.get(41).setScale(0.0F);
            sprites.get(41).setColor(1.0F, 1.0F, 1.0F, 1.0F);
            Sprite titleSprite = sprites.get(41);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onStart(ActionEvent event, Object value) {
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
                    GameBoard.this.buttons3.get(7).addAction(new Sequence(new EnableItemsListener(this), new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F))));
                    GameBoard.this.buttons3.get(7).visible = true;
                    GameBoard.this.buttons3.get(5).visible = true;
                }

                @Override
                public final void onEnd(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    GameBoard.this.sprites.get(41).visible = true;
                }
            };
            /** 缩放动作 */
            titleSprite.addAction(new Sequence(listener, new Tween(0.5F, 0.0F, 1.5F, Clock.instance())));
            return;
        }
        if (stage == 2) {
            locked = false;
            trackLayer.setPosition(0.0F, 0.0F);
            if (!GameState.mediaType.equals("mp4") && !GameState.mediaType.equals("km4")) {
                hintView.hidden = false;
                if (((BBVMgame) host).hasPermission("android.permission.RECORD_AUDIO")) {
                    endCallback = new AudioVisualizer(animator, hintView, videoView, host);
                } else {
                    String[] permissions = {"android.permission.RECORD_AUDIO"};
                    ((BBVMgame) host).requestPermissions(permissions);
                }
            }
            GameState.startOffset = GameState.offset;
            GameState.duration = videoView.getDuration();
            Object[] timeArgs = new Object[2];
            TimeUnit unit = TimeUnit.MILLISECONDS;
            timeArgs[0] = unit.toMinutes(GameState.duration);
            timeArgs[1] = unit.toSeconds(GameState.duration) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(GameState.duration));
            String.format("%02d min, %02d sec", timeArgs);
            String title = GameState.title;
            GameState.cubeCount = (GameState.duration - GameState.startOffset) / (1000.0 / (GameState.bpm / 60.0)) * 4.0;
            GameState.timeBasis = 15.0 / (1000.0 / (GameState.bpm / 60.0) / 4.0);
            columnCount = (int) Math.ceil(GameState.timeBasis * 1200.0 / 15.0);
            rightReach = (int) Math.ceil(GameState.timeBasis * 200.0 / 15.0);
            offsetX = 300.0F;
            leadTime = (float) ((GameState.leadOffset + 300.0F) * GameState.timeBasis);
            System.out.println("======================================");
            System.out.println(TextBuilder.begin("\u8def\u5f84:").append(GameState.videoPath).toString());
            System.out.println(TextBuilder.begin("\u957f\u5ea6:").append(GameState.duration).toString());
            System.out.println(TextBuilder.begin("BPM of second:").append(GameState.bpm / 60.0).toString());
            System.out.println(TextBuilder.begin("time basics:").append(GameState.timeBasis).toString());
            System.out.println(TextBuilder.begin("15px of time:").append(15.0 / GameState.timeBasis).toString());
            System.out.println(TextBuilder.begin("\u6309\u94ae\u767b\u573a\u63d0\u524d\u91cf:").append(rightReach).toString());
            System.out.println(TextBuilder.begin("\u6309\u94ae\u6d88\u5931\u5ef6\u8fdf\u91cf:").append(columnCount).toString());
            System.out.println(TextBuilder.begin("\u63d0\u524d\u91cf:").append(leadTime).toString());
            System.out.println(TextBuilder.begin("time_cube_num:").append(GameState.cubeCount).toString());
            System.out.println("======================================");
            float frameStart = 640.0F - (float) (GameState.timeBasis * 3000.0);
            CellSprite frame = new CellSprite(frameStart, 41.5F, 640.0F, 41.5F);
            frameSet = frame;
            frame.layer = 3;
            frame.setTint(0.7F, 0.7F, 0.7F);
            frameSet.visible = false;
            frameSet.hidden = true;
            trackLayer.addActor(frameSet);
            float timelineEnd = (float) (GameState.duration * GameState.timeBasis) + 640.0F;
            CellSprite timeline = new CellSprite(640.0F, 41.5F, timelineEnd, 41.5F);
            timeline.layer = 3;
            timeline.visible = false;
            timeline.hidden = true;
            bars.add(timeline);
            trackLayer.addActor(timeline);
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
            for (int i = 0; i < GameState.cubeCount; i++) {
                Effect cube = new Effect();
                cellData.add(cube);
            }
            ArrayList list = pending;
            if (list != null && list.size() > 0) {
                // 每条缓存记录占四个格子
                for (int i = 0; i < pending.size(); i++) {
                    int cell = i * 4;
                    cellData.set(cell, ((BeatEntry) pending.get(i)).spriteIndex(0), ((BeatEntry) pending.get(i)).number(0), ((BeatEntry) pending.get(i)).hitCount(0),
                            ((BeatEntry) pending.get(i)).holdTime(0));
                    cellData.set(cell + 1, ((BeatEntry) pending.get(i)).spriteIndex(1), ((BeatEntry) pending.get(i)).number(1), ((BeatEntry) pending.get(i)).hitCount(1),
                            ((BeatEntry) pending.get(i)).holdTime(1));
                    cellData.set(cell + 2, ((BeatEntry) pending.get(i)).spriteIndex(2), ((BeatEntry) pending.get(i)).number(2), ((BeatEntry) pending.get(i)).hitCount(2),
                            ((BeatEntry) pending.get(i)).holdTime(2));
                    cellData.set(cell + 3, ((BeatEntry) pending.get(i)).spriteIndex(3), ((BeatEntry) pending.get(i)).number(3), ((BeatEntry) pending.get(i)).hitCount(3),
                            ((BeatEntry) pending.get(i)).holdTime(3));
                }
            }
            startAnalysis();
            return;
        }
        if (stage == 4) {
            leftChannel.visible = false;
            leftScroll.visible = false;
            buttonLayer.visible = true;
            sprites.get(42).hidden = false;
            sprites.get(42).setScale(0.0F);
            Sprite bpmButton = sprites.get(42);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onStart(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    ((BBVMgame) GameBoard.this.host).playSound(0);
                    GameBoard.this.labels.get(3).hidden = false;
                    Label hint = GameBoard.this.labels.get(3);
                    EntityUtils.setTextResource(GameBoard.this.context, com.meldeto.BBVM.R.string.enterbpm, hint);
                    Label hintLabel = GameBoard.this.labels.get(3);
                    float buttonLeft = GameBoard.this.sprites.get(42).left;
                    hintLabel.setPosition(GameBoard.this.sprites.get(42).width / 2.0F + buttonLeft - GameBoard.this.labels.get(3).width / 2.0F,
                            GameBoard.this.sprites.get(42).top + 90.0F);
                    GameBoard.this.labels.get(3).setOrigin(GameBoard.this.labels.get(3).width / 2.0F, GameBoard.this.labels.get(3).height / 2.0F);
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
                    if (GameState.bpm > 0.0) {
                        GameBoard.this.labels.get(4).setText(String.valueOf(GameState.bpm));
                        Label bpmLabel = GameBoard.this.labels.get(4);
                        float fieldLeft = GameBoard.this.sprites.get(43).left;
                        float fieldCenter = GameBoard.this.sprites.get(43).width / 2.0F + fieldLeft;
                        bpmLabel.setPosition(StringUtils.offsetFrom(GameBoard.this.labels.get(4).width, 2.0F, fieldCenter, 3.0F), GameBoard.this.labels.get(4).top);
                        GameBoard.this.labels.get(4).setOrigin(GameBoard.this.labels.get(4).width / 2.0F, GameBoard.this.labels.get(4).height / 2.0F);
                        GameBoard.this.labels.get(4).setScale(1.4F);
                    }
                    GameBoard.this.labels.get(4).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.labels.get(4).visible = true;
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
                            GameBoard.this.scene.addTarget(GameBoard.this.sprites.get(i));
                        }
                    }
                    GameBoard.this.sprites.get(56).hidden = false;
                    GameBoard.this.sprites.get(56).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.sprites.get(56).visible = true;
                    GameBoard.this.buttons3.get(21).hidden = false;
                    GameBoard.this.buttons3.get(21).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.buttons3.get(21).visible = true;
                    if (!GameBoard.this.scene.targets.contains(GameBoard.this.sprites.get(56))) {
                        GameBoard.this.scene.addTarget(GameBoard.this.sprites.get(56));
                    }
                    GameBoard.this.sprites.get(82).hidden = false;
                    GameBoard.this.sprites.get(82).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.sprites.get(82).visible = true;
                    GameBoard.this.buttons3.get(45).hidden = false;
                    GameBoard.this.buttons3.get(45).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                    GameBoard.this.buttons3.get(45).visible = true;
                    if (!GameBoard.this.scene.targets.contains(GameBoard.this.sprites.get(82))) {
                        GameBoard.this.scene.addTarget(GameBoard.this.sprites.get(82));
                    }
                }

                @Override
                public final void onEnd(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            /** 缩放动作 */
            bpmButton.addAction(new Sequence(listener, new Tween(0.5F, 0.0F, 1.0F, Clock.instance())));
            sprites.get(42).visible = true;
            return;
        }
        if (stage == 5) {
            sprites.get(59).clearActions();
            scene.clearTargets();
            sprites.get(59).hidden = false;
            sprites.get(60).hidden = false;
            sprites.get(61).hidden = false;
            sprites.get(59).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            sprites.get(60).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            sprites.get(61).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            sprites.get(60).setPosition((float) GameState.currentBeat / attempts * 1230.0F + 25.0F, sprites.get(60).top);
            Sprite knob = sprites.get(61);
            float barLeft = sprites.get(60).left;
            knob.setPosition(sprites.get(60).width / 2.0F + barLeft - sprites.get(61).width / 2.0F, sprites.get(61).top);
            Sprite resultSprite = sprites.get(59);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onStart(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    GameBoard.this.sprites.get(59).addTask(new DelayedCall(3.0F, false, new TaskDispatcher(this, 2)));
                }

                @Override
                public final void onEnd(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            /** 动作：动画序列 -> 颜色补间 -> 渐显 */
            resultSprite.addAction(new Sequence(listener, new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F))));
            if (!scene.targets.contains(sprites.get(60))) {
                scene.addTarget(sprites.get(60));
            }
            sprites.get(60).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            sprites.get(61).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            sprites.get(59).visible = true;
            sprites.get(60).visible = true;
            sprites.get(61).visible = true;
            labels.get(7).hidden = false;
            labels.get(7).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            labels.get(7).setText(String.valueOf(GameState.currentBeat));
            Label progressLabel = labels.get(7);
            float knobLeft = sprites.get(61).left;
            float knobCenter = sprites.get(61).width / 2.0F + knobLeft;
            progressLabel.setPosition(StringUtils.offsetFrom(labels.get(7).width, 2.0F, knobCenter, 2.0F), labels.get(7).top);
            labels.get(7).setOrigin(labels.get(7).width / 2.0F, 0.0F);
            labels.get(7).setScale(0.6F);
            labels.get(7).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            labels.get(7).visible = true;
            if (!scene.targets.contains(panels.get(0))) {
                scene.addTarget(panels.get(0));
            }
            if (!scene.targets.contains(sprites.get(59))) {
                scene.addTarget(sprites.get(59));
            }
            return;
        }
        if (stage == 6) {
            sprites.get(42).hidden = false;
            sprites.get(42).setScale(0.0F);
            Sprite bpmButton = sprites.get(42);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onStart(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    ((BBVMgame) GameBoard.this.host).playSound(0);
                    GameBoard.this.labels.get(3).hidden = false;
                    Label hint = GameBoard.this.labels.get(3);
                    EntityUtils.setTextResource(GameBoard.this.context, com.meldeto.BBVM.R.string.enterbpm, hint);
                    Label hintLabel = GameBoard.this.labels.get(3);
                    float buttonLeft = GameBoard.this.sprites.get(42).left;
                    hintLabel.setPosition(GameBoard.this.sprites.get(42).width / 2.0F + buttonLeft - GameBoard.this.labels.get(3).width / 2.0F,
                            GameBoard.this.sprites.get(42).top + 90.0F);
                    GameBoard.this.labels.get(3).setOrigin(GameBoard.this.labels.get(3).width / 2.0F, GameBoard.this.labels.get(3).height / 2.0F);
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
                            GameBoard.this.scene.addTarget(GameBoard.this.sprites.get(i));
                        }
                    }
                }

                @Override
                public final void onEnd(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            bpmButton.addAction(new Sequence(listener, new Tween(0.5F, 0.0F, 1.0F, Clock.instance())));
            sprites.get(42).visible = true;
            return;
        }
        if (stage == 7) {
            ((BBVMgame) host).setMode(1);
            for (int i = 0; i < 38; i++) {
                sprites.get(i).hidden = false;
                sprites.get(i).visible = true;
                sprites.get(i).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
                if (!scene.targets.contains(sprites.get(i))) {
                    scene.addTarget(sprites.get(i));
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
                scene.addTarget(sprites.get(39));
            }
            sprites.get(75).hidden = false;
            sprites.get(75).visible = true;
            sprites.get(75).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            if (!scene.targets.contains(sprites.get(75))) {
                scene.addTarget(sprites.get(75));
            }
            labels.get(10).hidden = false;
            labels.get(10).visible = true;
            labels.get(10).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F), new AlphaAnimation(0.5F, 0.0F, 1.0F)));
            sprites.get(38).hidden = false;
            sprites.get(38).visible = true;
            Sprite startButton = sprites.get(38);
            Action.ActionListener listener = new Action.ActionListener() {
                @Override
                public final void onStart(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    if (!GameState.muted) {
                        ((BBVMgame) GameBoard.this.host).playSound(1);
                    }
                    if (!GameBoard.this.scene.targets.contains(GameBoard.this.sprites.get(38))) {
                        GameBoard.this.scene.addTarget(GameBoard.this.sprites.get(38));
                    }
                    GameBoard.this.bars.get(0).hidden = false;
                    GameBoard.this.bars.get(0).visible = true;
                    CellSprite frame = GameBoard.this.frameSet;
                    frame.hidden = false;
                    frame.visible = true;
                    GameBoard.this.sprites.get(58).hidden = false;
                    GameBoard.this.sprites.get(58).visible = true;
                    // 沿时间轴每 15 像素放一条刻度线，每四拍标一个序号
                    float position = (float) (GameState.startOffset * GameState.timeBasis);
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
                        GameBoard.this.trackLayer.addActor(tick);
                        if (quarter == 0) {
                            float tickStart = tick.startX;
                            float tickCenter = (tick.endX - tickStart) / 2.0F + tickStart;
                            float labelY = tick.endY - 3.0F;
                            Audio font = GameBoard.this.audio;
                            String beatText = String.valueOf(beat + 1);
                            Label2 beatLabel = new Label2(tickCenter, labelY, font, beatText);
                            float start = tick.startX;
                            float middle = (tick.endX - start) / 2.0F + start;
                            beatLabel.setPosition(StringUtils.offsetFrom(beatLabel.width, 2.0F, middle, 2.0F), beatLabel.top);
                            float originX = beatLabel.width / 2.0F;
                            LayoutUtil.setOriginScale(beatLabel.height, 2.0F, beatLabel, originX, 0.4F);
                            beatLabel.layer = 5;
                            GameBoard.this.beatLabels.add(beatLabel);
                            GameBoard.this.trackLayer.addActor(beatLabel);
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
                    GameBoard.this.attempts = GameBoard.this.bars.size() - 1;
                    GameBoard.this.trackLayer.sortChildren();
                    GameBoard outer = GameBoard.this;
                    outer.board = new Board(outer.host, outer.animator, outer.scene, outer.leftChannel, outer.audio, outer.clickCounter, outer.audioPlayer, outer.attempts);
                    GameBoard.this.board.offset = GameBoard.this.offsetX;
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
                                if (index == 1) {
                                    Board noteBoard = GameBoard.this.board;
                                    int spriteIndex = GameBoard.this.cellData.spriteIndexAt(0);
                                    float spriteLeft = GameBoard.this.sprites.get(GameBoard.this.cellData.spriteIndexAt(0)).left;
                                    float centerX = GameBoard.this.sprites.get(GameBoard.this.cellData.spriteIndexAt(0)).width / 2.0F + spriteLeft;
                                    float spriteY = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, GameBoard.this.sprites)).getY();
                                    ArrayList list = spritesOf(GameBoard.this);
                                    float centerY = StringUtils.centerY((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, list), 2.0F, spriteY);
                                    noteBoard.addDigitNote(0, spriteIndex, centerX, centerY, digitsOf(GameBoard.this, cellDataOf(GameBoard.this).numberAt(0)), 0, 0.0F);
                                    ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).setNumber(3);
                                    int current = boardOf(GameBoard.this).currentIndex();
                                    GameBoard.this.showDigits(current, digitsOf(GameBoard.this, cellDataOf(GameBoard.this).numberAt(0)));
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
                                    ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).setNumber(cellDataOf(GameBoard.this).hitCountAt(0) - 1);
                                    ((Sprite) spritesOf(GameBoard.this).get(65)).setHidden(false);
                                    ((Sprite) spritesOf(GameBoard.this).get(65)).setNumber(cellDataOf(GameBoard.this).hitCountAt(0));
                                    Sprite endMarker = (Sprite) spritesOf(GameBoard.this).get(65);
                                    float barStart = ((CellSprite) barsOf(GameBoard.this).get(cellDataOf(GameBoard.this).hitCountAt(0))).getStartX();
                                    endMarker.setPosition(((CellSprite) barsOf(GameBoard.this).get(cellDataOf(GameBoard.this).hitCountAt(0))).getLength() / 2.0F
                                            + barStart - ((Sprite) spritesOf(GameBoard.this).get(65)).getWidth() / 2.0F,
                                            ((Sprite) spritesOf(GameBoard.this).get(65)).getY());
                                    ((Sprite) spritesOf(GameBoard.this).get(65)).setVisible(true);
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setHidden(false);
                                    ((Sprite) spritesOf(GameBoard.this).get(66))
                                            .setPosition(((Sprite) spritesOf(GameBoard.this).get(65)).getX(),
                                            ((Sprite) spritesOf(GameBoard.this).get(66)).getY());
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setTint(1.0F, 0.3254F, 0.3254F);
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setText("hit");
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setVisible(true);
                                    if (!GameState.muted) {
                                        ((BBVMgame) hostOf(GameBoard.this)).playSound(2);
                                    }
                                    if (!sceneOf(GameBoard.this).getTargets().contains(spritesOf(GameBoard.this).get(65))) {
                                        sceneOf(GameBoard.this).addTarget((World.Target) spritesOf(GameBoard.this).get(65));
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
                                    ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).setNumber(1);
                                }
                            } else {
                                dragSourcesOf(GameBoard.this)
                                        .put(index,
                                        new int[]{index,
                                        previous + (int) (cellDataOf(GameBoard.this).holdTimeAt(previous) * 1000.0 * GameState.timeBasis / 15.0), 4});
                                if (index == 1) {
                                    Board noteBoard = boardOf(GameBoard.this);
                                    int spriteIndex = cellDataOf(GameBoard.this).spriteIndexAt(0);
                                    float spriteX = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).getX();
                                    float centerX = EntityUtils.centerX((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this)), 2.0F, spriteX);
                                    float spriteY = ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this))).getY();
                                    noteBoard.addHoldNote(0, spriteIndex, centerX,
                                            StringUtils.centerY((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this)), 2.0F, spriteY), 0, 0.0F);
                                    ((Sprite) LayoutUtil.spriteAt(GameBoard.this, 0, spritesOf(GameBoard.this)))
                                            .setNumber((int) (cellDataOf(GameBoard.this).holdTimeAt(0) * 1000.0 * GameState.timeBasis / 15.0));
                                    ((Sprite) spritesOf(GameBoard.this).get(65)).setHidden(false);
                                    ((Sprite) spritesOf(GameBoard.this).get(65))
                                            .setNumber((int) (cellDataOf(GameBoard.this).holdTimeAt(0) * 1000.0 * GameState.timeBasis / 15.0));
                                    Sprite endMarker = (Sprite) spritesOf(GameBoard.this).get(65);
                                    float barStart = ((CellSprite) barsOf(GameBoard.this)
                                            .get((int) (cellDataOf(GameBoard.this).holdTimeAt(0) * 1000.0 * GameState.timeBasis / 15.0))).getStartX();
                                    endMarker.setPosition(((CellSprite) barsOf(GameBoard.this)
                                            .get((int) (cellDataOf(GameBoard.this).holdTimeAt(0) * 1000.0 * GameState.timeBasis / 15.0))).getLength()
                                            / 2.0F + barStart - ((Sprite) spritesOf(GameBoard.this).get(65)).getWidth() / 2.0F,
                                            ((Sprite) spritesOf(GameBoard.this).get(65)).getY());
                                    ((Sprite) spritesOf(GameBoard.this).get(65)).setVisible(true);
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setHidden(false);
                                    ((Sprite) spritesOf(GameBoard.this).get(66))
                                            .setPosition(((Sprite) spritesOf(GameBoard.this).get(65)).getX(),
                                            ((Sprite) spritesOf(GameBoard.this).get(66)).getY());
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setTint(0.3254F, 1.0F, 0.3254F);
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setNumber(GameState.currentBeat);
                                    ((Sprite) spritesOf(GameBoard.this).get(66)).setVisible(true);
                                    if (!GameState.muted) {
                                        ((BBVMgame) hostOf(GameBoard.this)).playSound(2);
                                    }
                                    if (!sceneOf(GameBoard.this).getTargets().contains(spritesOf(GameBoard.this).get(65))) {
                                        sceneOf(GameBoard.this).addTarget((World.Target) spritesOf(GameBoard.this).get(65));
                                    }
                                }
                            }
                        }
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
                    GameBoard.this.groups.clear();
                    GameBoard.this.saveHistory(GameBoard.this.attempts + 1);
                    GameBoard.this.resetPlayback();
                    GameBoard.this.labels.get(2).hidden = false;
                    GameBoard.this.labels.get(2).visible = true;
                    GameBoard.this.buttons3.get(22).hidden = false;
                    GameBoard.this.buttons3.get(22).visible = true;
                    GameBoard.this.labels.get(0).hidden = false;
                    GameBoard.this.labels.get(0).setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    GameBoard.this.labels.get(0).setText(String.valueOf(GameState.currentBeat));
                    Label beatLabel = GameBoard.this.labels.get(0);
                    float counterLeft = GameBoard.this.sprites.get(32).left;
                    beatLabel.setPosition(GameBoard.this.sprites.get(32).width / 2.0F + counterLeft - GameBoard.this.labels.get(0).width - 15.0F,
                            GameBoard.this.labels.get(0).top);
                    GameBoard.this.labels.get(0).setOrigin(GameBoard.this.labels.get(0).width, GameBoard.this.labels.get(0).height / 2.0F);
                    GameBoard.this.labels.get(0).setScale(0.8F);
                    GameBoard.this.labels.get(0).visible = true;
                    GameBoard.this.labels.get(1).hidden = false;
                    GameBoard.this.labels.get(1).setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    GameBoard.this.labels.get(1).visible = true;
                    GameBoard.this.labels.get(6).hidden = false;
                    GameBoard.this.labels.get(6).setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    GameBoard.this.labels.get(6).setText(TextBuilder.begin("/").append(GameBoard.this.attempts).toString());
                    Label totalLabel = GameBoard.this.labels.get(6);
                    float left = GameBoard.this.sprites.get(32).left;
                    float totalX = GameBoard.this.sprites.get(32).width / 2.0F + left - 10.0F;
                    float top = GameBoard.this.sprites.get(32).top;
                    float totalY = GameBoard.this.sprites.get(32).height / 2.0F + top;
                    EntityUtils.placeAt(GameBoard.this.labels.get(5).height, 2.0F, totalY, totalLabel, totalX);
                    GameBoard.this.labels.get(6).setOrigin(0.0F, GameBoard.this.labels.get(6).height / 2.0F);
                    GameBoard.this.labels.get(6).setScale(0.8F);
                    GameBoard.this.labels.get(6).visible = true;
                    GameBoard.this.labels.get(5).hidden = false;
                    GameBoard.this.labels.get(5).setText(TextBuilder.begin("BPM ").append(GameState.bpm).toString());
                    GameBoard.this.labels.get(5).setPosition(1280.0F - GameBoard.this.labels.get(5).width - 5.0F, 0.0F);
                    GameBoard.this.labels.get(5).setOrigin(GameBoard.this.labels.get(5).width, 0.0F);
                    GameBoard.this.labels.get(5).setScale(0.5F);
                    GameBoard.this.labels.get(5).visible = true;
                    GameBoard.this.labels.get(8).hidden = false;
                    GameBoard.this.labels.get(8).setText(GameState.songName);
                    GameBoard.this.labels.get(8).setPosition(5.0F, 0.0F);
                    GameBoard.this.labels.get(8).setOrigin(0.0F, 0.0F);
                    GameBoard.this.labels.get(8).setScale(0.8F);
                    GameBoard.this.labels.get(8).visible = true;
                    GameBoard.this.trackLayer.setPosition(640.0F - GameBoard.this.bars.get(GameState.currentBeat).startX + 1.0F, 0.0F);
                }

                @Override
                public final void onEnd(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            /** 动作：动画序列 -> 颜色补间 -> 渐显 */
            startButton.addAction(new Sequence(listener, new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F))));
            return;
        }
        if (stage == 8) {
            locked = false;
            runOnGame(4);
            return;
        }
        if (stage == 9) {
            scene.clearTargets();
            panels.get(0).hidden = false;
            if (!scene.targets.contains(panels.get(0))) {
                scene.addTarget(panels.get(0));
            }
            sprites.get(76).hidden = false;
            sprites.get(76).setColor(0.0F, 0.0F, 0.0F, 0.0F);
            for (int i = 26; i < 34; i++) {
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
                public final void onStart(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                    for (int i = 26; i < 34; i++) {
                        if (!GameBoard.this.scene.targets.contains(GameBoard.this.buttons3.get(i))) {
                            GameBoard.this.scene.addTarget(GameBoard.this.buttons3.get(i));
                        }
                    }
                }

                @Override
                public final void onEnd(ActionEvent event, Object value) {
                    ActionArgs args = (ActionArgs) value;
                }
            };
            panelSprite.addAction(new Sequence(listener, new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F), new AlphaAnimation(0.5F, 0.0F, 1.0F))));
            sprites.get(76).visible = true;
            return;
        }
        if (stage == 10) {
            StringBuilder builder = new StringBuilder();
            String path = AccountAuthCallbacks.buildExternalPath(context, null, builder, "/temp/editorcache/info.btm");
            File file = new File(path);
            try {
                pending = (ArrayList) readObject(new FileInputStream(file));
            } catch (Exception e) {
                System.out.println(e.getMessage());
            } finally {
                setStage(2);
            }
        }
    }
}
