package app.scene;

// The season-selection screen that GameActivity builds with new GameScene(...). Everything this
// file held belonged to GameBoard (its fields and update) and now stands in GameBoard.java; the
// screen itself is still to be written from its callers.
public final class GameScene {
}
