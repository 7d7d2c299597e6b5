/*
 * Runs one deferred action chosen by kind on a target whose class depends on that kind. The
 * actions release a tile animation, clear board markers, hand work to a new TaskRunner or a
 * TaskDispatcher inside a DelayedCall, rebuild the stage icon row with its labels, unzip media
 * into the temp folder, and release the title objects. The constructor only stores target and
 * kind. run casts target to the class its branch expects, so a mismatched pair throws
 * ClassCastException. Branches that register a DelayedCall or start a TaskRunner return at once,
 * and the work continues later.
 */
package animation;

import app.scene.BonusRoundState;
import app.scene.ClearSpritesAction;
import app.scene.ExitListener;
import app.scene.FrameWaitTrigger;
import app.scene.GameBoard;
import app.scene.GameScene;
import app.scene.GameState;
import app.scene.IntroScreen;
import app.scene.Board.ListenerTask;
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
import actions.Tween;
import entity.Actor;
import support.Clock;
import timer.DelayedCall;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 10 have their own case, and any other value takes the
     * default, which reads target as a ListenerTask.
     */
    final public int kind;
    /**
     * Held as Object and cast inside each branch; for example, kind 1 needs a GameBoard, kind 9 a
     * BBVMgame and kind 10 a FrameWaitTrigger.
     */
    final public Object target;

    public DispatchTask2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                // The default branch removes the tile animation stored under index in the owner's
                // tileAnimations. It detaches it from its parent and then puts null under that
                // index, so a second run for the same index finds null and does nothing.
                ListenerTask this_ = (ListenerTask) target;
                if (this_.owner.tileAnimations.get(this_.index) != null) {
                    TileAnimation aTileAnimation = this_.owner.tileAnimations.get(this_.index);
                    Objects.requireNonNull(aTileAnimation);
                    aTileAnimation.detachSelf();
                    this_.owner.tileAnimations.put(this_.index, null);
                }
                return;
            }
            case 0: {
                // Kind 0 only forwards to perform on the HostCallback's owner.
                HostCallback this_ = (HostCallback) target;
                this_.owner.perform();
                return;
            }
            case 1: {
                GameBoard this_ = (GameBoard) target;
                if (this_.markers.size() > 0) {
                    // Walks markers from last to first, calling clearActions,
                    // clearUpdateHandlers and detachSelf on each in that order.
                    // The noteLayer call and the clear only happen when the list was non-empty.
                    for (int i = this_.markers.size() - 1; i > -1; i--) {
                        this_.markers.get(i).clearActions();
                        this_.markers.get(i).clearUpdateHandlers();
                        this_.markers.get(i).detachSelf();
                    }
                    // After the markers are detached, every remaining child of noteLayer is
                    // detached as well, and the markers list is emptied so it no longer refers to
                    // detached entities.
                    this_.noteLayer.detachChildren();
                    this_.markers.clear();
                }
                return;
            }
            case 2: {
                ScreenTask this_ = (ScreenTask) target;
                // Kind 2 registers a DelayedCall on sprite 34 with a 0.025 second value and the
                // true flag. Its callback is TaskDispatcher kind 1 for this ScreenTask, so the
                // next step runs from that sprite's update handling rather than here.
                this_.owner.sprites.get(34).registerUpdateHandler(new DelayedCall(0.025f, true, new TaskDispatcher(this_, 1)));
                return;
            }
            case 3: {
                ResetLevelAction this_ = (ResetLevelAction) target;
                Objects.requireNonNull(this_);
                // Kinds 3, 4, 5 and 8 share one shape: wrap the target in a new task object and
                // run it through a fresh TaskRunner, so this branch only starts the work and
                // returns.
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
                // Kind 6 rebuilds the stage summary. It drops the previous icon sprites, lays out
                // eight icon slots, reveals the summary sprites and labels from scale 0, reloads
                // levelIndices from the database, and schedules TaskDispatcher kind 6 one second
                // later.
                StageListener this_ = (StageListener) target;
                GameScene gs = this_.owner;
                MarkerInterface app   = gs.game;
                Actor         root  = gs.root;
                // The cast requires gs.game to be a BBVMgame; any other MarkerInterface
                // implementation throws ClassCastException here.
                BBVMgame bbvmgame = (BBVMgame) app;

                /* ---- cleanup of previous sprites ---- */
                if (bbvmgame.iconSprites.size() > 0) {
                    // Each icon loses its update handlers and is detached both through detachSelf
                    // and through root.detachChild. The list is cleared below even when it was
                    // already empty.
                    for (int i = 0; i < bbvmgame.iconSprites.size(); i++) {
                        bbvmgame.iconSprites.get(i).clearUpdateHandlers();
                        bbvmgame.iconSprites.get(i).detachSelf();
                        root.detachChild(bbvmgame.iconSprites.get(i));
                    }
                }
                bbvmgame.iconSprites.clear();

                /* ---- starting X position ---- */
                float startX;
                // Centres the icon row on x = 640. For example, if the sprite at count + 11 has x
                // = 400 and sprite 12 has x = 100, then startX = 640 - (400 + 27 - 100) / 2 =
                // 476.5. The branches differ only in where count comes from: bonusScores for
                // NORMAL, enemyScores for EASY and bonusLevels for HARD, each indexed by track.
                // Any other name leaves startX at 0. A null difficultyName throws
                // NullPointerException in the String switch.
                switch (GameState.difficultyName) {
                    case "NORMAL":
                        startX = 640 -
                                 ((gs.sprites.get(GameState.bonusScores
                                                   .get(GameState.track)+11).x + 27) -
                                  gs.sprites.get(12).x) / 2f;
                        break;
                    case "EASY":
                        startX = 640 -
                                 ((gs.sprites.get(GameState.enemyScores
                                                   .get(GameState.track)+11).x + 27) -
                                  gs.sprites.get(12).x) / 2f;
                        break;
                    case "HARD":
                        startX = 640 -
                                 ((gs.sprites.get(GameState.bonusLevels
                                                   .get(GameState.track)+11).x + 27) -
                                  gs.sprites.get(12).x) / 2f;
                        break;
                    default:
                        startX = 0;
                }

                /* ---- reset the slot entities and position the eight icons ---- */
                for (int i = 0; i < 8; i++) {
                    // reset the paired sprites, bars and labels
                    gs.sprites.get(79 + i * 2).visible = false;
                    gs.sprites.get(79 + i * 2).ignoreUpdate = true;
                    gs.sprites.get(80 + i * 2).visible = false;
                    gs.sprites.get(80 + i * 2).ignoreUpdate = true;
                    // Across i from 0 to 7 this hides sprites 79 to 94, sliders 3 to 18 and labels
                    // 17 to 24, and sets ignoreUpdate on each so hidden slots skip updates.
                    gs.sliders.get(3 + i * 2).visible = false;
                    gs.sliders.get(3 + i * 2).ignoreUpdate = true;
                    gs.sliders.get(4 + i * 2).visible = false;
                    gs.sliders.get(4 + i * 2).ignoreUpdate = true;
                    gs.labels.get(17 + i).visible = false;
                    gs.labels.get(17 + i).ignoreUpdate = true;

                    // Icons 12 to 19. The first count icons are moved, tinted with the colorTable
                    // row for the current difficulty index, and given visible true. The rest get
                    // visible false but are still moved. An unknown difficulty leaves the icons
                    // untouched.
                    switch (GameState.difficultyName) {
                        case "NORMAL":
                            // For example, with a count of 3 and startX 476.5, icons 12, 13 and 14
                            // are shown at x 476.5, 521.5 and 566.5. Icons 15 to 19 are hidden but
                            // still placed, from 611.5 onward. Each keeps its own y.
                            if (i < GameState.bonusScores.get(GameState.track)) {
                                gs.sprites.get(12 + i).setPosition(startX,
                                        gs.sprites.get(12 + i).y);
                                gs.sprites.get(12 + i).setColor(
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][0],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][1],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][2]);
                                gs.sprites.get(12 + i).visible = true;
                            } else {
                                gs.sprites.get(12 + i).visible = false;
                                gs.sprites.get(12 + i)
                                  .setPosition(startX, gs.sprites.get(12 + i).y);
                            }
                            break;

                        case "EASY":
                            if (i < GameState.enemyScores.get(GameState.track)) {
                                gs.sprites.get(12 + i).setPosition(startX,
                                        gs.sprites.get(12 + i).y);
                                gs.sprites.get(12 + i).setColor(
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][0],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][1],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][2]);
                                gs.sprites.get(12 + i).visible = true;
                            } else {
                                gs.sprites.get(12 + i).visible = false;
                                gs.sprites.get(12 + i)
                                  .setPosition(startX, gs.sprites.get(12 + i).y);
                            }
                            break;

                        case "HARD":
                            if (i < GameState.bonusLevels.get(GameState.track)) {
                                gs.sprites.get(12 + i).setPosition(startX,
                                        gs.sprites.get(12 + i).y);
                                gs.sprites.get(12 + i).setColor(
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][0],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][1],
                                        GameState.colorTable
                                                [GameState.computeDifficultyIndex()][2]);
                                gs.sprites.get(12 + i).visible = true;
                            } else {
                                gs.sprites.get(12 + i).visible = false;
                                gs.sprites.get(12 + i)
                                  .setPosition(startX, gs.sprites.get(12 + i).y);
                            }
                            break;
                    }
                    // The 45 step is added after every slot, shown or not, so hidden icons keep
                    // the row spacing. Under an unknown difficulty the value still advances, but
                    // no icon is moved.
                    startX += 45;
                }

                /* ---- set up the extra sprites and labels ---- */
                if (!gs.sprites.get(20).visible) {
                    gs.sprites.get(20).ignoreUpdate = false;
                    gs.sprites.get(20).setScale(0f);
                    AccountRevokeCallbacks.forwardRequest(gs.showTween, gs.sprites.get(20));
                    gs.sprites.get(20).visible = true;
                }
                if (!gs.labels.get(16).visible) {
                    gs.labels.get(16).ignoreUpdate = false;
                    gs.labels.get(16).setColor(
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][0],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][1],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][2]);
                    gs.labels.get(16).setScale(0f);
                    // Label 16 gets a new Tween built from bounceTween. Labels 15 and 13 get
                    // tweens with 0.5 as first argument and 1 or 0.8 as third, both driven by
                    // Clock.getInstance().
                    gs.labels.get(16).addAction(
                        new Tween(gs.bounceTween));
                    gs.labels.get(16).visible = true;
                }
                if (!gs.labels.get(15).visible) {
                    gs.labels.get(15).ignoreUpdate = false;
                    gs.labels.get(15).setScale(0f);
                    gs.labels.get(15).addAction(
                        new Tween(0.5f, 0f, 1f, Clock.getInstance()));
                    gs.labels.get(15).visible = true;
                }
                if (!gs.labels.get(13).visible) {
                    gs.labels.get(13).ignoreUpdate = false;
                    gs.labels.get(13).setColor(
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][0],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][1],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][2]);
                    gs.labels.get(13).setScale(0f);
                    gs.labels.get(13).addAction(
                        new Tween(0.5f, 0f, 0.8f, Clock.getInstance()));
                    gs.labels.get(13).visible = true;
                }
                if (!gs.sprites.get(36).visible) {
                    gs.sprites.get(36).ignoreUpdate = false;
                    gs.sprites.get(36).setColor(
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][0],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][1],
                        GameState.colorTable
                            [GameState.computeDifficultyIndex()][2]);
                    gs.sprites.get(36).setScale(0f);
                    AccountRevokeCallbacks.forwardRequest(gs.showTween, gs.sprites.get(36));
                    gs.sprites.get(36).visible = true;
                }
                // Sprites 37 to 78 are hidden and paused; the range stops just below 79, where the
                // slot sprites reset above begin.
                for (int i = 0; i < 42; i++) {
                    gs.sprites.get(37 + i).visible = false;
                    gs.sprites.get(37 + i).ignoreUpdate = true;
                }
                gs.populateSeason();

                // Sprites 29 and 30 are revealed only on HARD and only together: the visibility of
                // sprite 29 alone decides whether both are set up.
                if (GameState.difficultyName.equals("HARD")) {
                    if (!gs.sprites.get(29).visible) {
                        gs.sprites.get(29).ignoreUpdate = false;
                        gs.sprites.get(29).setScale(0f);
                        AccountRevokeCallbacks.forwardRequest(gs.showTween, gs.sprites.get(29));
                        gs.sprites.get(29).visible = true;

                        gs.sprites.get(30).ignoreUpdate = false;
                        gs.sprites.get(30).setScale(0f);
                        AccountRevokeCallbacks.forwardRequest(gs.showTween, gs.sprites.get(30));
                        gs.sprites.get(30).visible = true;
                    }
                }

                /* refresh level-index list */
                gs.levelIndices.clear();
                gs.levelIndices = gs.database.getCompleteCounts();

                // Registers on root a DelayedCall of 1.0 with the false flag, whose callback is
                // TaskDispatcher kind 6 for this StageListener, continuing the sequence after this
                // layout.
                gs.root.registerUpdateHandler(new DelayedCall(1.0f, false, new TaskDispatcher(this_, 6)));
                return;
            }
            case 7: {
                ExitListener this_ = (ExitListener) target;
                // The GameScene is reached through two owner links from the ExitListener.
                GameScene gs = this_.owner.owner;
                MarkerInterface app = gs.game;
                // unzip to temp folder
                boolean successful = ((BBVMgame) app).unzipFile(GameState.mediaPath, AccountAuthCallbacks.buildExternalPath(gs.context, null, new StringBuilder(), "/temp/"));
                // On success, mediaPath points at the extracted info file and message 7 is posted.
                // On failure, onLoadFailed(1) runs and mediaPath is unchanged.
                if (successful) {
                    // getExternalFilesDir can return null, for example when shared storage is
                    // unavailable; requireNonNull then throws at once instead of building a path
                    // that starts with null.
                    File externalFilesDir = gs.context.getExternalFilesDir(null);
                    Objects.requireNonNull(externalFilesDir);
                    GameState.mediaPath = externalFilesDir.getPath() + "/temp/info." + GameState.mediaType;
                    ((BBVMgame) gs.game).postMessage(7);
                } else {
                    gs.onLoadFailed(1);
                }
                return;
            }
            case 8: {
                ClearSpritesAction this_ = (ClearSpritesAction) target;
                Objects.requireNonNull(this_);
                // Same hand-off as kinds 3 to 5, here with a RetryAction wrapping the
                // ClearSpritesAction.
                RetryAction aRetryAction = new RetryAction(this_);
                new TaskRunner().execute(aRetryAction);
                return;
            }
            case 9: {
                BBVMgame this_ = (BBVMgame) target;
                // Kinds 9 and 10 release the same objects. Each is detached from audioEngine and
                // then nulled, and glTexture is unloaded by engine.textureManager before glFont
                // and glTexture are cleared. Kind 9 then starts a TitleScreen.
                this_.audioEngine.detachChild(this_.playSprite);
                this_.playSprite = null;
                this_.audioEngine.detachChild(this_.titleText);
                this_.titleText = null;
                this_.audioEngine.detachChild(this_.subtitleText);
                this_.subtitleText = null;
                this_.audioEngine.detachChild(this_.fadeShape);
                this_.fadeShape = null;
                this_.engine.textureManager.unloadTexture(this_.glTexture);
                this_.glFont = null;
                this_.glTexture = null;
                // The TitleScreen task starts only after every release above has run, so by then
                // playSprite, titleText, subtitleText, fadeShape, glFont and glTexture are already
                // null.
                TitleScreen aTitleScreen = new TitleScreen(this_);
                new TaskRunner().execute(aTitleScreen);
                return;
            }
            case 10: {
                FrameWaitTrigger this_ = (FrameWaitTrigger) target;
                // Follows host, then two owner links, to the BBVMgame whose title objects are
                // released below.
                BBVMgame this_bbvmgame = this_.host.owner.owner.game;
                this_bbvmgame.audioEngine.detachChild(this_bbvmgame.playSprite);
                this_bbvmgame.playSprite = null;
                this_bbvmgame.audioEngine.detachChild(this_bbvmgame.titleText);
                this_bbvmgame.titleText = null;
                this_bbvmgame.audioEngine.detachChild(this_bbvmgame.subtitleText);
                this_bbvmgame.subtitleText = null;
                this_bbvmgame.audioEngine.detachChild(this_bbvmgame.fadeShape);
                this_bbvmgame.fadeShape = null;
                this_bbvmgame.engine.textureManager.unloadTexture(this_bbvmgame.glTexture);
                this_bbvmgame.glFont = null;
                this_bbvmgame.glTexture = null;
                // The branch picks changeState(2) or openScene(5, 0). audioEngine.clearActions()
                // runs afterwards in both cases.
                if (this_bbvmgame.accountManager.isLoggedIn()) {
                    this_bbvmgame.changeState(2);
                } else {
                    this_bbvmgame.openScene(5, 0);
                }
                this_bbvmgame.audioEngine.clearActions();
                return;
            }
        }
    }
}
