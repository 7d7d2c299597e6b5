package engine;

import android.view.MotionEvent;

import java.util.ArrayList;

import buffer.BufferObjectManager;
import font.FontManager;
import input.MultiTouchListener;
import music.MusicManager;
import options.EngineOptions;
import sound.SoundManager;
import texture.TextureManager;
import touch.MultiTouchException;
import update.UpdateHandler;
import world.World;

/**
 * Stand-in for the game engine's Engine. No thread drives it and nothing is drawn: each call of
 * onUpdate is one frame (the start harness calls onUpdate(1/60f) for each frame it lets pass),
 * which runs the runnables posted since the last frame, then the engine's update handlers, then
 * the scene. Frames and touches only count while the engine is running (between the game's
 * resume and pause). Touches come from the RenderSurfaceView, already scaled to the 1280x720
 * scene, and go through the touch listener to the scene.
 */
public final class Animator {
    public final EngineOptions options;
    public final TextureManager textureManager = new TextureManager();
    // Other names the game's files use for textureManager: the same manager.
    public final TextureManager atlases = textureManager;
    public final TextureManager resourceManager = textureManager;
    public final FontManager fontManager = new FontManager();
    public final BufferObjectManager bufferManager = new BufferObjectManager();
    public final MusicManager musicManager;
    public World scene;
    public boolean running;
    public long startTime;
    // The engine's update thread; it is never started, frames come from onUpdate.
    public final Thread thread = new Thread("update");
    public MultiTouchListener touchListener = new MultiTouchListener();
    private final SoundManager soundManager;
    private final ArrayList<Runnable> posted = new ArrayList<>();
    private final ArrayList<UpdateHandler> updateHandlers = new ArrayList<>();

    public Animator(EngineOptions options) {
        this.options = options;
        this.musicManager = options.musicEnabled ? new MusicManager() : null;
        this.soundManager = options.soundEnabled ? new SoundManager() : null;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void setTouchListener(MultiTouchListener touchListener) throws MultiTouchException {
        this.touchListener = touchListener;
    }

    /** Runs the runnable on the next frame; game threads post too, hence the lock. */
    public void post(Runnable runnable) {
        synchronized (posted) {
            posted.add(runnable);
        }
    }

    public void registerUpdateHandler(UpdateHandler handler) {
        updateHandlers.add(handler);
    }

    public void unregisterUpdateHandler(UpdateHandler handler) {
        updateHandlers.remove(handler);
    }

    /** One frame of secondsElapsed game time. */
    public void onUpdate(float secondsElapsed) {
        if (!running) {
            return;
        }
        ArrayList<Runnable> runnables;
        synchronized (posted) {
            runnables = new ArrayList<>(posted);
            posted.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        for (UpdateHandler handler : new ArrayList<>(updateHandlers)) {
            handler.onUpdate(secondsElapsed);
        }
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
    }

    /** A touch on the view; scaleX and scaleY turn view pixels into scene units. */
    public void onTouch(MotionEvent event, float scaleX, float scaleY) {
        if (running && scene != null) {
            touchListener.onTouch(event, scaleX, scaleY, scene);
        }
    }
}
