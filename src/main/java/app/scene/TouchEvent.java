/*
 * Holds one input cell's pointer, duration, hit count and pressure, and labels it with a type
 * string. The four-argument constructor picks the type by precedence: positive pressure gives
 * press, then a positive hit count gives hit, then a positive duration gives drag, then a
 * pointerId of 0 or more gives tap. Otherwise the type stays the literal text null.
 */
package app.scene;

public final class TouchEvent {
    public int pointerId;
    public long duration;
    public double pressure;
    public int hitCount;
    public String type = "null";

    /**
     * Default cell: pointerId -1, all other values zero, and type keeps its initial text.
     */
    public TouchEvent() {
        this.pointerId = -1;
        this.duration = 0L;
        this.pressure = 0.0d;
        this.hitCount = 0;
    }

    public TouchEvent(int pointerId, long duration, int hitCount, double pressure) {
        this.type = "null";
        this.pointerId = pointerId;
        this.duration = duration;
        this.hitCount = hitCount;
        this.pressure = pressure;
        // Example: (2, 500, 3, 0.4) gives press, because pressure is checked first even though
        // hitCount and duration are also set.
        if (pressure > 0.0d) {
            this.type = "press";
            return;
        }
        if (hitCount > 0) {
            this.type = "hit";
        } else if (duration > 0) {
            this.type = "drag";
        } else if (pointerId > -1) {
            this.type = "tap";
        }
    }

    public final long getDuration() {
        return this.duration;
    }

    public final int getPointerId() {
        return this.pointerId;
    }

    public final int getHitCount() {
        return this.hitCount;
    }

    public final double getPressure() {
        return this.pressure;
    }
}
