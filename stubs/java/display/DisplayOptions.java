package display;

/**
 * Stand-in for the game engine's screen options; the game takes the defaults (a 1280x720 scene).
 */
public final class DisplayOptions {
}
