/*
 * Lays out a board screen once an earlier action finishes. It clears the camera's touch areas,
 * fades in the two banners, and pops up the retry button and header label from scale zero. It does
 * the same for the header sprite and extra label when the scene reports a positive count. It then
 * slides eight slot columns into place one after another, each column being a slot sprite, a card
 * and companion sprites, sliders and a label found by index arithmetic on the scene's lists. The
 * play button starts last with a StageStartHandler built from this object, whose public final
 * fields expose every part.
 */
package app.scene;

import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Delay;
import actions.KeyFrameTween;
import actions.Sequence;
import actions.Tween;
import animation.TileAnimation;
import animation.AccountRevokeCallbacks;
import actors.ActionArgs;
import events.ActionEvent;
import sprite.Sprite;
import text.Label;
import support.Clock;

public final class BoardLayoutAction implements Action.ActionListener {
    public final GameScene scene;
    public final TileAnimation mainBanner;
    public final TileAnimation bottomBanner;
    public final Sprite playButton;
    public final Sprite retryButton;
    public final Label headerLabel;
    public final Sprite headerSprite;
    public final Label extraLabel;
    public final Label infoLabel;
    public final Label statusLabel;
    public final Label hintLabel;
    public final Sprite iconSprite;
    public final Sprite backSprite;
    public final Label footerLabel;
    public final Sprite shadowSprite;
    public final Sprite glowSprite;
    public final Sprite borderSprite;
    // StageStartHandler's names for the panel's parts that GameScene.buildScene passes from
    // infoLabel on: the song name (label 13), song information (15) and difficulty (16), the
    // difficulty button (sprite 20) and its ring (36), the main button's text (label 14), the HARD
    // marks (29, 30) and the main button (11). Its playButton and retryButton are the ones above.
    public final Label secondBanner;
    public final Label bounceIcon;
    public final Label optionalIcon;
    public final Sprite infoIcon;
    public final Sprite infoFrame;
    public final Label optionalFrame;
    public final Sprite hardIcon;
    public final Sprite hardFrame;
    public final Sprite background;
    // ResetPositionCallback's name for the main button, which takes touches on the custom list
    // while it shows (a level to play).
    public final Sprite highlightSprite;

    /**
     * Stores each part once, then fills the later fields with aliases of the parts from infoLabel
     * to borderSprite. The secondBanner parameter goes into bottomBanner, while the secondBanner
     * field ends up holding infoLabel, and both background and highlightSprite hold borderSprite.
     */
    public BoardLayoutAction(GameScene scene, TileAnimation mainBanner, TileAnimation secondBanner, Sprite playButton, Sprite retryButton, Label headerLabel, Sprite headerSprite, Label extraLabel, Label infoLabel, Label statusLabel, Label hintLabel, Sprite iconSprite, Sprite backSprite, Label footerLabel, Sprite shadowSprite, Sprite glowSprite, Sprite borderSprite) {
        this.scene = scene;
        this.mainBanner = mainBanner;
        this.bottomBanner = secondBanner;
        this.playButton = playButton;
        this.retryButton = retryButton;
        this.headerLabel = headerLabel;
        this.headerSprite = headerSprite;
        this.extraLabel = extraLabel;
        this.infoLabel = infoLabel;
        this.statusLabel = statusLabel;
        this.hintLabel = hintLabel;
        this.iconSprite = iconSprite;
        this.backSprite = backSprite;
        this.footerLabel = footerLabel;
        this.shadowSprite = shadowSprite;
        this.glowSprite = glowSprite;
        this.borderSprite = borderSprite;
        this.secondBanner = infoLabel;
        this.bounceIcon = statusLabel;
        this.optionalIcon = hintLabel;
        this.infoIcon = iconSprite;
        this.infoFrame = backSprite;
        this.optionalFrame = footerLabel;
        this.hardIcon = shadowSprite;
        this.hardFrame = glowSprite;
        this.background = borderSprite;
        this.highlightSprite = borderSprite;
    }

    @Override
    public void onActionFinished(ActionEvent e, Object param) {
        // The cast is the only use of param; a param of any type other than ActionArgs throws
        // ClassCastException here.
        ActionArgs args = (ActionArgs)param;
        // Touch areas are cleared before any part of the new layout is made active.
        scene.camera.clearTouchAreas();
        mainBanner.active = true;
        // Both banners get the same two-step sequence, a ColorAnimation followed by an
        // AlphaAnimation, each with 0.5f as its first argument.
        mainBanner.addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f), new AlphaAnimation(0.5f, 0.0f, 1.0f)));
        bottomBanner.active = true;
        bottomBanner.addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f), new AlphaAnimation(0.5f, 0.0f, 1.0f)));
        // The play button becomes active here but is only unhidden at the end, after every slot
        // has been scheduled.
        playButton.active = true;
        retryButton.hidden = false;
        // Scale is set to zero before forwardRequest receives the button with scene.fadeTween, so
        // whatever that call adds starts from a collapsed button; the header sprite below follows
        // the same order.
        retryButton.setScale(0.0f);
        AccountRevokeCallbacks.forwardRequest(scene.fadeTween, retryButton);
        retryButton.active = true;
        headerLabel.hidden = false;
        headerLabel.setScale(0.0f);
        // The header label instead gets its own Tween on the shared Clock with 0.0f and 0.7f,
        // while the extra label below uses 0.6f.
        headerLabel.addAction(new Tween(0.5f, 0.0f, 0.7f, Clock.getInstance()));
        headerLabel.active = true;
        // Unless anyCountPositive() returns true, the header sprite and extra label keep whatever
        // hidden and active state they had.
        if (scene.anyCountPositive()) {
            headerSprite.hidden = false;
            headerSprite.setScale(0.0f);
            AccountRevokeCallbacks.forwardRequest(scene.fadeTween, headerSprite);
            headerSprite.active = true;
            extraLabel.hidden = false;
            extraLabel.setScale(0.0f);
            extraLabel.addAction(new Tween(0.5f, 0.0f, 0.6f, Clock.getInstance()));
            extraLabel.active = true;
        }
        // Delay grows by 0.1 per slot, so slot 0 waits 0.1, slot 3 waits 0.4 and slot 7 about 0.8
        // (float sums are inexact) before its 0.25 KeyFrameTween.
        float delay = 0.1f;
        // The slot index i drives every list offset: slot sprite 21+i, card i, companion sprites
        // 79+2i and 80+2i, sliders 3+2i and 4+2i, and label 17+i. For slot 2 these are sprite 23,
        // card 2, sprites 83 and 84, sliders 7 and 8, and label 19.
        int i = 0;
        // The whole slot block is skipped when season is 8 or more. The slots then keep their
        // previous state.
        if (GameState.season < 8) {
            // Staggered entry animation for the eight slots; the slot at GameState.track ends up higher
            do {
                scene.sprites.get(21 + i).hidden = false;
                // Card 7 is not unhidden, animated or activated while levelIndices contains 0, and
                // the same test guards each card step below.
                if (i != 7 || !scene.levelIndices.contains(0)) {
                    scene.cards.get(i).hidden = false;
                }
                if (i == GameState.track) {
                    // The slot at GameState.track ends at 550 instead of 620, which is 70 higher.
                    // Its companions use 639 instead of 709, so they keep the same offset. If
                    // track is outside 0–7, no slot is raised.
                    scene.sprites.get(21 + i).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 720.0f, 550.0f)));
                    if (i != 7 || !scene.levelIndices.contains(0)) {
                        // Companions are placed by their centre, so a height of 40 runs from 809 −
                        // 20 = 789 to 639 − 20 = 619, which is the same 170 the slot sprite
                        // travels from 720 to 550.
                        scene.cards.get(i).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.cards.get(i).height / 2.0f), 639.0f - (scene.cards.get(i).height / 2.0f))));
                    }
                } else {
                    // Other slots travel 100: the sprite goes from 720 to 620, and a companion of
                    // height 40 goes from 789 to 689.
                    scene.sprites.get(21 + i).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 720.0f, 620.0f)));
                    if (i != 7 || !scene.levelIndices.contains(0)) {
                        scene.cards.get(i).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.cards.get(i).height / 2.0f), 709.0f - (scene.cards.get(i).height / 2.0f))));
                    }
                }
                scene.sprites.get(21 + i).active = true;
                // This method never activates sprite 79+2i, so a slot whose sprite 79+2i is
                // inactive leaves all its companions where they were.
                if (scene.sprites.get(79 + (i * 2)).active) {
                    if (i == GameState.track) {
                        scene.sprites.get(79 + (i * 2)).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.sprites.get(79 + (i * 2)).height / 2.0f), 639.0f - (scene.sprites.get(79 + (i * 2)).height / 2.0f))));
                    } else {
                        scene.sprites.get(79 + (i * 2)).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.sprites.get(79 + (i * 2)).height / 2.0f), 709.0f - (scene.sprites.get(79 + (i * 2)).height / 2.0f))));
                    }
                    // An active slider 3+2i moves both sliders and label 17+i but not sprite
                    // 80+2i; otherwise only sprite 80+2i moves.
                    if (scene.sliders.get(3 + (i * 2)).active) {
                        if (i == GameState.track) {
                            scene.sliders.get(3 + (i * 2)).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.sliders.get(3 + (i * 2)).height / 2.0f), 639.0f - (scene.sliders.get(3 + (i * 2)).height / 2.0f))));
                            scene.sliders.get(4 + (i * 2)).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.sliders.get(4 + (i * 2)).height / 2.0f), 639.0f - (scene.sliders.get(4 + (i * 2)).height / 2.0f))));
                            scene.labels.get(17 + i).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.labels.get(17 + i).height / 2.0f), 639.0f - (scene.labels.get(17 + i).height / 2.0f))));
                        } else {
                            scene.sliders.get(3 + (i * 2)).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.sliders.get(3 + (i * 2)).height / 2.0f), 709.0f - (scene.sliders.get(3 + (i * 2)).height / 2.0f))));
                            scene.sliders.get(4 + (i * 2)).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.sliders.get(4 + (i * 2)).height / 2.0f), 709.0f - (scene.sliders.get(4 + (i * 2)).height / 2.0f))));
                            scene.labels.get(17 + i).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.labels.get(17 + i).height / 2.0f), 709.0f - (scene.labels.get(17 + i).height / 2.0f))));
                        }
                    } else {
                        if (i == GameState.track) {
                            scene.sprites.get(80 + (i * 2)).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.sprites.get(80 + (i * 2)).height / 2.0f), 639.0f - (scene.sprites.get(80 + (i * 2)).height / 2.0f))));
                        } else {
                            scene.sprites.get(80 + (i * 2)).addAction(new Sequence(new Delay(delay), new KeyFrameTween(0.25f, 809.0f - (scene.sprites.get(80 + (i * 2)).height / 2.0f), 709.0f - (scene.sprites.get(80 + (i * 2)).height / 2.0f))));
                        }
                    }
                }
                if (i != 7 || !scene.levelIndices.contains(0)) {
                    scene.cards.get(i).active = true;
                }
                // The contains check keeps a slot sprite from being passed to addActor a second
                // time when this method runs again.
                if (!scene.camera.stageActors.contains(scene.sprites.get(21 + i))) {
                    scene.camera.addActor(scene.sprites.get(21 + i));
                }
                delay += 0.1f;
                i++;
            }
            while (i < 8);
        }
        playButton.hidden = false;
        playButton.setScale(0.0f);
        // StageStartHandler runs before the fadeTween copy, and both act on a button that was just
        // set to scale zero.
        playButton.addAction(new Sequence(new StageStartHandler(this), new Tween(scene.fadeTween)));
    }

    @Override
    public void onActionStarted(ActionEvent e, Object param) {
        ActionArgs args = (ActionArgs)param;
    }
}
