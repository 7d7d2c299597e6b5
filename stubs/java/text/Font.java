package text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import texture.TextContext;

/**
 * Stand-in for the game engine's font: a typeface at a size, measured with an
 * android.graphics.Paint. Texts (Label, Label2) take their size from it. drawText is the hook
 * that paints one glyph string onto the glyph canvas (the game's OutlinedText adds an outline);
 * no glyphs are drawn here.
 */
public class Font {
    public final TextContext texture;
    protected final Paint paint = new Paint();
    protected final Paint.FontMetrics metrics;
    protected final Canvas canvas = new Canvas();

    public Font(TextContext texture, Typeface typeface, float size) {
        this.texture = texture;
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        metrics = paint.getFontMetrics();
    }

    public float getStringWidth(String text) {
        return paint.measureText(text);
    }

    public float getLineHeight() {
        return metrics.descent - metrics.ascent;
    }

    public void drawText(String text) {
        canvas.drawText(text, 0.0f, -metrics.ascent, paint);
    }

    /** Prepares the glyphs of these characters; glyphs need no texture here. */
    public void setCharacters(char[] characters) {
    }

    /** Puts the glyphs back after the GL context was lost; nothing was lost here. */
    public void reload() {
    }

    /** Gives back the glyph texture when a screen is left; glyphs hold no texture here. */
    public void dispose() {
    }
}
