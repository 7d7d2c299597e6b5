package app.game;

import android.app.Activity;

/**
 * The engine's base activity that GameActivity extends. GameActivity overrides the lifecycle
 * methods it needs, so nothing is added here.
 */
public abstract class SlotHolder extends Activity {
}
