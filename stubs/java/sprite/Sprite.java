package sprite;

import entity.Actor;
import region.TextureRegion;

/**
 * Stand-in for the game engine's Sprite: an entity showing a texture region, sized like the
 * region (which took its size from the image file). Nothing is drawn.
 */
public class Sprite extends Actor {
    public TextureRegion textureRegion;

    public Sprite(float x, float y, TextureRegion textureRegion) {
        super(x, y);
        this.textureRegion = textureRegion;
        setSize(textureRegion.width, textureRegion.height);
        centerOrigin();
    }

    @Override
    public String describe() {
        return super.describe() + " texture=" + textureRegion.path;
    }
}
