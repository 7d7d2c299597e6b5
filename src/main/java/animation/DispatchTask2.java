package animation;

import app.scene.BonusRoundState;
import app.scene.ClearSpritesAction;
import app.scene.ExitListener;
import app.scene.FrameWaitTrigger;
import app.scene.GameBoard;
import app.scene.GameScene;
import app.scene.GameState;
import app.scene.IntroScreen;
import app.scene.ListenerTask;
import app.scene.MarkerInterface;
import app.scene.MenuActionListener;
import app.scene.ResetLevelAction;
import app.scene.RetryAction;
import app.scene.ScheduledTaskAdapter;
import app.scene.ScreenTask;
import app.scene.StageListener;
import app.scene.TaskDispatcher;
import app.scene.TaskRunner;
import app.scene.TitleScreen;
import com.meldeto.BBVM.game.BBVMgame;

import java.io.File;
import java.util.Objects;

/**
 * Each kind casts target to a different type, so a target whose runtime type does not match its
 * kind throws ClassCastException in run().
 */
public final class DispatchTask2 implements Runnable {
    final public int kind;
    final public Object target;

    public DispatchTask2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 to 10 have their own bodies; any other value falls to default, which expects a
        // ListenerTask.
        switch (kind) {
            default: {
                ListenerTask this_ = (ListenerTask) target;
                if (this_.owner.tileAnimations.get(this_.index) != null) {
                    TileAnimation aTileAnimation = this_.owner.tileAnimations.get(this_.index);
                    Objects.requireNonNull(aTileAnimation);
                    aTileAnimation.u();
                    // Storing null keeps the key in the map; running this again finds null and
                    // does nothing.
                    this_.owner.tileAnimations.put(this_.index, null);
                }
                return;
            }
            case 0: {
                HostCallback this_ = (HostCallback) target;
                this_.owner.perform();
                return;
            }
            case 1: {
                GameBoard this_ = (GameBoard) target;
                if (this_.markers.size() > 0) {
                    // Walks markers from last to first, calling b, f and u on each in that order.
                    // The noteLayer call and the clear only happen when the list was non-empty.
                    for (int i = this_.markers.size() - 1; i > -1; i--) {
                        this_.markers.get(i).b();
                        this_.markers.get(i).f();
                        this_.markers.get(i).u();
                    }
                    this_.noteLayer.n();
                    this_.markers.clear();
                }
                return;
            }
            case 2: {
                ScreenTask this_ = (ScreenTask) target;
                // The follow-up is routed back through TaskDispatcher kind 1 with this ScreenTask
                // as its target.
                this_.owner.sprites.get(34).M(new g3.b_2(0.025f, true, new TaskDispatcher(this_, 1)));
                return;
            }
            case 3: {
                ResetLevelAction this_ = (ResetLevelAction) target;
                Objects.requireNonNull(this_);
                // Cases 3, 4, 5 and 8 share one shape: requireNonNull fails fast on a null target,
                // then a new adapter wraps it and runs on a fresh TaskRunner.
                ScheduledTaskAdapter aScheduledTaskAdapter = new ScheduledTaskAdapter(this_);
                new TaskRunner().execute(aScheduledTaskAdapter);
                return;
            }
            case 4: {
                MenuActionListener this_ = (MenuActionListener) target;
                Objects.requireNonNull(this_);
                BonusRoundState aBonusRoundState = new BonusRoundState(this_);
                new TaskRunner().execute(aBonusRoundState);
                return;
            }
            case 5: {
                GameScene this_ = (GameScene) target;
                Objects.requireNonNull(this_);
                IntroScreen aIntroScreen = new IntroScreen(this_);
                new TaskRunner().execute(aIntroScreen);
                return;
            }
            case 6: {
                StageListener this_ = (StageListener) target;
                GameScene gs = this_.owner;
                MarkerInterface app   = gs.game;
                j3.a_2         root  = gs.root;
                // Throws ClassCastException if the scene's game is not a BBVMgame.
                BBVMgame bbvmgame = (BBVMgame) app;

                /* ---- cleanup of previous sprites ---- */
                if (bbvmgame.iconSprites.size() > 0) {
                    // Every old icon is detached from root before the list is emptied.
                    for (int i = 0; i < bbvmgame.iconSprites.size(); i++) {
                        bbvmgame.iconSprites.get(i).f();
                        bbvmgame.iconSprites.get(i).u();
                        root.t(bbvmgame.iconSprites.get(i));
                    }
                }
                bbvmgame.iconSprites.clear();

                /* ---- starting X position ---- */
                float startX;
                // Centres the icon row on x = 640. For example, if the sprite at count + 11 has m
                // = 400 and sprite 12 has m = 100, then startX = 640 - (400 + 27 - 100) / 2 =
                // 476.5. The branches differ only in where count comes from: bonusScores for
                // NORMAL, enemyScores for EASY and bonusLevels for HARD, each indexed by lives.
                // Any other name leaves startX at 0. A null difficultyName throws
                // NullPointerException in the String switch.
                switch (GameState.difficultyName) {
                    case "NORMAL":
                        startX = 640 -
                                 ((gs.sprites.get(GameState.bonusScores
                                                   .get(GameState.lives)+11).m + 27) -
                                  gs.sprites.get(12).m) / 2f;
                        break;
                    case "EASY":
                        startX = 640 -
                                 ((gs.sprites.get(GameState.enemyScores
                                                   .get(GameState.lives)+11).m + 27) -
                                  gs.sprites.get(12).m) / 2f;
                        break;
                    case "HARD":
                        startX = 640 -
                                 ((gs.sprites.get(GameState.bonusLevels
                                                   .get(GameState.lives)+11).m + 27) -
                                  gs.sprites.get(12).m) / 2f;
                        break;
                    default:
                        startX = 0;
                }

                /* ---- reset the slot entities and position the eight icons ---- */
                for (int i = 0; i < 8; i++) {
                    // reset the paired sprites, bars and labels
                    gs.sprites.get(79 + i * 2).a_5 = false;
                    // Slot i covers sprites 79 + 2i and 80 + 2i (79 to 94 in all), sliders 3 to 18
                    // and labels 17 to 24.
                    gs.sprites.get(79 + i * 2).b_4 = true;
                    gs.sprites.get(80 + i * 2).a_5 = false;
                    gs.sprites.get(80 + i * 2).b_4 = true;
                    gs.sliders.get(3 + i * 2).a_5 = false;
                    gs.sliders.get(3 + i * 2).b_4 = true;
                    gs.sliders.get(4 + i * 2).a_5 = false;
                    gs.sliders.get(4 + i * 2).b_4 = true;
                    gs.labels.get(17 + i).a_5 = false;
                    gs.labels.get(17 + i).b_4 = true;

                    // Icons 12 to 19. The first count icons are moved, tinted with the colorTable
                    // row for the current difficulty index, and given a_5 true. The rest get a_5
                    // false but are still moved. An unknown difficulty leaves the icons untouched.
                    switch (GameState.difficultyName) {
                        case "NORMAL":
                            if (i < GameState.bonusScores.get(GameState.lives)) {
                                gs.sprites.get(12 + i).x(startX,
                                        gs.sprites.get(12 + i).n);
                                gs.sprites.get(12 + i).w(
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][0],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][1],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][2]);
                                gs.sprites.get(12 + i).a_5 = true;
                            } else {
                                gs.sprites.get(12 + i).a_5 = false;
                                gs.sprites.get(12 + i)
                                  .x(startX, gs.sprites.get(12 + i).n);
                            }
                            break;

                        case "EASY":
                            if (i < GameState.enemyScores.get(GameState.lives)) {
                                gs.sprites.get(12 + i).x(startX,
                                        gs.sprites.get(12 + i).n);
                                gs.sprites.get(12 + i).w(
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][0],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][1],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][2]);
                                gs.sprites.get(12 + i).a_5 = true;
                            } else {
                                gs.sprites.get(12 + i).a_5 = false;
                                gs.sprites.get(12 + i)
                                  .x(startX, gs.sprites.get(12 + i).n);
                            }
                            break;

                        case "HARD":
                            if (i < GameState.bonusLevels.get(GameState.lives)) {
                                gs.sprites.get(12 + i).x(startX,
                                        gs.sprites.get(12 + i).n);
                                gs.sprites.get(12 + i).w(
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][0],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][1],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][2]);
                                gs.sprites.get(12 + i).a_5 = true;
                            } else {
                                gs.sprites.get(12 + i).a_5 = false;
                                gs.sprites.get(12 + i)
                                  .x(startX, gs.sprites.get(12 + i).n);
                            }
                            break;
                    }
                    // With startX = 476.5, the eight icons land at 476.5, 521.5, and so on up to
                    // 791.5.
                    startX += 45;
                }

                /* ---- set up the extra sprites and labels ---- */
                if (!gs.sprites.get(20).a_5) {
                    gs.sprites.get(20).b_4 = false;
                    gs.sprites.get(20).P(0f);
                    ModifierHelper.register(gs.tweenRoot, gs.sprites.get(20));
                    gs.sprites.get(20).a_5 = true;
                }
                if (!gs.labels.get(16).a_5) {
                    gs.labels.get(16).b_4 = false;
                    gs.labels.get(16).w(
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][0],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][1],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][2]);
                    gs.labels.get(16).P(0f);
                    gs.labels.get(16).L(
                        new k3.m_2(gs.bounceTween));
                    gs.labels.get(16).a_5 = true;
                }
                if (!gs.labels.get(15).a_5) {
                    gs.labels.get(15).b_4 = false;
                    gs.labels.get(15).P(0f);
                    gs.labels.get(15).L(
                        new k3.m_2(0.5f, 0f, 1f, b0.a_2.w()));
                    gs.labels.get(15).a_5 = true;
                }
                if (!gs.labels.get(13).a_5) {
                    gs.labels.get(13).b_4 = false;
                    gs.labels.get(13).w(
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][0],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][1],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][2]);
                    gs.labels.get(13).P(0f);
                    gs.labels.get(13).L(
                        new k3.m_2(0.5f, 0f, 0.8f, b0.a_2.w()));
                    gs.labels.get(13).a_5 = true;
                }
                if (!gs.sprites.get(36).a_5) {
                    gs.sprites.get(36).b_4 = false;
                    gs.sprites.get(36).w(
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][0],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][1],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][2]);
                    gs.sprites.get(36).P(0f);
                    ModifierHelper.register(gs.tweenRoot, gs.sprites.get(36));
                    gs.sprites.get(36).a_5 = true;
                }
                // Sprites 37 to 78 are reset on every run, whether or not they were already set
                // up.
                for (int i = 0; i < 42; i++) {
                    gs.sprites.get(37 + i).a_5 = false;
                    gs.sprites.get(37 + i).b_4 = true;
                }
                gs.populateSeason();

                // Sprites 29 and 30 are only set up on HARD, and both are gated on sprite 29's
                // flag alone.
                if (GameState.difficultyName.equals("HARD")) {
                    if (!gs.sprites.get(29).a_5) {
                        gs.sprites.get(29).b_4 = false;
                        gs.sprites.get(29).P(0f);
                        ModifierHelper.register(gs.tweenRoot, gs.sprites.get(29));
                        gs.sprites.get(29).a_5 = true;

                        gs.sprites.get(30).b_4 = false;
                        gs.sprites.get(30).P(0f);
                        ModifierHelper.register(gs.tweenRoot, gs.sprites.get(30));
                        gs.sprites.get(30).a_5 = true;
                    }
                }

                /* refresh level-index list */
                gs.levelIndices.clear();
                // clear() empties the old list object, so anything still holding that reference
                // sees it empty. The field then points at the freshly read list.
                gs.levelIndices = gs.database.readLevelIndices();

                // Schedules the next step through TaskDispatcher kind 6 with this StageListener as
                // target.
                gs.root.M(new g3.b_2(1.0f, false, new TaskDispatcher(this_, 6)));
                return;
            }
            case 7: {
                ExitListener this_ = (ExitListener) target;
                GameScene gs = this_.owner.scene;
                MarkerInterface app = gs.game;
                // unzip to temp folder
                boolean successful = ((BBVMgame) app).unzipFile(GameState.playerTag, AccountAuthCallbacks.buildExternalPath(gs.context, null, new StringBuilder(), "/temp/"));
                // On success, playerTag points at the extracted info file and message 7 is posted.
                // On failure, onLoadFailed(1) runs and playerTag is unchanged.
                if (successful) {
                    File externalFilesDir = gs.context.getExternalFilesDir(null);
                    // getExternalFilesDir returns null when shared storage is unavailable; this
                    // turns that into a NullPointerException here.
                    Objects.requireNonNull(externalFilesDir);
                    GameState.playerTag = externalFilesDir.getPath() + "/temp/info." + GameState.bossTag;
                    ((BBVMgame) gs.game).postMessage(7);
                } else {
                    gs.onLoadFailed(1);
                }
                return;
            }
            case 8: {
                ClearSpritesAction this_ = (ClearSpritesAction) target;
                Objects.requireNonNull(this_);
                RetryAction aRetryAction = new RetryAction(this_);
                new TaskRunner().execute(aRetryAction);
                return;
            }
            case 9: {
                BBVMgame this_ = (BBVMgame) target;
                // Kinds 9 and 10 release the same objects. Each is passed to audioEngine.t and
                // then nulled, and glTexture goes to activity.k.c before glFont and glTexture are
                // cleared. Kind 9 then starts a TitleScreen.
                this_.audioEngine.t(this_.playSprite);
                this_.playSprite = null;
                this_.audioEngine.t(this_.titleText);
                this_.titleText = null;
                this_.audioEngine.t(this_.subtitleText);
                this_.subtitleText = null;
                this_.audioEngine.t(this_.fadeShape);
                this_.fadeShape = null;
                this_.activity.k.c(this_.glTexture);
                this_.glFont = null;
                this_.glTexture = null;
                TitleScreen aTitleScreen = new TitleScreen(this_);
                new TaskRunner().execute(aTitleScreen);
                return;
            }
            case 10: {
                FrameWaitTrigger this_ = (FrameWaitTrigger) target;
                BBVMgame this_bbvmgame = this_.host.parent.screen.game;
                this_bbvmgame.audioEngine.t(this_bbvmgame.playSprite);
                this_bbvmgame.playSprite = null;
                this_bbvmgame.audioEngine.t(this_bbvmgame.titleText);
                this_bbvmgame.titleText = null;
                this_bbvmgame.audioEngine.t(this_bbvmgame.subtitleText);
                this_bbvmgame.subtitleText = null;
                this_bbvmgame.audioEngine.t(this_bbvmgame.fadeShape);
                this_bbvmgame.fadeShape = null;
                this_bbvmgame.activity.k.c(this_bbvmgame.glTexture);
                this_bbvmgame.glFont = null;
                this_bbvmgame.glTexture = null;
                // The branch picks changeState(2) or openScene(5, 0). audioEngine.b() runs
                // afterwards in both cases.
                if (this_bbvmgame.accountManager.b()) {
                    this_bbvmgame.changeState(2);
                } else {
                    this_bbvmgame.openScene(5, 0);
                }
                this_bbvmgame.audioEngine.b();
                return;
            }
        }
    }
}
