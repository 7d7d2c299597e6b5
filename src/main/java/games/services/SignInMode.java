package games.services;

/**
 * The current mode for signing in.
 */
public enum SignInMode {
    AUTOMATIC,
    AUTOMATIC_PENDING_EXPLICIT,
    EXPLICIT,
}
