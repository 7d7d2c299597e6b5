package sprite;

import actions.Action;
import entity.Actor;
import region.TextureRegion;
import update.UpdateHandler;

/**
 * Stand-in for the game engine's Sprite: an entity showing a texture region, sized like the
 * region (which took its size from the image file). Nothing is drawn.
 */
public class Sprite extends Actor {
    public TextureRegion textureRegion;
    // Whether the engine may skip drawing the sprite while it is off screen; nothing is drawn
    // here, so the flag changes nothing.
    public boolean cullingEnabled;

    public Sprite(float x, float y, TextureRegion textureRegion) {
        super(x, y);
        this.textureRegion = textureRegion;
        setSize(textureRegion.width, textureRegion.height);
        centerOrigin();
    }

    // Called halfway through a button's flip, with true in one file and false in its twin: not the
    // visibility.
    public void setCullingEnabled(boolean cullingEnabled) {
        this.cullingEnabled = cullingEnabled;
    }

    // Another name the game's files use for reading userData on a sprite.
    public Object getTag() {
        return userData;
    }

    @Override
    public String describe() {
        return super.describe() + " texture=" + textureRegion.path;
    }
}
