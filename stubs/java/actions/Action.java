package actions;

import entity.Actor;
import events.ActionEvent;

/**
 * Stand-in for the game engine's entity action (entity modifier): a change of an Actor over time,
 * run by the Actor on each frame until it is finished. Durations are in seconds.
 */
public abstract class Action implements ActionEvent {

    /**
     * Runs the action for up to secondsElapsed and returns the seconds it used. An action that
     * finishes uses less than it was given, so a Sequence hands the rest of the frame to its
     * next child and keeps time.
     */
    public abstract float advance(float secondsElapsed, Actor target);

    public abstract boolean isFinished();

    /** Back to the start, so the action can run again (AnimationSet does this each round). */
    public abstract void reset();

    /** One frame of the action on its target; called by the Actor. */
    public void onUpdate(float secondsElapsed, Actor target) {
        advance(secondsElapsed, target);
    }

    /** Told when a Sequence starts and when it has finished; item is the entity it runs on. */
    public interface ActionListener {
        void onActionStarted(ActionEvent action, Object item);

        void onActionFinished(ActionEvent action, Object item);
    }
}
