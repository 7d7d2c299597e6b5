package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import callback.Callback;

import sprite.Sprite;

/**
 * Clears every sprite stored for one slot of the board and starts the slot again with the given kind.
 */
public final class SlotResetTask implements Runnable {
    /**
     * Board that owns the slot.
     */
    public final Board owner;

    /**
     * Key of the slot in the board's maps.
     */
    public final int layer;

    /**
     * Kind of slot to start again (0 to 3).
     */
    public final int kind;

    /**
     * Passed to every start call.
     */
    public final int index;

    public final float posX;

    public final float posY;

    /**
     * For kind 1 its moves go to startDrag, and its cell and moves go to onDragStarted.
     */
    public final Callback effect;

    /**
     * Opacity applied to the slot after it is started again.
     */
    public final float alpha;

    /**
     * Only used when kind is 2.
     */
    public final int variant;

    public SlotResetTask(final Board rhythmBoard, final int n, final int n2, final int n3, final float n4, final float n5, final Callback callback, final float n6, final int n7) {
        this.owner = rhythmBoard;
        this.layer = n;
        this.kind = n2;
        this.index = n3;
        this.posX = n4;
        this.posY = n5;
        this.effect = callback;
        this.alpha = n6;
        this.variant = n7;
    }
    
    /**
     * Removes the slot's sprites, starts the slot again and applies the opacity.
     */
    @Override
    public final void run() {
        final Board owner = this.owner;
        final int n = this.layer;
        final int n2 = this.kind;
        final int n3 = this.index;
        final float n4 = this.posX;
        final float n5 = this.posY;
        final Callback callback = this.effect;
        final float n6 = this.alpha;
        final int n7 = this.variant;
        // release gets the mainNotes entry before the null check below.
        owner.actorPool.unregisterTouchArea(owner.mainNotes.get(n));
        // Every map is emptied for key n before a start call. A start call that filled these maps
        // first would have its new entries cleared.
        if (owner.mainNotes.get(n) != null) {
            owner.mainNotes.get(n).visible = false;
            owner.mainNotes.get(n).clearActions();
            owner.mainNotes.get(n).detachSelf();
            // The key stays in the map with a null value rather than being removed.
            owner.mainNotes.put(n, null);
        }
        if (owner.rings.get(n) != null) {
            owner.rings.get(n).visible = false;
            owner.rings.get(n).clearActions();
            owner.rings.get(n).detachSelf();
            owner.rings.put(n, null);
        }
        if (owner.glows.get(n) != null) {
            owner.glows.get(n).visible = false;
            owner.glows.get(n).clearActions();
            owner.glows.get(n).detachSelf();
            owner.glows.put(n, null);
        }
        if (owner.heads.get(n) != null) {
            owner.heads.get(n).visible = false;
            owner.heads.get(n).clearActions();
            owner.heads.get(n).detachSelf();
            owner.heads.put(n, null);
        }
        if (owner.halos.get(n) != null) {
            owner.halos.get(n).visible = false;
            // Halos alone also get stopAnimation before clearActions and detachSelf.
            owner.halos.get(n).stopAnimation();
            owner.halos.get(n).clearActions();
            owner.halos.get(n).detachSelf();
            owner.halos.put(n, null);
        }
        // sideNotes, holdNotes and counters get detachSelf without clearActions.
        if (owner.sideNotes.get(n) != null) {
            owner.sideNotes.get(n).visible = false;
            owner.sideNotes.get(n).detachSelf();
            owner.sideNotes.put(n, null);
        }
        if (owner.holdNotes.get(n) != null) {
            owner.holdNotes.get(n).visible = false;
            owner.holdNotes.get(n).detachSelf();
            owner.holdNotes.put(n, null);
        }
        if (owner.counters.get(n) != null) {
            owner.counters.get(n).visible = false;
            owner.counters.get(n).detachSelf();
            owner.counters.put(n, null);
        }
        if (owner.chains.get(n) != null) {
            for (final Sprite sprite : owner.chains.get(n)) {
                sprite.visible = false;
                // Chain sprites have userData cleared, ghost chain sprites do not.
                sprite.userData = null;
                sprite.clearActions();
                sprite.detachSelf();
            }
            // The list is emptied before its map entry is dropped.
            owner.chains.get(n).clear();
            owner.chains.put(n, null);
        }
        if (owner.ghostChains.get(n) != null) {
            for (final Sprite sprite2 : owner.ghostChains.get(n)) {
                sprite2.visible = false;
                sprite2.clearActions();
                sprite2.detachSelf();
            }
            owner.ghostChains.get(n).clear();
            owner.ghostChains.put(n, null);
        }
        // Cleared whether or not anything was stored.
        owner.noteIndex.put(n, null);
        owner.noteLabels.put(n, null);
        // A kind outside 0 to 3 starts nothing, but setOpacity still runs.
        if (n2 == 0) {
            owner.startTap(n, n3, n4, n5, 0);
        }
        else if (n2 == 1) {
            owner.startDrag(n, n3, n4, n5, callback.moves, 0, 0.0f);
            // onDragStarted fires only when alpha is exactly 1.0f.
            if (n6 == 1.0f) {
                ((BBVMgame)owner.host).seasonScreen2.onDragStarted(callback.cell, callback.moves);
            }
        }
        else if (n2 == 2) {
            owner.startHit(n, n3, n4, n5, n7, 0, 0.0f);
        }
        else if (n2 == 3) {
            owner.startPress(n, n3, n4, n5, 0, 0.0f);
        }
        // Applied after the start call, so it acts on the slot just started.
        owner.setBrightness(n, n6);
    }
}
