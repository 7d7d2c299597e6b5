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
}
