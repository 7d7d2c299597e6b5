package actions;

import entity.Actor;

/**
 * Stand-in for the game engine's duration-based modifier: the common part of Delay and the
 * from→to actions. Each frame it moves its clock on and sets the target to the value at that
 * fraction of the way.
 */
public abstract class TimedAction extends Action {
    public final float duration;
    public float elapsed;
    public boolean finished;

    public TimedAction(float duration) {
        this.duration = duration;
    }

    /** Sets the target to the value at fraction (0 at the start, 1 at the end). */
    protected abstract void apply(float fraction, Actor target);

    @Override
    public float advance(float secondsElapsed, Actor target) {
        if (finished) {
            return 0.0f;
        }
        float left = duration - elapsed;
        if (secondsElapsed >= left) {
            // Lands exactly on the end value; the time past it is left to the caller.
            elapsed = duration;
            finished = true;
            apply(1.0f, target);
            return left;
        }
        elapsed += secondsElapsed;
        apply(elapsed / duration, target);
        return secondsElapsed;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        elapsed = 0.0f;
        finished = false;
    }
}
