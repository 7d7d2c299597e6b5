package texture;

import java.util.ArrayList;

/**
 * Stand-in for the game engine's texture manager: the lists of textures that are managed,
 * loaded, waiting to load and waiting to unload. Nothing reaches a GPU, so a texture counts as
 * loaded as soon as it is given.
 */
public final class TextureManager {
    public final ArrayList<ManagedTexture> managedTextures = new ArrayList<>();
    public final ArrayList<ManagedTexture> loadedTextures = new ArrayList<>();
    public final ArrayList<ManagedTexture> pendingTextures = new ArrayList<>();
    public final ArrayList<ManagedTexture> unloadTextures = new ArrayList<>();

    public void loadTexture(ManagedTexture texture) {
        if (!managedTextures.contains(texture)) {
            managedTextures.add(texture);
            loadedTextures.add(texture);
        }
        unloadTextures.remove(texture);
    }

    public void loadTextures(ManagedTexture... textures) {
        for (ManagedTexture texture : textures) {
            loadTexture(texture);
        }
    }

    public void unloadTexture(ManagedTexture texture) {
        if (managedTextures.contains(texture)) {
            loadedTextures.remove(texture);
            pendingTextures.remove(texture);
            unloadTextures.add(texture);
        }
    }
}
