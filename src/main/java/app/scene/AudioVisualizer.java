/*
 * Animates 55 pairs of mirrored bars from FFT captures of a VideoView's audio session. The
 * constructor attaches a Visualizer to that session, builds the bars and adds each one to the
 * host. Each FFT callback does one of two things: while a permission is denied it requests
 * RECORD_AUDIO, and otherwise it turns the bins into magnitudes, updates the peak levels and
 * rescales both bars of every pair. release disables capture and posts a TaskRunner to the
 * animator; clearBars disables capture and collapses every bar.
 */
package app.scene;

import android.Manifest;
import android.media.audiofx.Visualizer;
import android.widget.VideoView;

import com.meldeto.BBVM.game.BBVMgame;

import java.util.ArrayList;

import engine.Animator;
import shape.BarSprite;
import animation.TaskRunner;
import animation.GuardedRunner;

public final class AudioVisualizer implements Visualizer.OnDataCaptureListener {
	public Visualizer visualizer;
	public final MarkerInterface activity;
	/**
	 * Holds a peak level per bar between callbacks, so a bar falls back gradually instead of
	 * jumping with the raw spectrum.
	 */
	public final byte[] levels = new byte[55];
	public final ArrayList<BarSprite> topBars = new ArrayList<>();

	public final ArrayList<BarSprite> bottomBars = new ArrayList<>();
	public GuardedRunner host;

	@Override
	public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
		BBVMgame activity= (BBVMgame) this.activity;
		if (activity.loader.anyPermissionDenied(activity.permissions)) {
			String[] permission={Manifest.permission.RECORD_AUDIO};
			activity.requestPermissions(permission);

		} else {
			// Makes one slot per complex bin plus slot 0, so a 1024-byte capture gives 513
			// entries.
			byte[] model = new byte[fft.length / 2 + 1];
			if (visualizer != null) {
				// In the Android FFT layout fft[0] is the DC term and fft[1] is the real Nyquist
				// term, so the loop below starts at pair index 2.
				model[0] = (byte) Math.abs(fft[1]);
				int j = 1;
				for (int i = 2; i < fft.length; i += 2) {
					// magnitude of each complex FFT bin, held at the byte's 127 (up to 181 would wrap)
					model[j] = (byte) Math.min(Math.hypot(fft[i], fft[i + 1]), 127);
					j++;
			}
			} else {
				for (int i = 0; i < 55; i++) {
					model[i] = 0;
				}
			}
			for (int i = 0; i < 55; i++) {
				// Bars read the bins in reverse: bar 0 reads model[55] and bar 54 reads model[1].
				// A magnitude of 100 gives level 25.
				byte value = (byte) (Math.abs(model[55 - i]) / 4);
				// Peak hold: a louder value lifts the level at once; otherwise the level drops by
				// one per callback until it reaches 0.
				if (value > this.levels[i]) {
					this.levels[i] = value;
				} else if (this.levels[i] > 0) {
					this.levels[i]--;
				}
				// Level 20 is full height, so level 25 scales the 200-pixel bar to 1.25.
				float a = this.levels[i] / 20.0F;
				if (this.visualizer != null) {
										this.topBars.get(i).setScaleY(a);
										this.bottomBars.get(i).setScaleY(a);
				}
			}
		}
	}

	@Override
	public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
	}

	public final void release() {
		if (this.visualizer != null) {
			this.visualizer.setEnabled(false);
			this.animator.post(new TaskRunner(this, 14));
		}
	}

	public final void clearBars() {
		this.visualizer.setEnabled(false);
		for (int i = 0; i < this.topBars.size(); i++) {
			this.topBars.get(i).setScaleY(0.0F);
			this.bottomBars.get(i).setScaleY(0.0F);
		}
	}

	public AudioVisualizer(Animator animator, GuardedRunner scene, VideoView videoView, MarkerInterface activity) {
		this.animator = animator;
		this.host = scene;
		this.visualizer = new Visualizer(videoView.getAudioSessionId());
		this.activity = activity;
		this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

		this.visualizer.setDataCaptureListener((Visualizer.OnDataCaptureListener) this,
				Visualizer.getMaxCaptureRate() / 2, false, true);

		// Bars fill inward from both ends. Even i moves to rightX (1224, 1202, …) and odd i keeps
		// leftX (36, 58, …), with each side stepping 22 pixels.
		float rightX = 1224.0F;
		float leftX = 36.0F;
		for (int i = 0; i < 55; i++) {
			BarSprite barTop = new BarSprite(leftX, 157.0F, 20.0F, 200.0F);
			barTop.setColor(1.0F, 1.0F, 1.0F, 0.75F);
			// A top bar scales about its bottom edge (157 + 200 = 357) and grows upward. A bottom
			// bar starts at 363, leaving a 6-pixel gap, and scales about its top edge to grow
			// downward.
			barTop.setScaleCenter(barTop.width / 2.0F, barTop.height);
			barTop.setScaleY(0.0F);
			this.topBars.add(barTop);
			this.host.add(barTop);
			BarSprite barBot = new BarSprite(leftX, 363.0F, 20.0F, 200.0F);
			barBot.setColor(0.8F, 0.8F, 0.8F, 0.25F);
			barBot.setScaleCenter(barBot.width / 2.0F, 0.0F);
			barBot.setScaleY(0.0F);
			this.bottomBars.add(barBot);
			this.host.add(barBot);
			if (i % 2 == 1) {
				leftX += 22.0F;
			} else {
				barTop.setPosition(rightX, barTop.y);
				barBot.setPosition(rightX, barBot.y);
				rightX -= 22.0F;
			}
		}
	}

	public Animator animator;
}
