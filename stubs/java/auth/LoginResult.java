package auth;

/** Stand-in for the Play Games v2 AuthenticationResult: whether the player is signed in. */
public final class LoginResult {

    public static final LoginResult SIGNED_IN = new LoginResult(true);
    public static final LoginResult NOT_SIGNED_IN = new LoginResult(false);

    public final boolean success;

    private LoginResult(boolean success) {
        this.success = success;
    }
}
