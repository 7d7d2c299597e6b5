package builder;

/**
 * Stand-in for the game engine's packing texture builder, handed to atlas.TextureAtlas.build.
 */
public final class PackingBuilder<T> implements TextureBuilder {
}
