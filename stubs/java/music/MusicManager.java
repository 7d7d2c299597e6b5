package music;

import java.util.ArrayList;

import media.Music;

/**
 * Stand-in for the game engine's music manager: keeps the Music made through it
 * (sound.AudioManager.createMusic) and releases their players in release().
 */
public final class MusicManager {
    public final ArrayList<Music> musics = new ArrayList<>();

    public void release() {
        for (Music music : musics) {
            music.player.release();
        }
        musics.clear();
    }
}
