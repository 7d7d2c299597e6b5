package layout;

import android.content.Context;

import entity.Actor;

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

    /** The x that puts the entity's middle (divisor 2) on center. */
    public static float centeredX(Actor actor, float divisor, float center) {
        return center - actor.width / divisor;
    }

    public static boolean matchesResource(Context context, int resId, String text) {
        return context.getString(resId).equals(text);
    }
}
