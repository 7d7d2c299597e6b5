package source;

import android.graphics.Bitmap;

/**
 * Stand-in for the game engine's empty texture source: a blank square of the given size, or a
 * blank width x height rectangle, that decorators (BaseDrawable) paint on.
 */
public final class ImageData implements PaintContext {
    public final int size;
    public final int height;

    public ImageData(int size) {
        this(size, size);
    }

    public ImageData(int width, int height) {
        this.size = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return size;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Bitmap toBitmap(Bitmap.Config config) {
        return Bitmap.createBitmap(size, height, config);
    }
}
