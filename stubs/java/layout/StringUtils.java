package layout;

import android.content.Context;

import entity.Actor;
import text.TextBuilder;

/**
 * Stand-in for the game engine's static helpers that the game reaches under this name: vertical
 * centre arithmetic, centring an entity on a point, and comparing a text with a string resource.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** y plus the entity's height divided by divisor: its middle for divisor 2 when y is its top. */
    public static float centerY(Actor actor, float divisor, float y) {
        return y + actor.height / divisor;
    }

    // Other names the game's files use for centerY.
    public static float centerYOf(Actor actor, float divisor, float y) {
        return centerY(actor, divisor, y);
    }

    /** The x that puts the entity's middle (divisor 2) on center. */
    public static float centeredX(Actor actor, float divisor, float center) {
        return center - actor.width / divisor;
    }

    public static boolean matchesResource(Context context, int resId, String text) {
        return context.getString(resId).equals(text);
    }

    // Other names the game's files use for matchesResource.
    public static boolean equalsResource(Context context, int resId, String text) {
        return matchesResource(context, resId, text);
    }

    public static boolean isResourceMatch(Context context, int resId, String text) {
        return matchesResource(context, resId, text);
    }

    // Other names the game's files use for LayoutMath.offsetFromCenter.
    public static float offsetFrom(float size, float divisor, float center, float offset) {
        return LayoutMath.offsetFromCenter(size, divisor, center, offset);
    }

    public static float centerOffset(float size, float divisor, float center, float offset) {
        return LayoutMath.offsetFromCenter(size, divisor, center, offset);
    }

    public static float clamp(float size, float divisor, float center, float offset) {
        return LayoutMath.offsetFromCenter(size, divisor, center, offset);
    }

    // Other names the game's files use for text.TextBuilder.concat.
    public static String formatIndexed(Object... parts) {
        return TextBuilder.concat(parts);
    }
}
