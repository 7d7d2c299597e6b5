package actions;

import entity.Actor;

/**
 * Stand-in for the game engine's sequence modifier: runs its actions one after another. The
 * listener, if any, is told "started" when the first action starts and "finished" after the
 * last one (a trailing Delay included) has ended.
 */
public final class Sequence extends Action {
    public final ActionListener listener;
    public final Action[] actions;
    // Index of the running action.
    public int current;
    public boolean started;
    public boolean finished;

    public Sequence(Action... actions) {
        this((ActionListener) null, actions);
    }

    public Sequence(ActionListener listener, Action... actions) {
        this.listener = listener;
        this.actions = actions;
    }

    @Override
    public float advance(float secondsElapsed, Actor target) {
        if (finished) {
            return 0.0f;
        }
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onActionStarted(this, target);
            }
        }
        float used = 0.0f;
        while (current < actions.length) {
            // What one action leaves of the frame goes to the next one.
            used += actions[current].advance(secondsElapsed - used, target);
            if (!actions[current].isFinished()) {
                return used;
            }
            current++;
        }
        finished = true;
        if (listener != null) {
            listener.onActionFinished(this, target);
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        current = 0;
        started = false;
        finished = false;
        for (Action action : actions) {
            action.reset();
        }
    }
}
