package builder;

/**
 * Stand-in for the game engine's texture atlas builder interface, with the checked exception a
 * failed build throws.
 */
public interface TextureBuilder {

    final class BuildException extends Exception {
    }
}
