/*
 * A bitmap source of fixed size whose image is all zero-valued pixels, which in Android ARGB is
 * fully transparent black.
 */
package animation;

import android.graphics.Bitmap;
import text.TextBuilder;

import source.PaintContext;
import bitmap.BitmapSource;

public final class BlankBitmap extends BitmapSource implements PaintContext {

	public final int width;
	public final int height;
	
	public BlankBitmap(int width, int height) {
		// The superclass gets 0 by 0; getWidth and getHeight report the sizes stored here instead.
		super(0, 0);
		this.width = width;
		this.height = height;
	}
	
	@Override
	public final int getWidth() {
		return width;
	}

	@Override
	public final int getHeight() {
		return height;
	}

	@Override
	public final Bitmap toBitmap(Bitmap.Config config) {
		// Allocates width times height ints, so 3 by 2 gives 6, then builds the bitmap from them
		// in the given config.
		int[] colors = new int[width * height];
	
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				colors[y * width + x] = 0;
			}
		}
		
		return Bitmap.createBitmap(colors, width, height, config);
	}
	

	@Override
	public final String toString() {
		return TextBuilder.concat(new StringBuilder().
				append(BlankBitmap.class.getSimpleName()).
				append("(").append(width).append(" x "), height, ")");
	}
	
}
