package sound;

import android.media.SoundPool;

/**
 * Stand-in for the game engine's sound: a short effect loaded into the SoundManager's SoundPool
 * (made by AudioManager.loadSound), played at its own left/right volume.
 */
public final class Sound {
    public final SoundPool pool;
    public final int soundId;
    public float leftVolume = 1.0f;
    public float rightVolume = 1.0f;
    // The stream of the last play; 0 before the first.
    public int streamId;

    public Sound(SoundPool pool, int soundId) {
        this.pool = pool;
        this.soundId = soundId;
    }

    public void play() {
        streamId = pool.play(soundId, leftVolume, rightVolume, 1, 0, 1.0f);
    }

    /** Volume for later plays, and for the one that is playing. */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (streamId != 0) {
            pool.setVolume(streamId, left, right);
        }
    }
}
