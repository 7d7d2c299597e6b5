package text;

/**
 * Stand-in for the game engine's changeable Text: a Text whose string can be replaced (up to
 * maxLength characters were reserved for it); its size follows the new string.
 */
public class Label extends Label2 {
    public final int maxLength;

    public Label(float x, float y, Font font, String text, int maxLength) {
        super(x, y, font, text);
        this.maxLength = maxLength;
    }

    public Label(Font font, String text) {
        this(0.0f, 0.0f, font, text, text.length());
    }

    public void setText(String text) {
        this.text = text;
        measure();
    }

    // Other name the game's files use for setText (StageStartHandler: the custom level's name).
    public void setTexture(String text) {
        setText(text);
    }
}
