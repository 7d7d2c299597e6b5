package ease;

/**
 * Stand-in for the game engine's ease function, given to Tween (one instance, from
 * support.Clock.getInstance()). It is a plain ease-out: fast at first, slowing to the end.
 */
public final class Easing {

    /** Maps the fraction of time passed (0..1) to the fraction of the way done (0..1). */
    public float apply(float fraction) {
        float left = 1.0f - fraction;
        return 1.0f - left * left;
    }
}
