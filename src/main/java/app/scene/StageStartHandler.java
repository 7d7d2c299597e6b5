/*
 * Builds the stage's start screen once the action it listens to finishes. It works on the
 * BoardLayoutAction's widgets and on the scene's indexed sprites, labels and sliders, driven by
 * shared GameState values. It first re-enables the banner and three shared elements and pops them
 * in from scale zero. It then branches on season, adds actors to the camera, clears the pause
 * flag, runs the list listener, and starts up to three queued custom downloads and up to three
 * game downloads. Actors are added only when the camera's touchAreas list lacks them, so a
 * repeated run adds no duplicates.
 */
package app.scene;

import com.meldeto.BBVM.R;
import support.Clock;
import com.meldeto.BBVM.game.BBVMgame;

import actions.ActionSequence;
import actions.Action;
import actions.KeyFrameTween;
import actions.Sequence;
import actions.Tween;
import events.ActionEvent;
import actors.ActionArgs;
import entity.Actor;
import layout.LayoutMath;
import util.EntityUtils;
import sprite.Sprite;
import text.Label;
import animation.AccountRevokeCallbacks;

/**
 * Runs when the action it listens to finishes. The season value picks the path: below 8 builds the
 * full start panel, otherwise the title layout runs, and exactly 8 also gets the banner setup
 * first.
 */
public final class StageStartHandler implements Action.ActionListener
{
    public final BoardLayoutAction screen;
    
    @Override
    public final void onActionFinished(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
        // Clearing ignoreUpdate lets updates advance the pop-in actions queued on these four
        // elements below.
        this.screen.secondBanner.ignoreUpdate = false;
        this.screen.scene.sprites.get(11).ignoreUpdate = false;
        this.screen.scene.sprites.get(35).ignoreUpdate = false;
        this.screen.scene.labels.get(14).ignoreUpdate = false;
        // At exactly 8 the banner is retextured and placed on label 12 before the shared pop-in;
        // the else branch further down also runs for this value.
        if (GameState.season == 8) {
            this.screen.secondBanner.setColor(1.0f, 1.0f, 1.0f);
            this.screen.secondBanner.setTexture(GameState.lastDifficulty);
            final Label secondBanner = this.screen.secondBanner;
            // The x comes from LayoutMath.offsetFromCenter with label 12's width and the constants
            // 2, 640 and 12. The y is copied from label 12, so the banner sits on that label's
            // row.
            secondBanner.setPosition(LayoutMath.offsetFromCenter(this.screen.scene.labels.get(12).width, 2.0f, 640.0f, 12.0f), this.screen.scene.labels.get(12).y);
            final Label secondBanner2 = this.screen.secondBanner;
            // The scale centre is set from label 12's half width and half height, so the later
            // scale-from-zero pop grows the banner around that point.
            secondBanner2.setScaleCenter(this.screen.scene.labels.get(12).width / 2.0f, this.screen.scene.labels.get(12).height / 2.0f);
            this.screen.scene.sprites.get(35).setColor(0.0f, 0.705f, 1.0f);
        }
        final Label secondBanner3 = this.screen.secondBanner;
        // The target scale is 2 unless the banner is wider than 600, in which case it is reduced
        // so that width times scale equals 1200. For example, width 800 gives 2 × 600/800 = 1.5,
        // drawn 1200 wide.
        float n = 2.0f;
        if (secondBanner3.width > 600.0f) {
            n = 2.0f * (600.0f / secondBanner3.width);
        }
        // The scale is zeroed first so that the 0.5-second Tween on Clock's time grows the banner
        // from 0 to n.
        this.screen.secondBanner.setScale(0.0f);
        this.screen.secondBanner.addAction(new Tween(0.5f, 0.0f, n, Clock.getInstance()));
        // Sprites 35 and 11 get the scene's shared showTween through AccountRevokeCallbacks.apply
        // instead of a Tween of their own, each after its scale is set to 0.
        this.screen.scene.sprites.get(35).setScale(0.0f);
        AccountRevokeCallbacks.apply(this.screen.scene.showTween, this.screen.scene.sprites.get(35));
        this.screen.scene.sprites.get(11).setScale(0.0f);
        AccountRevokeCallbacks.apply(this.screen.scene.showTween, this.screen.scene.sprites.get(11));
        this.screen.secondBanner.active = true;
        final Label label = this.screen.scene.labels.get(14);
        // Label 14's drawn width is capped at 180. For example, width 150 gives 150 × 1.5 = 225,
        // which exceeds 180, so n2 = 1.5 × 180/225 = 1.2, and 150 × 1.2 = 180. The test is done in
        // double.
        float n2 = 1.5f;
        if (label.width * 1.5 > 180.0) {
            n2 = 1.5f * (180.0f / (this.screen.scene.labels.get(14).width * 1.5f));
        }
        this.screen.scene.labels.get(14).setScale(0.0f);
        this.screen.scene.labels.get(14).addAction(new Tween(0.5f, 0.0f, n2, Clock.getInstance()));
        // Start-panel path. Only here are the three shared elements made visible unconditionally;
        // the title path shows them only when custom entries exist.
        if (GameState.season < 8) {
            this.screen.scene.sprites.get(11).visible = true;
            this.screen.scene.sprites.get(35).visible = true;
            this.screen.scene.labels.get(14).visible = true;
            // The play button pops to 0.8 and the retry button to 1.0. Each gets ignoreUpdate
            // cleared, scale 0, its tween, and then active set.
            this.screen.playButton.ignoreUpdate = false;
            this.screen.playButton.setScale(0.0f);
            this.screen.playButton.addAction(new Tween(0.5f, 0.0f, 0.8f, Clock.getInstance()));
            final Actor playButton = this.screen.playButton;
            playButton.active = true;
            this.screen.retryButton.ignoreUpdate = false;
            this.screen.retryButton.setScale(0.0f);
            this.screen.retryButton.addAction(new Tween(0.5f, 0.0f, 1.0f, Clock.getInstance()));
            final Actor retryButton = this.screen.retryButton;
            retryButton.active = true;
            this.screen.infoIcon.ignoreUpdate = false;
            this.screen.infoIcon.setScale(0.0f);
            AccountRevokeCallbacks.apply(this.screen.scene.showTween, this.screen.infoIcon);
            final Sprite sprite = this.screen.infoIcon;
            final Sprite sprite2 = sprite;
            final BoardLayoutAction screen9 = this.screen;
            sprite2.active = true;
            screen9.infoFrame.ignoreUpdate = false;
            this.screen.infoFrame.setScale(0.0f);
            AccountRevokeCallbacks.apply(this.screen.scene.showTween, this.screen.infoFrame);
            this.screen.infoFrame.active = true;
            this.screen.bounceIcon.setScale(0.0f);
            // bounceIcon alone gets a new Tween built from the scene's bounceTween, rather than
            // going through AccountRevokeCallbacks.apply.
            this.screen.bounceIcon.addAction(new Tween(this.screen.scene.bounceTween));
            this.screen.bounceIcon.active = true;
            int length = 0;
            // Maps NORMAL to 0, EASY to 1, HARD to 2 and anything else to -1. A null
            // difficultyName would throw NullPointerException in this string switch.
            switch (GameState.difficultyName) {
                default: {
                    length = -1;
                    break;
                }
                case "HARD": {
                    length = 2;
                    break;
                }
                case "EASY": {
                    length = 1;
                    break;
                }
                case "NORMAL": {
                    length = 0;
                    break;
                }
            }
            // x centres the icon row on 640. The row spans from sprite 12's x to 27 past the last
            // shown icon, sprite count + 11, and half that span is taken off 640. For example,
            // NORMAL with a bonusScores count of 3 uses sprite 14: with sprite 12 at 100 and
            // sprite 14 at 190, the span is 190 + 27 − 100 = 117, so x = 640 − 58.5 = 581.5. An
            // unknown difficulty leaves x at 0.
            float x = 0.0f;
            switch (length) {
                default: {
                    break;
                }
                case 0: {
                    x = 640.0f - (this.screen.scene.sprites.get((int)GameState.bonusScores.get((int)GameState.track) + 11).x + 27.0f - this.screen.scene.sprites.get(12).x) / 2.0f;
                    break;
                }
                case 1: {
                    x = 640.0f - (this.screen.scene.sprites.get((int)GameState.enemyScores.get((int)GameState.track) + 11).x + 27.0f - this.screen.scene.sprites.get(12).x) / 2.0f;
                    break;
                }
                case 2: {
                    x = 640.0f - (this.screen.scene.sprites.get((int)GameState.bonusLevels.get((int)GameState.track) + 11).x + 27.0f - this.screen.scene.sprites.get(12).x) / 2.0f;
                    break;
                }
            }
            // icons 12..19: the first ones up to the difficulty's count are shown, the rest hidden
            for (int i = 0; i < 8; ++i) {
                Actor actor = null;
                positionIcon: {
                    // The same difficulty mapping is recomputed for each icon. For -1,
                    // positionIcon is left at once, so the icon keeps its position and active
                    // state while x still advances.
                    switch (GameState.difficultyName) {
                        default: {
                            length = -1;
                            break;
                        }
                        case "HARD": {
                            length = 2;
                            break;
                        }
                        case "EASY": {
                            length = 1;
                            break;
                        }
                        case "NORMAL": {
                            length = 0;
                            break;
                        }
                    }
                    hiddenIcon: {
                        switch (length) {
                            default: {
                                break positionIcon;
                            }
                            case 0: {
                                // Icons at or beyond the count for the current track are
                                // deactivated, but they still fall through to the setPosition
                                // below and keep the 45-pixel spacing.
                                if (i >= GameState.bonusScores.get((int)GameState.track)) {
                                    this.screen.scene.sprites.get(i + 12).active = false;
                                    actor = this.screen.scene.sprites.get(i + 12);
                                    break hiddenIcon;
                                }
                                break;
                            }
                            case 1: {
                                if (i >= GameState.enemyScores.get((int)GameState.track)) {
                                    this.screen.scene.sprites.get(i + 12).active = false;
                                    actor = this.screen.scene.sprites.get(i + 12);
                                    break hiddenIcon;
                                }
                                break;
                            }
                            case 2: {
                                if (i >= GameState.bonusLevels.get((int)GameState.track)) {
                                    this.screen.scene.sprites.get(i + 12).active = false;
                                    actor = this.screen.scene.sprites.get(i + 12);
                                    break hiddenIcon;
                                }
                                break;
                            }
                        }
                        // Shown icons take the running x, keep their own y, and are activated.
                        this.screen.scene.sprites.get(i + 12).setPosition(x, this.screen.scene.sprites.get(i + 12).y);
                        this.screen.scene.sprites.get(i + 12).active = true;
                        break positionIcon;
                    }
                    actor.setPosition(x, actor.y);
                }
                // x advances by 45 for all eight icons, so with a start of 581.5 the sprites land
                // at 581.5, 626.5, 671.5 and so on.
                x += 45.0f;
            }
            // On HARD, hardIcon and hardFrame pop in with the scene's bounceTween and are added to
            // the camera only when its touchAreas list lacks them.
            if (GameState.difficultyName.equals("HARD")) {
                this.screen.hardIcon.ignoreUpdate = false;
                this.screen.hardIcon.setScale(0.0f);
                AccountRevokeCallbacks.apply(this.screen.scene.bounceTween, this.screen.hardIcon);
                this.screen.hardIcon.active = true;
                if (!this.screen.scene.camera.touchAreas.contains(this.screen.hardIcon)) {
                    this.screen.scene.camera.addActor(this.screen.hardIcon);
                }
                this.screen.hardFrame.ignoreUpdate = false;
                this.screen.hardFrame.setScale(0.0f);
                AccountRevokeCallbacks.apply(this.screen.scene.bounceTween, this.screen.hardFrame);
                this.screen.hardFrame.active = true;
                if (!this.screen.scene.camera.touchAreas.contains(this.screen.hardFrame)) {
                    this.screen.scene.camera.addActor(this.screen.hardFrame);
                }
            }
            // infoIcon is added on every start-panel run, under the same missing-from-touchAreas
            // guard.
            if (!this.screen.scene.camera.touchAreas.contains(this.screen.infoIcon)) {
                this.screen.scene.camera.addActor(this.screen.infoIcon);
            }
            // With previewOn, this posts message 1 to the game. Slider 25 is restored from the
            // elapsed time only if it is not already active and some time has elapsed.
            if (GameState.previewOn) {
                ((BBVMgame)this.screen.scene.game).postMessage(1);
                if (!this.screen.scene.sliders.get(25).active && GameState.elapsedTime > 0.0f) {
                    this.screen.scene.sliders.get(25).ignoreUpdate = false;
                    // elapsedTime is used as the slider's horizontal scale as it is; for example,
                    // 0.4 draws the slider at 40% of its width.
                    this.screen.scene.sliders.get(25).scaleX = GameState.elapsedTime;
                    this.screen.scene.sliders.get(25).active = true;
                }
            }
            // optionalIcon is added only when it is already active; an inactive one stays out
            // until a later run finds it active.
            if (!this.screen.scene.camera.touchAreas.contains(this.screen.optionalIcon) && this.screen.optionalIcon.active) {
                this.screen.scene.camera.addActor(this.screen.optionalIcon);
            }
        }
        else {
            // Title path. With custom levels listed, the three elements hidden above show again
            // (by visible, the flag PurchaseCallback shows them by).
            if (this.screen.scene.customEntries.size() != 0) {
                this.screen.scene.sprites.get(11).ignoreUpdate = false;
                this.screen.scene.sprites.get(35).ignoreUpdate = false;
                this.screen.scene.labels.get(14).ignoreUpdate = false;
                this.screen.scene.sprites.get(11).visible = true;
                this.screen.scene.sprites.get(35).visible = true;
                this.screen.scene.labels.get(14).visible = true;
            }
            final Label label2 = this.screen.scene.labels.get(14);
            // Label 14's text is replaced by the start string, and relayout runs before any height
            // or y below is read.
            EntityUtils.setTextFromResource(this.screen.scene.context, R.string.start, label2);
            this.screen.scene.relayout();
            final Sprite s = this.screen.scene.sprites.get(8);
            // Sprite 8's target y is 360 minus half its height, putting its centre at 360.
            // ResetPositionCallback leads the sequence, ahead of the paired move and tween.
            s.addAction(new Sequence(new ResetPositionCallback(this), new ActionSequence(new KeyFrameTween(0.3f, this.screen.scene.sprites.get(8).y, 360.0f - this.screen.scene.sprites.get(8).height / 2.0f), new Tween(0.3f, 1.0f, 1.3f))));
            // n3 is the shared target line: sprite 0's height + 15 + sprite 8's height − half of
            // sprite 11's height + 110. For example, heights of 100, 80 and 40 give 100 + 15 + 80
            // − 20 + 110 = 285.
            final float n3 = this.screen.scene.sprites.get(0).height + 15.0f + this.screen.scene.sprites.get(8).height - this.screen.scene.sprites.get(11).height / 2.0f + 110.0f;
            // Each of the three elements tweens over 0.3 s from its current y to n3 minus half its
            // own height, which centres all three on n3. With n3 = 285 and sprite 11 being 40
            // high, its y ends at 265.
            this.screen.scene.sprites.get(11).addAction(new KeyFrameTween(0.3f, this.screen.scene.sprites.get(11).y, n3 - this.screen.scene.sprites.get(11).height / 2.0f));
            this.screen.scene.sprites.get(35).addAction(new KeyFrameTween(0.3f, this.screen.scene.sprites.get(35).y, n3 - this.screen.scene.sprites.get(35).height / 2.0f));
            this.screen.scene.labels.get(14).addAction(new KeyFrameTween(0.3f, this.screen.scene.labels.get(14).y, n3 - this.screen.scene.labels.get(14).height / 2.0f));
        }
        // Runs on both paths: background is added to the camera when it is missing; optionalFrame
        // is added only when it is missing and also active.
        if (!this.screen.scene.camera.touchAreas.contains(this.screen.background)) {
            this.screen.scene.camera.addActor(this.screen.background);
        }
        if (!this.screen.scene.camera.touchAreas.contains(this.screen.optionalFrame)) {
            if (this.screen.optionalFrame.active) {
                this.screen.scene.camera.addActor(this.screen.optionalFrame);
            }
        }
        // The pause flag is cleared on both paths, after all layout work is queued.
        GameState.isPaused = false;
        // The scene's inner ModeTwoListener is built on listSeparator and executed with no string
        // arguments, and only when that list has entries.
        if (this.screen.scene.listSeparator.size() > 0) {
            final GameScene scene = this.screen.scene;
            scene.new ModeTwoListener(scene.listSeparator).execute(new String[0]);
        }
        System.out.println(this.screen.scene.downloadQueue.hasPendingCustom());
        if (this.screen.scene.downloadQueue.hasPendingCustom()) {
            final GameUpdater downloadQueue = this.screen.scene.downloadQueue;
            // cancelled is cleared before any custom download is started.
            downloadQueue.cancelled = false;
            int i = 0;
            int n4 = 0;
            // Fills up to three download slots. The counter i runs from 1 to 3, and a slot is
            // filled only while i exceeds the number of active customs and customs remain pending.
            // n4 counts the launches and becomes the slot argument 0, 1 or 2. For example, with 1
            // active and 5 pending: i=1 skips, i=2 launches slot 0 (now 2 active), and i=3
            // launches slot 1, leaving 3 pending.
            while (i < 3) {
                ++i;
                if (i > downloadQueue.activeCustoms.size() && downloadQueue.pendingCustoms.size() > 0) {
                    // The heads of pendingCustoms and customIndexes are taken and removed
                    // together, so the two lists must stay the same length and in step.
                    final int intValue = downloadQueue.pendingCustoms.get(0);
                    final int intValue2 = downloadQueue.customIndexes.get(0);
                    if (n4 == 0) {
                        downloadQueue.activeCustoms.add(intValue);
                        downloadQueue.pendingCustoms.remove(0);
                        downloadQueue.customIndexes.remove(0);
                        // The remote path is the first recentMaps entry plus "custom/" plus the
                        // log entry for this id. The same log entry is the local file name under
                        // basePath.
                        downloadQueue.download(3, 0, 8, intValue, intValue2, 0, GameState.rewardTexts.get(intValue), BBVMgame.recentMaps.get(0) + "custom/" + GameState.logEntries.get(intValue), downloadQueue.basePath, GameState.logEntries.get(intValue));
                    }
                    else if (n4 == 1) {
                        downloadQueue.activeCustoms.add(intValue);
                        downloadQueue.pendingCustoms.remove(0);
                        downloadQueue.customIndexes.remove(0);
                        downloadQueue.download(3, 1, 8, intValue, intValue2, 0, GameState.rewardTexts.get(intValue), BBVMgame.recentMaps.get(0) + "custom/" + GameState.logEntries.get(intValue), downloadQueue.basePath, GameState.logEntries.get(intValue));
                    }
                    else if (n4 == 2) {
                        downloadQueue.activeCustoms.add(intValue);
                        downloadQueue.pendingCustoms.remove(0);
                        downloadQueue.customIndexes.remove(0);
                        downloadQueue.download(3, 2, 8, intValue, intValue2, 0, GameState.rewardTexts.get(intValue), BBVMgame.recentMaps.get(0) + "custom/" + GameState.logEntries.get(intValue), downloadQueue.basePath, GameState.logEntries.get(intValue));
                    }
                    ++n4;
                }
            }
        }
        // Game information downloads use the same three-slot fill with pendingGames and
        // activeGames, and they run whether or not any custom download was pending.
        if (this.screen.scene.downloadQueue.pendingGames.size() > 0) {
            final GameUpdater downloadQueue2 = this.screen.scene.downloadQueue;
            System.out.println("START SELECT");
            downloadQueue2.cancelled = false;
            int j = 0;
            int n5 = 0;
            while (j < 3) {
                ++j;
                if (j > downloadQueue2.activeGames.size() && downloadQueue2.pendingGames.size() > 0) {
                    final int intValue3 = downloadQueue2.pendingGames.get(0);
                    if (n5 == 0) {
                        downloadQueue2.activeGames.add(intValue3);
                        downloadQueue2.pendingGames.remove(0);
                        // The id is passed as the third argument and is also built into the file
                        // name game_information_<id>.kz. That name is fetched from the first
                        // recentSongs entry and stored under basePath.
                        downloadQueue2.download(1, 0, intValue3, 0, 0, 0, GameState.stageNames.get(intValue3), (String)BBVMgame.recentSongs.get(0) + "game_information_" + intValue3 + ".kz", downloadQueue2.basePath, "game_information_" + intValue3 + ".kz");
                    }
                    else if (n5 == 1) {
                        downloadQueue2.activeGames.add(intValue3);
                        downloadQueue2.pendingGames.remove(0);
                        downloadQueue2.download(1, 1, intValue3, 0, 0, 0, GameState.stageNames.get(intValue3), (String)BBVMgame.recentSongs.get(0) + "game_information_" + intValue3 + ".kz", downloadQueue2.basePath, "game_information_" + intValue3 + ".kz");
                    }
                    else if (n5 == 2) {
                        downloadQueue2.activeGames.add(intValue3);
                        downloadQueue2.pendingGames.remove(0);
                        downloadQueue2.download(1, 2, intValue3, 0, 0, 0, GameState.stageNames.get(intValue3), (String)BBVMgame.recentSongs.get(0) + "game_information_" + intValue3 + ".kz", downloadQueue2.basePath, "game_information_" + intValue3 + ".kz");
                    }
                    ++n5;
                }
            }
        }
    }
    
    public StageStartHandler(final BoardLayoutAction screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onActionStarted(final ActionEvent f, final Object o) {
        // Starting the action does nothing; all of the work waits for it to finish.
        final ActionArgs ActionArgs = (ActionArgs)o;
    }
}
