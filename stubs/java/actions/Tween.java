package actions;

import ease.Easing;
import entity.Actor;

/**
 * Stand-in for the game engine's scale modifier: scale from→to over the duration, the same on
 * both axes or per axis, optionally through an ease function. Screens keep Tweens as templates
 * and put copies (new Tween(template)) on entities.
 */
public final class Tween extends TimedAction {
    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;
    // null: linear.
    public final Easing ease;

    public Tween(float duration, float from, float to) {
        this(duration, from, to, from, to, null);
    }

    public Tween(float duration, float from, float to, Easing ease) {
        this(duration, from, to, from, to, ease);
    }

    public Tween(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null);
    }

    /** A fresh copy of a template, so one template can run on many entities. */
    public Tween(Tween template) {
        this(template.duration, template.fromX, template.toX, template.fromY, template.toY, template.ease);
    }

    private Tween(float duration, float fromX, float toX, float fromY, float toY, Easing ease) {
        super(duration);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.ease = ease;
    }

    @Override
    protected void apply(float fraction, Actor target) {
        float f = ease == null ? fraction : ease.apply(fraction);
        target.setScale(fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
    }
}
