package media;

import android.media.MediaPlayer;

/**
 * Stand-in for the game engine's music: a prepared MediaPlayer that callers start, pause, loop
 * and seek through the public player.
 */
public final class Music {
    public final MediaPlayer player;

    public Music(MediaPlayer player) {
        this.player = player;
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }
}
