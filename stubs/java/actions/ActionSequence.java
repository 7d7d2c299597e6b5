package actions;

import entity.Actor;

/**
 * Stand-in for the game engine's parallel modifier: runs its actions at the same time (e.g. a
 * colour and an alpha fade) and is finished when all of them are.
 */
public final class ActionSequence extends Action {
    public final Action[] actions;

    public ActionSequence(Action... actions) {
        this.actions = actions;
    }

    @Override
    public float advance(float secondsElapsed, Actor target) {
        float used = 0.0f;
        for (Action action : actions) {
            if (!action.isFinished()) {
                used = Math.max(used, action.advance(secondsElapsed, target));
            }
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        for (Action action : actions) {
            if (!action.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        for (Action action : actions) {
            action.reset();
        }
    }
}
