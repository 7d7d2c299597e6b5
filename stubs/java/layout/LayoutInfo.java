package layout;

/**
 * Stand-in for the game engine's camera description; the game keeps it but reads nothing.
 */
public final class LayoutInfo {
}
