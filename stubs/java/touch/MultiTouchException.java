package touch;

/**
 * Stand-in for the game engine's exception for a device without multi-touch; the engine's
 * multi-touch listener declares it, GameActivity catches it.
 */
public final class MultiTouchException extends Exception {
}
