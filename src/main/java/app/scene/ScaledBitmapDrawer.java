/*
 * Draws a bitmap onto the canvas it is given after resizing it to a fixed 92x52 with a scaling
 * matrix, using anti-aliased, dithered, filtered paint.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import decorator.BaseDrawable;
import source.PaintContext;

public final class ScaledBitmapDrawer extends BaseDrawable
{
	public final Bitmap bitmap;
	
	// Scales the source bitmap to 92x52 and draws it onto the atlas canvas.
	@Override
	public final void onDraw(final Canvas canvas) {
		final int width = this.bitmap.getWidth();
		final int height = this.bitmap.getHeight();
		final Matrix matrix = new Matrix();
		// Each axis gets its own factor, so any source size maps onto 92x52 and the aspect ratio
		// is not kept; for example, a 184x104 bitmap gets 0.5 and 0.5.
		matrix.postScale(92.0f / width, 52.0f / height);
		final Bitmap bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, width, height, matrix, false);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
	}
	
	public ScaledBitmapDrawer(final PaintContext paintContext, final Bitmap bitmap) {
		super(paintContext);
		this.bitmap = bitmap;
	}
}
