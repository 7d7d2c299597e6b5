package actions;

import entity.Actor;

/**
 * Stand-in for the game engine's loop modifier: repeats its action forever (bounce, shake,
 * pulse), resetting it between rounds. Only clearActions on the entity stops it.
 */
public final class AnimationSet extends Action {
    public final Action action;

    public AnimationSet(Action action) {
        this.action = action;
    }

    @Override
    public float advance(float secondsElapsed, Actor target) {
        float used = 0.0f;
        while (true) {
            float round = action.advance(secondsElapsed - used, target);
            used += round;
            if (!action.isFinished()) {
                break;
            }
            action.reset();
            // A round that took no time would loop without end; the next frame goes on.
            if (round <= 0.0f || used >= secondsElapsed) {
                break;
            }
        }
        return secondsElapsed;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void reset() {
        action.reset();
    }
}
