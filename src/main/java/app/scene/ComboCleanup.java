package app.scene;

import text.Label2;

/**
 * Posted when a COMBO label has risen and faded: hides and detaches it. kind names the verdict
 * that showed it (0 good, 1 great, 2 perfect, 3 a perfect from Board.spawnHitEffect).
 */
public final class ComboCleanup implements Runnable {
    public final Label2 combo;
    public final int kind;

    public ComboCleanup(Label2 combo, int kind) {
        this.combo = combo;
        this.kind = kind;
    }

    @Override
    public final void run() {
        combo.visible = false;
        combo.detachSelf();
    }
}
