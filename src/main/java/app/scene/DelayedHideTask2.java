/*
 * Deactivates a Label2 and then calls detachSelf on it when run as a Runnable.
 */
package app.scene;

import text.Label2;

public final class DelayedHideTask2 implements Runnable {
    public final int kind;
    public final Label2 target;

    public DelayedHideTask2(Label2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Label2 label2;
        // Each branch picks target, so kind values 0, 1 and any other value all affect the same
        // label.
        switch (kind) {
            case 0: {
                label2 = target;
                break;
            }
            case 1: {
                label2 = target;
                break;
            }
            default: {
                label2 = target;
            }
        }
        label2.active = false;
        label2.detachSelf();
    }
}
