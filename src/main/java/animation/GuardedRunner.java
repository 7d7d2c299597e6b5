package animation;

import java.util.concurrent.atomic.AtomicBoolean;

import entity.Actor;

public class GuardedRunner extends Actor {

	public static AtomicBoolean running = new AtomicBoolean(false);

	public GuardedRunner() {
	}

	public GuardedRunner(float x, float y) {
		super(0.0F, 0.0F);
	}

	public final void runGuarded() {
		boolean needsRun = running.compareAndSet(false, true);
		if (needsRun) {
			try {
				execute();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				running.set(false);
			}
		}
	}

	/**
	 * The work runGuarded does, one runner at a time. GameActivity runs it on the loading layer
	 * once every screen has put its pieces there, so it puts the layer's children in z-order.
	 */
	public void execute() {
		sortChildren();
	}

}
