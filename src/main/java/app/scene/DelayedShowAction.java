package app.scene;

/**
 * The target of DispatchTask kind 2, which hides the label posted with it unless stage.y is set.
 * Nothing in the game's files posts that kind and no screen has a flag of that name, so this holds
 * only the flag.
 */
public final class DelayedShowAction {
    public final Stage stage = new Stage();

    public static final class Stage {
        public boolean y;
    }
}
