package app.scene;

import animation.TileAnimation;

/**
 * Adds a modifier sequence to the state panel; ButtonEnableCallback listens to it.
 */
public final class ScaleSequenceStarter implements g3.a_2 {
    public final TrackLoadAction scene;
    public final l3.c_2 camera;
    public final p3.c_2 spriteA;
    public final TileAnimation audioManager;
    public final p3.c_2 fadeTween;
    public final p3.c_2 moveTween;
    public final q3.b_2 rotateTarget;
    public final l3.c_2 shakeTarget;
    public final q3.a_2 tweenDriver;
    public final p3.c_2 scaleTween;
    public final p3.c_2 alphaTween;
    public final q3.b_2 offsetTarget;
    public final float baseScale;
    public final float[] colorValues;

    /**
     * Keeps references only. colorValues is stored as passed, so later writes to that array change
     * what a() uses.
     */
    public ScaleSequenceStarter(TrackLoadAction scene, l3.c_2 camera, p3.c_2 spriteA, TileAnimation audioManager, p3.c_2 fadeTween, p3.c_2 moveTween, q3.b_2 rotateTarget, l3.c_2 shakeTarget, q3.a_2 tweenDriver, p3.c_2 scaleTween, p3.c_2 alphaTween, q3.b_2 offsetTarget, float baseScale, float[] colorValues) {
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
    public final void a() {
        // colorValues needs at least four entries. Entries 0 to 2 go to k3.b_2 alongside fixed
        // 0.876 and 0.745, and entry 3 goes to k3.a_2.
        this.scene.state.panel.L(new k3.n_2(
                new ButtonEnableCallback(this.scene, this.camera, this.spriteA, this.audioManager, this.fadeTween, this.moveTween, this.rotateTarget, this.shakeTarget, this.tweenDriver, this.scaleTween, this.alphaTween, this.offsetTarget, this.baseScale),
                new k3.k_2(new k3.b_2(0.5f, 1.0f, this.colorValues[0], 0.876f, this.colorValues[1], 0.745f, this.colorValues[2]),
                        new k3.a_2(0.5f, 1.0f, this.colorValues[3]))));
    }
}
