package app.scene;

/**
 * Owner of ButtonStateUpdater: the maker board whose undo and redo arrows it lays out, and the two
 * arrow colours (r, g, b) it chooses before fading the arrows in.
 */
public final class LevelSceneRef {
    public final GameBoard owner;
    public final float[] leftColor = new float[3];
    public final float[] rightColor = new float[3];

    public LevelSceneRef(GameBoard owner) {
        this.owner = owner;
    }
}
