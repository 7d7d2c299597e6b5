package app.scene;

/**
 * Owner of ResultCallback: the maker board it sends back to the BPM keypad (setStage(4)).
 */
public final class GameSceneCallback {
    public final GameBoard owner;

    public GameSceneCallback(GameBoard owner) {
        this.owner = owner;
    }
}
