package texture;

/**
 * Stand-in for the game engine's texture as the texture manager keeps it. Nothing is uploaded,
 * so invalidating (after a lost GL context) has nothing to drop.
 */
public abstract class ManagedTexture {
    public void invalidate() {
    }
}
