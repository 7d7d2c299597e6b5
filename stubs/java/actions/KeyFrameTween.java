package actions;

import entity.Actor;

/**
 * Stand-in for the game engine's move-y modifier: y from→to (absolute positions) over the
 * duration.
 */
public final class KeyFrameTween extends TimedAction {
    public final float fromY;
    public final float toY;

    public KeyFrameTween(float duration, float fromY, float toY) {
        super(duration);
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(float fraction, Actor target) {
        target.setPosition(target.x, fromY + (toY - fromY) * fraction);
    }
}
