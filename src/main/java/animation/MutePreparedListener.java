/*
 * Shared listener that sets both MediaPlayer channel volumes to 0 and starts playback once
 * preparation finishes.
 */
package animation;

import android.media.MediaPlayer;

public final class MutePreparedListener implements MediaPlayer.OnPreparedListener {
    public static final MutePreparedListener instance = new MutePreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setVolume(0, 0);
        mp.start();
    }
}
