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

    // Other names the game's files use for builder.
    public static StringBuilder begin(String start) {
        return builder(start);
    }

    public static StringBuilder builderOf(String start) {
        return builder(start);
    }

    public static StringBuilder create(String start) {
        return builder(start);
    }

    public static StringBuilder from(String start) {
        return builder(start);
    }

    public static StringBuilder start(String start) {
        return builder(start);
    }

    public static StringBuilder startWith(String start) {
        return builder(start);
    }

    public static StringBuilder fromText(String start) {
        return builder(start);
    }

    /** The parts one after the other; a StringBuilder part gives what it holds. */
    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }

    // Other names the game's files use for concat.
    public static String build(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }
}
