package actions;

import entity.Actor;

/**
 * Stand-in for the game engine's colour modifier: red, green and blue from→to over the duration.
 * The values come per channel, from then to: (0.5, 0,1, 0,0.876, 0,0.745) ends at (1, .876, .745).
 */
public final class ColorAnimation extends TimedAction {
    public final float fromRed;
    public final float toRed;
    public final float fromGreen;
    public final float toGreen;
    public final float fromBlue;
    public final float toBlue;

    public ColorAnimation(float duration, float fromRed, float toRed, float fromGreen, float toGreen,
            float fromBlue, float toBlue) {
        super(duration);
        this.fromRed = fromRed;
        this.toRed = toRed;
        this.fromGreen = fromGreen;
        this.toGreen = toGreen;
        this.fromBlue = fromBlue;
        this.toBlue = toBlue;
    }

    @Override
    protected void apply(float fraction, Actor target) {
        target.setColor(fromRed + (toRed - fromRed) * fraction, fromGreen + (toGreen - fromGreen) * fraction,
                fromBlue + (toBlue - fromBlue) * fraction);
    }
}
