package actions;

import entity.Actor;

/**
 * Stand-in for the game engine's move-x modifier: x from→to over the duration. Despite the name
 * both values are absolute positions, not an offset.
 */
public final class MoveBy extends TimedAction {
    public final float fromX;
    public final float toX;

    public MoveBy(float duration, float fromX, float toX) {
        super(duration);
        this.fromX = fromX;
        this.toX = toX;
    }

    @Override
    protected void apply(float fraction, Actor target) {
        target.setPosition(fromX + (toX - fromX) * fraction, target.y);
    }
}
