package util;

import android.content.Context;

import java.util.List;

import entity.Actor;
import text.Label;

/**
 * Stand-in for the game engine's small static entity helpers the game calls: picking an entity
 * from a list by a computed index, centre and placement arithmetic, and setting a text from a
 * string resource.
 */
public final class EntityUtils {

    private EntityUtils() {
    }

    /** The element at base + index * stride, e.g. slider 3 + 2i of row i. */
    public static Actor elementAt(int index, int stride, int base, List<? extends Actor> list) {
        return list.get(base + index * stride);
    }

    /** The element of the group that (index + offset) falls in, groups being groupSize long. */
    public static Actor elementAtGroup(int index, int offset, int groupSize, List<? extends Actor> list) {
        return list.get((index + offset) / groupSize);
    }

    /** x plus the entity's width divided by divisor: its middle for divisor 2 when x is its left. */
    public static float centerX(Actor actor, float divisor, float x) {
        return x + actor.width / divisor;
    }

    /** Puts the entity at x, with its height divided by divisor above centerY. */
    public static void setPositionCentered(float height, float divisor, float centerY, Actor actor, float x) {
        actor.setPosition(x, centerY - height / divisor);
    }

    public static void setTextFromResource(Context context, int resId, Label label) {
        label.setText(context.getString(resId));
    }

    /** The game calls this once before it fills its orientation table; nothing to prepare here. */
    public static void initOrientations() {
    }
}
