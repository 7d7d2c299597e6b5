package actions;

import entity.Actor;

/**
 * Stand-in for the game engine's rotation modifier: rotation in degrees from→to over the
 * duration (the intro's sprite wobbles 10 to 19 degrees each way with it).
 */
public final class Bounds extends TimedAction {
    public final float from;
    public final float to;

    public Bounds(float duration, float from, float to) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(float fraction, Actor target) {
        target.setRotation(from + (to - from) * fraction);
    }
}
