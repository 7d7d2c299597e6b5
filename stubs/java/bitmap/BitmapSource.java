package bitmap;

/**
 * Stand-in for the game engine's base texture source: where in the atlas the source is placed.
 * Subclasses (the game's BlankBitmap) give size and bitmap through source.PaintContext.
 */
public abstract class BitmapSource {
    public int textureX;
    public int textureY;

    public BitmapSource(int textureX, int textureY) {
        this.textureX = textureX;
        this.textureY = textureY;
    }
}
