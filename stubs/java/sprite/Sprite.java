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

    public void setCullingEnabled(boolean cullingEnabled) {
        this.cullingEnabled = cullingEnabled;
    }

    // Other names the game's files use for setCullingEnabled (called halfway through a button's
    // flip, with true in one file and false in its twin: not the visibility).
    public void setActive(boolean cullingEnabled) {
        setCullingEnabled(cullingEnabled);
    }

    public void setEnabled(boolean cullingEnabled) {
        setCullingEnabled(cullingEnabled);
    }

    public void setTouchable(boolean cullingEnabled) {
        setCullingEnabled(cullingEnabled);
    }

    // Other names the game's files use for addAction on a sprite.
    public void registerModifier(Action action) {
        addAction(action);
    }

    public void addTween(Action action) {
        addAction(action);
    }

    public void play(Action action) {
        addAction(action);
    }

    // Other names the game's files use for registerUpdateHandler on a sprite.
    public void addTask(UpdateHandler handler) {
        registerUpdateHandler(handler);
    }

    // Other names the game's files use for setColor(r, g, b) on a sprite.
    public void setRgb(float red, float green, float blue) {
        setColor(red, green, blue);
    }

    // Other names the game's files use for setIgnoreUpdate on a sprite.
    public void setHidden(boolean ignoreUpdate) {
        setIgnoreUpdate(ignoreUpdate);
    }

    public void setPaused(boolean ignoreUpdate) {
        setIgnoreUpdate(ignoreUpdate);
    }

    // Other names the game's files use for setUserData and reading userData on a sprite.
    public void setTag(Object userData) {
        setUserData(userData);
    }

    public void setNumber(int userData) {
        setUserData(userData);
    }

    public void setText(String userData) {
        setUserData(userData);
    }

    public Object getTag() {
        return userData;
    }

    @Override
    public String describe() {
        return super.describe() + " texture=" + textureRegion.path;
    }
}
