package sprite;

import region.AnimatedRegion;
import region.TextureRegion;

/**
 * Stand-in for the game engine's tiled and animated sprite: it shows one tile of a region cut
 * into cols x rows tiles and is one tile in size. setFrameDuration plays the tiles in order, one
 * every given milliseconds, once or looping; frames advance only on engine updates.
 */
public class Scroller extends Sprite {

    /** Told when something the sprite waited for is ready. */
    public interface ScrollerListener {
        default void onReady() {
        }
    }

    public boolean running;
    private int tileIndex;
    private long frameNanos;
    private long elapsedNanos;
    private boolean loop;

    public Scroller(float x, float y, TextureRegion textureRegion) {
        super(x, y, textureRegion);
        AnimatedRegion tiles = (AnimatedRegion) textureRegion;
        setSize(tiles.getTileWidth(), tiles.getTileHeight());
        centerOrigin();
    }

    public int getTileIndex() {
        return tileIndex;
    }

    public void setTileIndex(int tileIndex) {
        this.tileIndex = tileIndex;
    }

    /** Plays every tile from the first, each for frameMillis; with loop it starts over forever. */
    public void setFrameDuration(long frameMillis, boolean loop) {
        this.frameNanos = frameMillis * 1000000L;
        this.loop = loop;
        this.elapsedNanos = 0L;
        this.tileIndex = 0;
        this.running = frameMillis > 0L;
    }

    public void stopAnimation() {
        running = false;
    }

    @Override
    public void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (running) {
            int tileCount = ((AnimatedRegion) textureRegion).tileCount;
            elapsedNanos += (long) (secondsElapsed * 1.0E9f);
            long frame = elapsedNanos / frameNanos;
            if (!loop && frame >= tileCount) {
                tileIndex = tileCount - 1;
                running = false;
            } else {
                tileIndex = (int) (frame % tileCount);
            }
        }
    }

    @Override
    public String describe() {
        return super.describe() + " tile=" + tileIndex;
    }
}
