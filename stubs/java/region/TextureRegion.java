package region;

import atlas.TextureAtlas;

/**
 * Stand-in for the game engine's texture region: a part of an atlas, as big as the image it was
 * made from. It keeps that image's asset path (null for a painted source) so the scene dump can
 * name the texture file.
 */
public class TextureRegion {
    public final TextureAtlas texture;
    public final String path;
    public final int width;
    public final int height;

    public TextureRegion(TextureAtlas texture, String path, int width, int height) {
        this.texture = texture;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    /** A region of its own over the same texture part, for a second sprite. */
    public TextureRegion copy() {
        return new TextureRegion(texture, path, width, height);
    }
}
