/*
 * Switches the scene to a chosen season when the attached action finishes. It locks input, stores
 * the season and resets the track, loads that season from the app's external files directory,
 * releases the music, clears every touch area and posts message 2 to the game object. It then
 * hides slider 25 and the custom button and moves sprite 8 up under sprite 0. The panel of sprites
 * 11 and 35 and label 14 is either shown or bounced away. Last, the eight entries slide down to
 * the positions MenuLayoutCallback raises them from, with staggered delays.
 */
package app.scene;

import android.content.res.Resources;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

import actions.Action;
import actions.ActionSequence;
import actions.Delay;
import actions.KeyFrameTween;
import actions.Sequence;
import actions.Tween;
import animation.AccountRevokeCallbacks;
import events.ActionEvent;
import sprite.Sprite;
import util.EntityUtils;

public final class PurchaseCallback implements Action.ActionListener {

    /**
     * Supplies both the chosen season, counted from 1, and the scene that every step changes.
     */
    public final GameScene.PurchaseOwner owner;

    public PurchaseCallback(GameScene.PurchaseOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onActionFinished(ActionEvent event, Object payload) {

        // Input stays locked until MenuLayoutCallback in mode 0 clears it.
        GameState.inputLocked = true;
        // Seasons are shown from 1 and GameState.season counts from 0, so season 1 gives 0.
        GameState.season = owner.season - 1;
        // Reset to 0 before the lookups below, which use track as the entry index.
        GameState.track = 0;

        // Must run after the season assignment above, since it reads GameState.season.
        owner.scene.animator.loadSeason(owner.scene.context.getExternalFilesDir(null).getPath(), GameState.season);
        System.out.println(GameState.season);
        owner.scene.audio.releaseMusic();
        // All touch areas go here, sprite 11 included; sprite 11 is added back below only while it
        // is visible.
        owner.scene.camera.clearTouchAreas();

        ((BBVMgame)owner.scene.game).postMessage(2);

        // Slider 25 is switched over only when its visible is already set.
        if (owner.scene.sliders.get(25).visible) {

            owner.scene.sliders.get(25).visible = false;
            owner.scene.sliders.get(25).ignoreUpdate = true;

        }

        owner.scene.customButton.visible = false;
        owner.scene.customButton.ignoreUpdate = true;

        // Sprite 8 moves from its current y to sprite 0's height plus 15, and its scaleX tweens to
        // 1.0, each over 0.3 s.
        owner.scene.sprites.get(8).addAction(new ActionSequence(
                new KeyFrameTween(0.3f, owner.scene.sprites.get(8).y, owner.scene.sprites.get(0).height  + 15)
                ,
                new Tween(0.3f, owner.scene.sprites.get(8).scaleX, 1.0f)));

        // The panel made of sprites 11 and 35 and label 14 is shown unless season is 7 and the
        // database is active; in that case it is bounced away instead.
        if (GameState.season != 7 || !owner.scene.database.prepareSeasonTitle()) {

            owner.scene.sprites.get(11).ignoreUpdate = false;
            owner.scene.sprites.get(35).ignoreUpdate = false;
            owner.scene.labels.get(14).ignoreUpdate = false;
            owner.scene.sprites.get(11).setScale(1.0f);
            owner.scene.sprites.get(11).visible = true;
            owner.scene.sprites.get(35).setScale(1.0f);
            owner.scene.sprites.get(35).setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0],
                    GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
            owner.scene.sprites.get(35).visible = true;

            // The text depends on the season's entry in seasonFlags and on the entry at track,
            // which is 0 here. It is start when the status sprite from
            // EntityUtils.elementAt(track, 2, 79, sprites) is hidden, cancel when the download
            // queue has that track pending or active, download otherwise, and purchase when the
            // flag is off.
            if (((BBVMgame)owner.scene.game).seasonFlags.get(GameState.season)) {

                if (!((Sprite) EntityUtils.elementAt(GameState.track, 2, 79,
                        owner.scene.sprites)).visible) {

                    owner.scene.labels.get(14).setText(owner.scene.context.getResources().getString(R.string.start));

                } else if (owner.scene.downloadQueue.isTrackPending(GameState.track)
                        || owner.scene.downloadQueue.isTrackActive(GameState.track)) {

                    owner.scene.labels.get(14).setText(owner.scene.context.getResources().getString(R.string.cancel));

                } else {

                    owner.scene.labels.get(14).setText(owner.scene.context.getResources().getString(R.string.download));

                }

            } else {

                owner.scene.labels.get(14).setText(owner.scene.context.getResources().getString(R.string.purchase));

            }

            // Sprite 11 is added to camera.touchAreas only if absent, so repeated purchases do not
            // add it twice.
            if (!owner.scene.camera.touchAreas.contains(owner.scene.sprites.get(11) ) && owner.scene.sprites.get(11).visible) {

                owner.scene.camera.registerTouchArea(owner.scene.sprites.get(11));

            }

            owner.scene.relayout();
            owner.scene.labels.get(14).visible = true;

            // With sprite 0, 8 and 11 heights of 100, 60 and 40, the test value is 115 + 60 - 40 +
            // 10 = 145, posY is 115 + 60 - 20 + 10 = 165, and sprite 11 tweens to 165 - 20 = 145.
            // Once the panel sits there, later runs skip these tweens; sprite 35 and label 14
            // centre on the same posY using their own half heights.
            if (owner.scene.sprites.get(11).y != (owner.scene.sprites.get(
                    0).height + 15) + owner.scene.sprites.get(8).height - owner.scene.sprites.get(11).height + 10) {

                float posY = ((owner.scene.sprites.get(
                        0).height + 15) + owner.scene.sprites.get(8).height - owner.scene.sprites.get(11).height / 2 + 10);

                owner.scene.sprites.get(11).addAction(new KeyFrameTween(0.3f,
                        owner.scene.sprites.get(11).y, posY - owner.scene.sprites.get(11).height / 2));
                owner.scene.sprites.get(35).addAction(new KeyFrameTween(0.3f,
                        owner.scene.sprites.get(35).y, posY - owner.scene.sprites.get(35).height / 2));
                owner.scene.labels.get(14).addAction(new KeyFrameTween(0.3f,
                        owner.scene.labels.get(14).y, posY - owner.scene.labels.get(14).height / 2));

            }

        } else {

            // While sprite 11 is hidden the panel is left untouched; otherwise label 14 runs
            // LayoutListener first and then shrinks its scaleX to 0 over 0.2 s.
            if (owner.scene.sprites.get(11).visible) {

                AccountRevokeCallbacks.forwardRequest(owner.scene.bounceTween2, owner.scene.sprites.get(11));
                AccountRevokeCallbacks.forwardRequest(owner.scene.bounceTween2, owner.scene.sprites.get(35));
                owner.scene.labels.get(14).addAction(new Sequence(
                        new LayoutListener(owner.scene),
                        new Tween(0.2f,
                                owner.scene.labels.get(14).scaleX, 0.0f)));

            }
        }

        // slide the season entries out, each one after a slightly longer delay
        float delay = 0.1f;

        // Each entry's sequence starts with StageListener for its index; entry i then waits 0.1 +
        // 0.1·i s, so entry 0 waits 0.1 s and entry 7 about 0.8 s, before sliding from its current
        // y.
        for (int index = 0; index < 8; index++) {

            // Updates are re-enabled so the queued tween runs even on a sprite that had them off.
            owner.scene.sprites.get(21 + index).ignoreUpdate = false;

            owner.scene.sprites.get(21 + index).addAction(new Sequence(
                    new StageListener(owner.scene, index),
                    new Delay(delay),
                    new KeyFrameTween(0.25f,
                            owner.scene.sprites.get(21 + index).y,
                            720)));

            // Cards are moved only when the list has entries; a non-empty list is indexed 0 to 7.
            if (owner.scene.cards.size() > 0) {

                owner.scene.cards.get(index).addAction(new Sequence(
                        new Delay(delay),
                        new KeyFrameTween(0.25f,
                                owner.scene.cards.get(index).y, 809 - owner.scene.cards.get(index).height / 2)));

            }

            // The grouping matches the menu layout: sprite 79+2i moves with either sliders 3+2i
            // and 4+2i and label 17+i, or sprite 80+2i; index 5 gives sprite 89, sliders 13 and 14
            // and label 22, or sprite 90.
            if (owner.scene.sprites.get(79 + (index * 2)).visible) {

                owner.scene.sprites.get(79 + (index * 2)).addAction(new Sequence(
                        new Delay(delay),
                        new KeyFrameTween(0.25f,
                                owner.scene.sprites.get(79 + (index * 2)).y,
                                809 - owner.scene.sprites.get(79 + (index * 2)).height / 2)));

                if (owner.scene.sliders.get(3 + (index * 2)).visible) {

                    owner.scene.sliders.get(3 + (index * 2)).addAction(new Sequence(
                            new Delay(delay),
                            new KeyFrameTween(0.25f,
                                    owner.scene.sliders.get(3 + (index * 2)).y,
                                    809 - owner.scene.sliders.get(3 + (index * 2)).height / 2)));

                    owner.scene.sliders.get(3 + (index * 2) + 1).addAction(new Sequence(
                            new Delay(delay),
                            new KeyFrameTween(0.25f,
                                    owner.scene.sliders.get(3 + (index * 2) + 1).y,
                                    809 - owner.scene.sliders.get(3 + (index * 2) + 1).height / 2)));

                    owner.scene.labels.get(17 + index).addAction(new Sequence(
                            new Delay(delay),
                            new KeyFrameTween(0.25f,
                                    owner.scene.labels.get(17 + index).y,
                                    809 - owner.scene.labels.get(17 + index).height / 2)));

                } else {

                    owner.scene.sprites.get(79 + (index * 2) + 1).addAction(new Sequence(
                            new Delay(delay),
                            new KeyFrameTween(0.25f,
                                    owner.scene.sprites.get(79 + (index * 2) + 1).y,
                                    809 - owner.scene.sprites.get(79 + (index * 2) + 1).height / 2)));
                }
            }

            delay = delay + 0.1f;
        }

        // isPaused is cleared only after every tween has been queued.
        owner.scene.isPaused = false;
    }

    @Override
    public void onActionStarted(ActionEvent event, Object payload) {
    }
}
