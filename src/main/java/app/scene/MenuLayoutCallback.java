/*
 * Runs when the action it is attached to finishes, and then either lays out the menu's eight
 * entries or starts the game. With mode 0 it fades label 12 in with a tinted colour. For each
 * entry i from 0 to 7 it queues a delayed slide of sprite 21+i, card i and the status objects
 * indexed from i, then registers any touch areas that are not yet present. Last, it clears
 * GameState.inputLocked, which PurchaseCallback sets. It reads GameState.track, difficultyName and
 * previewOn and menu.levelIndices, state shared with other scene code.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Delay;
import actions.KeyFrameTween;
import actions.Sequence;
import events.ActionEvent;

public final class MenuLayoutCallback implements Action.ActionListener {

    /**
     * Scene whose sprites, cards, sliders, labels and camera are moved and registered; the indices
     * used reach sprite 79+2*7+1 = 94, slider 3+2*7+1 = 18, label 17+7 = 24 and card 7, so those
     * lists must be at least that long.
     */
    public final GameScene menu;
    /**
     * Only 0 selects the menu layout; every other value hands off to GameScene.startGame.
     */
    public final int mode;

    public MenuLayoutCallback(GameScene menu, int mode) {
        this.menu = menu;
        this.mode = mode;
    }
    
    @Override
    public void onActionFinished(ActionEvent event, Object payload) {

        if (mode == 0) {

            // Each channel of label 12's colour goes from 0 to 1.3 times the matching entry of the
            // colour table row chosen by GameState.computeDifficultyIndex(), so a 0.5 channel ends
            // at 0.65; its alpha then goes from 0 to 1.
            menu.labels.get(12).addAction(new ActionSequence(
                    new ColorAnimation(0.5f,
                            0.0f,
                            GameState.colorTable[GameState.computeDifficultyIndex()][0] * 1.3f,
                            0.0f,
                            GameState.colorTable[GameState.computeDifficultyIndex()][1] * 1.3f,
                            0.0f,
                            GameState.colorTable[GameState.computeDifficultyIndex()][2] * 1.3f),
                    new AlphaAnimation(0.5f, 0.0f, 1.0f)));

            float delay = 0.1f;

            // The start values 720 and 809 - height/2 match where PurchaseCallback sends the
            // entries. The entry at index track ends at 550 and 639 - height/2, and the others end
            // 70 lower. Delays run from 0.1 to 0.8.
            for (int i = 0; i < 8; i++) {

                // Updates are re-enabled on entry sprite 21+i so its queued tween can run; i = 3
                // touches sprite 24.
                menu.sprites.get(21 + i).ignoreUpdate = false;

                // Card 7 is left alone whenever menu.levelIndices contains 0; the same test guards
                // every later use of card i.
                if (i != 7 || !menu.levelIndices.contains(0)) {

                    menu.cards.get(i).ignoreUpdate = false;

                }

                // Only the entry at GameState.track rises to the higher end position: with track 2
                // and cards of height 100, card 2 tweens from 759 to 589 while card 3 stops at
                // 659.
                if (i == GameState.track) {

                    menu.sprites.get(21 + i).addAction(new Sequence(
                            new Delay(delay),
                            new KeyFrameTween(0.25f, 720, 550)));
                    if (i != 7 || !menu.levelIndices.contains(0)) {

                        menu.cards.get(i).addAction(new Sequence(
                                new Delay(delay),
                                new KeyFrameTween(0.25f, 809 - menu.cards.get(i).height / 2, 639 - menu.cards.get(i).height / 2)));

                    }

                } else {

                    menu.sprites.get(21 + i).addAction(new Sequence(
                            new Delay(delay),
                            new KeyFrameTween(0.25f, 720, 620)));
                    if (i != 7 || !menu.levelIndices.contains(0)) {

                        menu.cards.get(i).addAction(new Sequence(
                                new Delay(delay),
                                new KeyFrameTween(0.25f, 809 - menu.cards.get(i).height / 2, 709 - menu.cards.get(i).height / 2)));

                    }
                }

                menu.sprites.get(21 + i).visible = true;

                // Each entry's status objects are sprite 79+2i plus, as its partner, either
                // sliders 3+2i and 4+2i with label 17+i, or sprite 80+2i; for i = 3 that is sprite
                // 85 with sliders 9 and 10 and label 20, or sprite 86. Nothing in the group moves
                // while sprite 79+2i is hidden.
                if (menu.sprites.get(79 + (i * 2)).visible) {

                    if (i == GameState.track) {

                        menu.sprites.get(79 + (i * 2)).addAction(new Sequence(
                                new Delay(delay),
                                new KeyFrameTween(0.25f,809 - menu.sprites.get(79 + (i * 2)).height / 2,
                                        639 - menu.sprites.get(79 + (i * 2)).height / 2)));

                    } else {

                        menu.sprites.get(79 + (i * 2)).addAction(new Sequence(
                                new Delay(delay),
                                new KeyFrameTween(0.25f,
                                        809 - menu.sprites.get(79 + (i * 2)).height / 2,
                                        709 - menu.sprites.get(79 + (i * 2)).height / 2)));

                    }

                    // Only slider 3+2i's visibility is tested; slider 4+2i and label 17+i are
                    // moved along with it.
                    if (menu.sliders.get(3 + (i * 2)).visible) {

                        if (i == GameState.track) {

                            menu.sliders.get(3 + (i * 2)).addAction(new Sequence(
                                    new Delay(delay),
                                    new KeyFrameTween(0.25f,
                                            809 - menu.sliders.get(3 + (i * 2)).height / 2,
                                            639 - menu.sliders.get(3 + (i * 2)).height / 2)));

                            menu.sliders.get(3 + (i * 2) + 1).addAction(new Sequence(
                                    new Delay(delay),
                                    new KeyFrameTween(0.25f,
                                            809 - menu.sliders.get(3 + (i * 2) + 1).height / 2,
                                            639 - menu.sliders.get(3 + (i * 2) + 1).height / 2)));

                            menu.labels.get(17 + i).addAction(new Sequence(
                                    new Delay(delay),
                                    new KeyFrameTween(0.25f,
                                            809 - menu.labels.get(17 + i).height / 2,
                                            639 - menu.labels.get(17 + i).height / 2)));

                        } else {

                            menu.sliders.get(3 + (i * 2)).addAction(new Sequence(
                                    new Delay(delay),
                                    new KeyFrameTween(0.25f,
                                            809 - menu.sliders.get(3 + (i * 2)).height / 2,
                                            709 - menu.sliders.get(3 + (i * 2)).height / 2)));

                            menu.sliders.get(3 + (i * 2) + 1).addAction(new Sequence(
                                    new Delay(delay),
                                    new KeyFrameTween(0.25f,
                                            809 - menu.sliders.get(3 + (i * 2) + 1).height / 2,
                                            709 - menu.sliders.get(3 + (i * 2) + 1).height / 2)));

                            menu.labels.get(17 + i).addAction(new Sequence(
                                    new Delay(delay),
                                    new KeyFrameTween(0.25f,
                                            809 - menu.labels.get(17 + i).height / 2,
                                            709 - menu.labels.get(17 + i).height / 2)));

                        }

                    } else {

                        // Without a visible slider, sprite 80+2i moves instead, to the same end
                        // heights as the card.
                        if (i == GameState.track) {

                            menu.sprites.get(79 + (i * 2) + 1).addAction(new Sequence(
                                    new Delay(delay),
                                    new KeyFrameTween(0.25f,
                                            809 - menu.sprites.get(79 + (i * 2) + 1).height / 2,
                                            639 - menu.sprites.get(79 + (i * 2) + 1).height / 2)));

                        } else {

                            menu.sprites.get(79 + (i * 2) + 1).addAction(new Sequence(
                                    new Delay(delay),
                                    new KeyFrameTween(0.25f,
                                            809 - menu.sprites.get(79 + (i * 2) + 1).height / 2,
                                            709 - menu.sprites.get(79 + (i * 2) + 1).height / 2)));

                        }
                    }
                }

                if (i != 7 || !menu.levelIndices.contains(0)) {

                    menu.cards.get(i).visible = true;

                }

                // Added only if absent, so repeated layouts do not add an entry to
                // camera.touchAreas twice.
                if (!menu.camera.touchAreas.contains(menu.sprites.get(21 + i))) {

                    menu.camera.registerTouchArea(menu.sprites.get(21 + i));
                }

                delay = delay + 0.1f;

            }

            // Case-sensitive match; sprites 29 and 30 join camera.touchAreas only on "HARD".
            if (GameState.difficultyName.equals("HARD")) {

                if (!menu.camera.touchAreas.contains(menu.sprites.get(29))) {

                    menu.camera.registerTouchArea(menu.sprites.get(29));
                }

                if (!menu.camera.touchAreas.contains(menu.sprites.get(30))) {

                    menu.camera.registerTouchArea(menu.sprites.get(30));
                }
            }

            // Sprites 35 and 20 are registered on every layout, whatever the difficulty.
            if (!menu.camera.touchAreas.contains(menu.sprites.get(35))) {

                menu.camera.registerTouchArea(menu.sprites.get(35));
            }

            if (!menu.camera.touchAreas.contains(menu.sprites.get(20))) {

                menu.camera.registerTouchArea(menu.sprites.get(20));
            }

            // Sprite 11 is added only while its visible is set.
            if (!menu.camera.touchAreas.contains(menu.sprites.get(11))
                    && menu.sprites.get(11).visible) {

                menu.camera.registerTouchArea(menu.sprites.get(11));
            }

            // When GameState.previewOn is set, message 1 is posted to the game object after the
            // touch areas are in place.
            if (GameState.previewOn) {

                ((BBVMgame) menu.game).postMessage(1);

            }

            // Input unlocks once every slide and touch area has been queued, while the tweens may
            // still be running.
            GameState.inputLocked = false;

        } else {

            // Any non-zero mode skips the layout and leaves GameState.inputLocked as it is.
            GameScene.startGame(menu);

        }

    }

    /**
     * Nothing happens when the action starts; all work waits for its end.
     */
    @Override
    public void onActionStarted(ActionEvent event, Object payload) {
    }
}
