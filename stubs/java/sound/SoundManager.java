package sound;

import android.media.SoundPool;

/**
 * Stand-in for the game engine's sound manager: owns the SoundPool that every Sound is loaded
 * into; release() frees the pool and with it all the sounds.
 */
public final class SoundManager {
    public final SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();

    public void release() {
        pool.release();
    }
}
