package text;

import entity.Actor;

/**
 * Stand-in for the game engine's Text entity: a text in a font, as big as the font makes it
 * (the widest line by the number of lines). align is how lines line up (0 left, 1 centre,
 * 2 right); it does not change the size. Nothing is drawn; the scene dump prints the text.
 */
public class Label2 extends Actor {
    public final Font font;
    public String text;
    public final int align;

    public Label2(float x, float y, Font font, String text) {
        this(x, y, font, text, 0);
    }

    public Label2(float x, float y, Font font, String text, int align) {
        super(x, y);
        this.font = font;
        this.align = align;
        this.text = text;
        measure();
        centerOrigin();
    }

    // Another name the game's files use for clearActions on a text.
    @Override
    public void clear() {
        clearActions();
    }

    protected void measure() {
        String[] lines = text.split("\n", -1);
        float widest = 0.0f;
        for (String line : lines) {
            widest = Math.max(widest, font.getStringWidth(line));
        }
        setSize(widest, lines.length * font.getLineHeight());
    }

    @Override
    public String describe() {
        return super.describe() + " text=\"" + text.replace("\n", "\\n") + "\"";
    }
}
