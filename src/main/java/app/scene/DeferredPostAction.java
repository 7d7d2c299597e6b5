package app.scene;

import sprite.Scroller;
import text.Label2;
import animation.TileAnimation;

/**
 * onReady posts DelayedHideTask only if the controller is not paused. A ready signal while paused
 * is dropped, not deferred.
 */
public final class DeferredPostAction implements Scroller.ScrollerListener {
    public final RhythmBoard controller;
    public final TileAnimation store;
    public final Label2 transition;
    @Override
    public void onReady() {if (!this.controller.paused)this.controller.taskQueue.post(new DelayedHideTask(this.controller, this.store, this.transition));
    }

    public DeferredPostAction(RhythmBoard owner, TileAnimation scene, Label2 text) {
        this.controller = owner;
        this.store = scene;
        this.transition = text;
    }
}
