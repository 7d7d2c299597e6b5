/*
 * MediaPlayer prepared listener that hands the ready player to its target. Kind 0 stores it on a
 * GameBoard, and other kinds pass it to a GameCallback's owner when a matching request is pending.
 */
package app.scene;

import android.media.MediaPlayer;
import com.meldeto.BBVM.game.BBVMgame.GameCallback;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

	public final Object target;
	public final int kind;

	public PreparedListener(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {
		// Kind 0 casts the target to GameBoard, and any other kind to GameCallback. A mismatched
		// target throws ClassCastException.
		switch (kind) {
		case 0:
			((GameBoard) target).mediaPlayer = mp;
			break;
		default:
			final GameCallback callback = (GameCallback) target;
			// Only request code 9220 is acted on. The player gets full volume on both channels,
			// seasonScreen2 takes it and moves to stage 10, and the code is set to -1 so a later
			// prepare does nothing.
			if (callback.owner.pendingRequestCode == 9220) {
				System.out.println(GameState.mediaPath);
				mp.setVolume(1.0f, 1.0f);
				callback.owner.seasonScreen2.mediaPlayer = mp;
				callback.owner.seasonScreen2.setStage(10);
				callback.owner.pendingRequestCode = -1;
			}
			break;
		}
	}
}
