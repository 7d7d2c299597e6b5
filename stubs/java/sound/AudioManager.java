package sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import media.Music;
import music.MusicManager;

/**
 * Stand-in for the game engine's sound, music and font factories: the asset base paths that
 * UiAssetManager sets ("mfx/", "font/") and the loading of sounds and of the menu music.
 */
public final class AudioManager {
    public static String soundPath = "";
    public static String musicPath = "";
    public static String fontPath = "";

    public static void setSoundPath(String path) {
        soundPath = path;
    }

    public static void setMusicPath(String path) {
        musicPath = path;
    }

    public static void setFontPath(String path) {
        fontPath = path;
    }

    /** Loads soundPath + name from the assets into the manager's pool. */
    public static Sound loadSound(SoundManager manager, Context context, String name) throws IOException {
        // The asset descriptors are left open, as the engine's factories leave them: closing one
        // fails under the Robolectric host (Java 17 keeps java.io closed to reflection).
        int soundId = manager.pool.load(context.getAssets().openFd(soundPath + name), 1);
        return new Sound(manager.pool, soundId);
    }

    /**
     * The menu's background music, which MenuScene loops. Callers give no file name: it is
     * musicPath + "menu.mp3", the only file of the sound folder named after the menu.
     */
    public static Music createMusic(MusicManager manager, Context context) throws IOException {
        MediaPlayer player = new MediaPlayer();
        AssetFileDescriptor file = context.getAssets().openFd(musicPath + "menu.mp3");
        player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        player.prepare();
        Music music = new Music(player);
        manager.musics.add(music);
        return music;
    }
}
