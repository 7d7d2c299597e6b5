package app.scene;

import animation.TileAnimation;
import text.Label2;

/**
 * Posted by Board.judgeNote when a verdict's effect animation ends: hides and detaches the effect
 * and its text. kind names the verdict that posted it (0 a missed drag node, 1 miss, 2 good, 3
 * great, 4 perfect); each is cleared the same way.
 */
public final class JudgementCleanup implements Runnable {
    public final TileAnimation effect;
    public final Label2 text;
    public final int kind;

    public JudgementCleanup(TileAnimation effect, Label2 text, int kind) {
        this.effect = effect;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        effect.visible = false;
        effect.detachSelf();
        text.visible = false;
        text.detachSelf();
    }
}
