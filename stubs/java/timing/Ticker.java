package timing;

/**
 * Stand-in for the game engine's timer callback: what a timer.DelayedCall calls when its time is
 * up (every period, if it repeats).
 */
public interface Ticker {
    void onTick();
}
