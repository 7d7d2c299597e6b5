package font;

import java.util.ArrayList;

import text.Font;

/**
 * Stand-in for the game engine's font manager: the fonts to reload after the GL context was lost.
 */
public final class FontManager {
    public final ArrayList<Font> fonts = new ArrayList<>();
}
