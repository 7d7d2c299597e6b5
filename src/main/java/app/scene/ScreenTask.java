package app.scene;

/**
 * The target of DispatchTask2 kind 2, which repeats TaskDispatcher kind 1 every 0.025 s on the
 * maker's sprite 34, as TaskRunner kind 4 repeats StateTask kind 2 on sprite 33. Nothing in the
 * game's files posts that kind; this holds the board it reads.
 */
public final class ScreenTask {
    public final GameBoard owner;

    public ScreenTask(GameBoard owner) {
        this.owner = owner;
    }
}
