/*
 * Font that draws each string in three passes: the inherited paint offset by one pixel, a dark
 * grey stroke, and a white fill on top.
 */
package animation;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import text.Font;
import texture.TextContext;

public final class OutlinedText extends Font {

    public final Paint fillPaint;
    public final Paint strokePaint;
    public float strokeWidth;

    public OutlinedText(TextContext textContext, Typeface typeface, float fontSize) {
        super(textContext, typeface, fontSize);
        // strokeWidth only sets the x offset in drawText; the stroke paint keeps its own width of
        // 5, so changing the field later does not thicken the outline.
        this.strokeWidth = 5.0F;
        this.strokePaint = new Paint();
        this.strokePaint.setTypeface(typeface);
        this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.strokePaint.setStrokeWidth(5.0F);
        this.strokePaint.setColor(Color.DKGRAY);
        this.strokePaint.setTextSize(fontSize);
        this.strokePaint.setAntiAlias(true);
        this.fillPaint = new Paint();
        this.fillPaint.setTypeface(typeface);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(Color.WHITE);
        this.fillPaint.setTextSize(fontSize);
        this.fillPaint.setAntiAlias(true);
    }

    @Override
    public final void drawText(String text) {
        // Drawing at y = -ascent puts the glyph tops at the bitmap's top edge; stroke and fill
        // start strokeWidth / 2 to the right, 2.5 pixels for 5, and the fill is drawn last so it
        // sits over the stroke.
        canvas.drawText(text, 1.0F, 1.0F + -metrics.ascent, paint);
        canvas.drawText(text, 0.0F + strokeWidth / 2.0F, -metrics.ascent, strokePaint);
        canvas.drawText(text, 0.0F + strokeWidth / 2.0F, -metrics.ascent, fillPaint);

    }

}
