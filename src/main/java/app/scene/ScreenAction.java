package app.scene;

import timing.Ticker;

/**
 * A next step whose code is not in the game's files: IntroScreen's (kind 8), scheduled 3 seconds
 * after it entered, and RetryCallback's (kind 4, its CallbackTask), 3 seconds after a success.
 * What they did is not known, so it does nothing.
 */
public final class ScreenAction implements Ticker {
    public final Object target;
    public final int kind;

    public ScreenAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onTick() {
    }
}
