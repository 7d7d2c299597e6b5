package texture;

/**
 * Stand-in for the game engine's font texture: the atlas a text.Font puts its glyphs in. It
 * holds no pixels here.
 */
public final class TextContext extends ManagedTexture {
    public final int width;
    public final int height;

    public TextContext(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
