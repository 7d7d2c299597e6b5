/*
 * Draws white rectangles from one inner list of rects, chosen by index. That list is flat, with
 * four Floats per rectangle.
 */
package app.scene;

import android.graphics.Canvas;

import source.PaintContext;
import decorator.BaseDrawable;

import java.util.ArrayList;

public final class RectDrawer extends BaseDrawable {
    public final ArrayList rects;
    public final int index;
    @Override
    public final void onDraw(Canvas canvas) {
        // -1 is 0xFFFFFFFF, which is opaque white.
        this.paint.setColor(-1);
        // Reads groups of four as left, top, right, bottom, so a list of 8 Floats draws two
        // rectangles. The size must be a multiple of four.
        for (int i = 0; i < ((ArrayList)this.rects.get(this.index)).size(); i += 4) {
            canvas.drawRect(((Float)((ArrayList)this.rects.get(this.index)).get(i)).floatValue(), ((Float)((ArrayList)this.rects.get(this.index)).get(i + 1)).floatValue(), ((Float)((ArrayList)this.rects.get(this.index)).get(i + 2)).floatValue(), ((Float)((ArrayList)this.rects.get(this.index)).get(i + 3)).floatValue(), this.paint);
        }
    }

    public RectDrawer(PaintContext paintContext, ArrayList rects, int index) {
        super(paintContext);
        this.rects = rects;
        this.index = index;
    }
}
