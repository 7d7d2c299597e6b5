package texture;

/**
 * Stand-in for the game engine's texture options; the game only ever asks for the default.
 */
public enum TextureFormat {
    DEFAULT;

    // Other names the game's files use for DEFAULT.
    public static final TextureFormat defaultFormat = DEFAULT;
}
