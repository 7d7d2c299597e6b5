package app.scene;

/**
 * Owner of ConnectCallback: a sign-in text on the season screen (screen), with busy set while its
 * press runs. No screen places it.
 */
public final class SignInText {
    public final GameScene screen;
    public boolean busy;

    public SignInText(GameScene screen) {
        this.screen = screen;
    }
}
