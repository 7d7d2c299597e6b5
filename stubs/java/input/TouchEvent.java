package input;

/**
 * Stand-in for the game engine's scene touch event: what happened (action) and where, in the
 * 1280x720 scene's coordinates. The game's touch methods switch on action with 0, 1 and 2.
 */
public final class TouchEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;

    public final int action;
    public final float x;
    public final float y;
    public final int pointerId;

    public TouchEvent(int action, float x, float y, int pointerId) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.pointerId = pointerId;
    }
}
