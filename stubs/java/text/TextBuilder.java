package text;

/**
 * Stand-in for the static string helpers the game calls under this name: a StringBuilder that
 * starts with a text, and the string of some parts put together.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /** The parts one after the other; a StringBuilder part gives what it holds. */
    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
