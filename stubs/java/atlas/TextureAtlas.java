package atlas;

import java.util.ArrayList;

import builder.TextureBuilder;
import source.PaintContext;
import texture.ManagedTexture;
import texture.TextureFormat;

/**
 * Stand-in for the game engine's bitmap texture atlas: a width x height texture that regions are
 * cut from (support.Clock's factories add their sources here). Building packs the sources; as
 * nothing is drawn, it only checks that each one fits.
 */
public final class TextureAtlas extends ManagedTexture {
    public final int width;
    public final int height;
    public final TextureFormat format;
    public final ArrayList<PaintContext> sources = new ArrayList<>();

    public TextureAtlas(int width, int height, TextureFormat format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void build(TextureBuilder builder) throws TextureBuilder.BuildException {
        for (PaintContext source : sources) {
            if (source.getWidth() > width || source.getHeight() > height) {
                throw new TextureBuilder.BuildException();
            }
        }
    }

    /** Drops the sources, as the engine does when a texture's regions are no longer needed. */
    public void release() {
        sources.clear();
    }
}
