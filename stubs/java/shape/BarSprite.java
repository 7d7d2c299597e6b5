package shape;

import entity.Actor;

/**
 * Stand-in for the game engine's Rectangle: a plain coloured box of the given size.
 */
public class BarSprite extends Actor {

    public BarSprite(float x, float y, float width, float height) {
        super(x, y);
        setSize(width, height);
        centerOrigin();
    }

    // Other names the game's files use for setScaleY on a rectangle.
    public void setLevel(float scaleY) {
        setScaleY(scaleY);
    }

    // Other names the game's files use for setColor(r, g, b, a) on a rectangle.
    public void setBounds(float red, float green, float blue, float alpha) {
        setColor(red, green, blue, alpha);
    }

    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        setColor(red, green, blue, alpha);
    }
}
