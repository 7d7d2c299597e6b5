package region;

import atlas.TextureAtlas;

/**
 * Stand-in for the game engine's tiled texture region: an image cut into cols x rows equal
 * tiles, numbered row by row; a tiled sprite is one tile in size.
 */
public final class AnimatedRegion extends TextureRegion {
    public final int cols;
    public final int rows;
    public final int tileCount;

    public AnimatedRegion(TextureAtlas texture, String path, int width, int height, int cols, int rows) {
        super(texture, path, width, height);
        this.cols = cols;
        this.rows = rows;
        this.tileCount = cols * rows;
    }

    public int getTileWidth() {
        return width / cols;
    }

    public int getTileHeight() {
        return height / rows;
    }

    @Override
    public AnimatedRegion copy() {
        return new AnimatedRegion(texture, path, width, height, cols, rows);
    }
}
