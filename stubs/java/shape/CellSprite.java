package shape;

import entity.Actor;

/**
 * Stand-in for the game engine's Line: from (startX, startY) to (endX, endY), which are also
 * its position and its width and height as differences.
 */
public class CellSprite extends Actor {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public CellSprite(float startX, float startY, float endX, float endY) {
        super(startX, startY);
        setPoints(startX, startY, endX, endY);
    }

    public void setPoints(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        setPosition(startX, startY);
        setSize(endX - startX, endY - startY);
    }

    // Another name the game's files use for reading startX.
    public float getStartX() {
        return startX;
    }

    public float getLength() {
        return (float) Math.hypot(endX - startX, endY - startY);
    }
}
