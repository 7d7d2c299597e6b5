package actions;

import entity.Actor;

/**
 * Stand-in for the game engine's delay modifier: waits the given seconds and changes nothing.
 * Callers put it first in a Sequence to stagger, or last so the listener is told later.
 */
public final class Delay extends TimedAction {

    public Delay(float seconds) {
        super(seconds);
    }

    @Override
    protected void apply(float fraction, Actor target) {
    }
}
