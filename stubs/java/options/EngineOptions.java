package options;

import display.DisplayOptions;
import layout.LayoutInfo;

/**
 * Stand-in for the game engine's options: screen, camera, and whether the engine makes its music
 * and sound managers.
 */
public final class EngineOptions {
    public final DisplayOptions displayOptions;
    public final LayoutInfo layoutInfo;
    public boolean musicEnabled;
    public boolean soundEnabled;

    public EngineOptions(DisplayOptions displayOptions, LayoutInfo layoutInfo) {
        this.displayOptions = displayOptions;
        this.layoutInfo = layoutInfo;
    }
}
