package update;

/**
 * Stand-in for the game engine's update handler: called once per frame, with the seconds since
 * the last one, while it is registered on an entity, the World or the engine.
 */
public interface UpdateHandler {
    void onUpdate(float secondsElapsed);

    default void reset() {
    }
}
