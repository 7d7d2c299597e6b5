package app.scene;

import sprite.Scroller;
import text.Label2;
import animation.TileAnimation;

/**
 * onFinished posts DelayedHideTask only if the controller is not paused. A ready signal while paused
 * is dropped, not deferred.
 */
public final class DeferredPostAction implements TileAnimation.Listener {
    public final Board controller;
    public final TileAnimation store;
    public final Label2 transition;
    @Override
    public void onFinished(Scroller animation) {if (!this.controller.paused)this.controller.taskQueue.post(new DelayedHideTask(this.controller, this.store, this.transition));
    }

    // Board.spawnHitEffect plays its PERFECT effect once; only the end matters here.
    @Override
    public void onLoopFinished() {
    }

    @Override
    public void onFrameChanged(int tileIndex) {
    }

    @Override
    public void onStarted() {
    }

    public DeferredPostAction(Board owner, TileAnimation scene, Label2 text) {
        this.controller = owner;
        this.store = scene;
        this.transition = text;
    }
}
