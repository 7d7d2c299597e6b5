package source;

import android.graphics.Bitmap;

/**
 * Stand-in for the game engine's empty texture source: a blank square of the given size that
 * decorators (BaseDrawable) paint on.
 */
public final class ImageData implements PaintContext {
    public final int size;

    public ImageData(int size) {
        this.size = size;
    }

    @Override
    public int getWidth() {
        return size;
    }

    @Override
    public int getHeight() {
        return size;
    }

    @Override
    public Bitmap toBitmap(Bitmap.Config config) {
        return Bitmap.createBitmap(size, size, config);
    }
}
