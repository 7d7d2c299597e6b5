package render;

/**
 * Stand-in for the game engine's camera handed to the drawing hooks (Actor.draw); nothing is
 * drawn, so it carries nothing.
 */
public final class DrawContext {
}
