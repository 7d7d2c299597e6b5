package app.fragment;

import core.ComponentBase;

/**
 * Stand-in for the support library's fragment manager that a FragmentHost owns. ActionRecorder
 * asks whether it runs and stops it; the game hosts no fragments, so it never runs.
 */
public class FragmentRegistry extends ComponentBase {
    public boolean isRunning() {
        return false;
    }

    public void stop() {
    }
}
