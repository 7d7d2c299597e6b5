package app.scene;

import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Sequence;
import shape.BarSprite;
import sprite.Sprite;
import text.Label;
import text.Label2;
import timing.Ticker;

import animation.TileAnimation;

/**
 * Adds a modifier sequence to the state panel; ButtonEnableCallback listens to it.
 */
public final class ScaleSequenceStarter implements Ticker {
    public final TrackLoadAction scene;
    public final BarSprite camera;
    public final Sprite spriteA;
    public final TileAnimation audioManager;
    public final Sprite fadeTween;
    public final Sprite moveTween;
    public final Label2 rotateTarget;
    public final BarSprite shakeTarget;
    public final Label tweenDriver;
    public final Sprite scaleTween;
    public final Sprite alphaTween;
    public final Label2 offsetTarget;
    public final float baseScale;
    public final float[] colorValues;

    /**
     * Keeps references only. colorValues is stored as passed, so later writes to that array change
     * what onTick() uses.
     */
    public ScaleSequenceStarter(TrackLoadAction scene, BarSprite camera, Sprite spriteA, TileAnimation audioManager, Sprite fadeTween, Sprite moveTween, Label2 rotateTarget, BarSprite shakeTarget, Label tweenDriver, Sprite scaleTween, Sprite alphaTween, Label2 offsetTarget, float baseScale, float[] colorValues) {
        this.scene = scene;
        this.camera = camera;
        this.spriteA = spriteA;
        this.audioManager = audioManager;
        this.fadeTween = fadeTween;
        this.moveTween = moveTween;
        this.rotateTarget = rotateTarget;
        this.shakeTarget = shakeTarget;
        this.tweenDriver = tweenDriver;
        this.scaleTween = scaleTween;
        this.alphaTween = alphaTween;
        this.offsetTarget = offsetTarget;
        this.baseScale = baseScale;
        this.colorValues = colorValues;
    }

    @Override
    public final void onTick() {
        // colorValues needs at least four entries. Entries 0 to 2 go to ColorAnimation alongside
        // fixed 0.876 and 0.745, and entry 3 goes to AlphaAnimation.
        this.scene.state.panel.addAction(new Sequence(
                new ButtonEnableCallback(this.scene, this.camera, this.spriteA, this.audioManager, this.fadeTween, this.moveTween, this.rotateTarget, this.shakeTarget, this.tweenDriver, this.scaleTween, this.alphaTween, this.offsetTarget, this.baseScale),
                new ActionSequence(new ColorAnimation(0.5f, 1.0f, this.colorValues[0], 0.876f, this.colorValues[1], 0.745f, this.colorValues[2]),
                        new AlphaAnimation(0.5f, 1.0f, this.colorValues[3]))));
    }
}
