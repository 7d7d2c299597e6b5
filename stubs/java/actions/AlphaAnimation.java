package actions;

import entity.Actor;

/**
 * Stand-in for the game engine's alpha modifier: alpha from→to over the duration.
 */
public final class AlphaAnimation extends TimedAction {
    public final float from;
    public final float to;

    public AlphaAnimation(float duration, float from, float to) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(float fraction, Actor target) {
        target.setAlpha(from + (to - from) * fraction);
    }
}
