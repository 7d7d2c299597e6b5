package layout;

/**
 * Stand-in for the game engine's centring arithmetic: where something of the given size starts
 * when its middle (divisor 2) is offset to the left of center.
 */
public final class LayoutMath {

    private LayoutMath() {
    }

    public static float offsetFromCenter(float size, float divisor, float center, float offset) {
        return center - size / divisor - offset;
    }
}
