package app.scene;

/**
 * Owner of ConnectCallback: a sign-in text on the season screen (screen), with T set while its
 * press runs. No screen places it.
 */
public final class SignInText {
    public final GameScene screen;
    public boolean T;

    public SignInText(GameScene screen) {
        this.screen = screen;
    }
}
