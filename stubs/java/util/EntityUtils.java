package util;

import android.content.Context;

import java.util.List;

import entity.Actor;
import text.Label;
import text.TextBuilder;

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

    // Other names the game's files use for centerX.
    public static float centerXOf(Actor actor, float divisor, float x) {
        return centerX(actor, divisor, x);
    }

    /** Puts the entity at x, with its height divided by divisor above centerY. */
    public static void setPositionCentered(float height, float divisor, float centerY, Actor actor, float x) {
        actor.setPosition(x, centerY - height / divisor);
    }

    // Other names the game's files use for setPositionCentered.
    public static void alignTo(float height, float divisor, float centerY, Actor actor, float x) {
        setPositionCentered(height, divisor, centerY, actor, x);
    }

    public static void placeAt(float height, float divisor, float centerY, Actor actor, float x) {
        setPositionCentered(height, divisor, centerY, actor, x);
    }

    public static void placeCentered(float height, float divisor, float centerY, Actor actor, float x) {
        setPositionCentered(height, divisor, centerY, actor, x);
    }

    public static void positionCentered(float height, float divisor, float centerY, Actor actor, float x) {
        setPositionCentered(height, divisor, centerY, actor, x);
    }

    public static void setTextFromResource(Context context, int resId, Label label) {
        label.setText(context.getString(resId));
    }

    // Other names the game's files use for setTextFromResource.
    public static void setText(Context context, int resId, Label label) {
        setTextFromResource(context, resId, label);
    }

    public static void setTextRes(Context context, int resId, Label label) {
        setTextFromResource(context, resId, label);
    }

    public static void setTextResource(Context context, int resId, Label label) {
        setTextFromResource(context, resId, label);
    }

    public static void setLabelText(Context context, int resId, Label label) {
        setTextFromResource(context, resId, label);
    }

    public static void showMessage(Context context, int resId, Label label) {
        setTextFromResource(context, resId, label);
    }

    public static void applyText(Context context, int resId, Label label) {
        setTextFromResource(context, resId, label);
    }

    // Other names the game's files use for text.TextBuilder.concat.
    public static String join(Object... parts) {
        return TextBuilder.concat(parts);
    }

    public static String withSuffix(Object... parts) {
        return TextBuilder.concat(parts);
    }

    public static String buildFileName(Object... parts) {
        return TextBuilder.concat(parts);
    }

    public static String appendAndBuild(Object... parts) {
        return TextBuilder.concat(parts);
    }

    public static String appendEnd(Object... parts) {
        return TextBuilder.concat(parts);
    }

    public static String joinPath(Object... parts) {
        return TextBuilder.concat(parts);
    }

    public static String padLeft(Object... parts) {
        return TextBuilder.concat(parts);
    }

    /** The game calls this once before it fills its orientation table; nothing to prepare here. */
    public static void initOrientations() {
    }
}
