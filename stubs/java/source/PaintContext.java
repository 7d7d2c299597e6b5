package source;

import android.graphics.Bitmap;

/**
 * Stand-in for the game engine's texture source: something of a known size that can give the
 * bitmap to put into a texture atlas.
 */
public interface PaintContext {
    int getWidth();

    int getHeight();

    Bitmap toBitmap(Bitmap.Config config);
}
