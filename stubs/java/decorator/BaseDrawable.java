package decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import source.PaintContext;

/**
 * Stand-in for the game engine's texture source decorator: the bitmap of the wrapped source with
 * onDraw painting on top of it (RectDrawer, ScaledBitmapDrawer). Same size as the source.
 */
public abstract class BaseDrawable implements PaintContext {
    public final PaintContext source;
    public final Paint paint = new Paint();

    public BaseDrawable(PaintContext source) {
        this.source = source;
    }

    public abstract void onDraw(Canvas canvas);

    @Override
    public int getWidth() {
        return source.getWidth();
    }

    @Override
    public int getHeight() {
        return source.getHeight();
    }

    @Override
    public Bitmap toBitmap(Bitmap.Config config) {
        Bitmap bitmap = source.toBitmap(config).copy(config, true);
        onDraw(new Canvas(bitmap));
        return bitmap;
    }
}
