package timing;

/**
 * Stand-in for the game engine's speed setting of a scene (World.speedControl): a multiplier of
 * the time the scene is given, 1.0 being normal speed, the only value callers set.
 */
public final class SpeedControl {
    public final float speed;

    public SpeedControl(float speed) {
        this.speed = speed;
    }
}
