package texture;

/**
 * Stand-in for the game engine's texture options; the game only ever asks for the default.
 */
public enum TextureFormat {
    DEFAULT
}
