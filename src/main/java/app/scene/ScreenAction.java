package app.scene;

import timing.Ticker;

/**
 * IntroScreen's next step (kind 8), scheduled 3 seconds after it entered. The screen it led to is
 * not in the game's files, so what it did is not known and it does nothing.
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
