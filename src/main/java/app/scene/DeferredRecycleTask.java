/*
 * Runnable that tears down one indexed slot of a board's per-note actor maps, with mode choosing
 * which teardown runs. Mode 0 hides and detaches the note, ring, glow, head, halo, side note, hold
 * note, counter, root and chain actors at the index. Mode 1 hides, stops and detaches the board's
 * finisher, and any other mode reaches the board through a Board.HitOwner and only detaches the
 * finisher. Cleared entries are overwritten with null rather than removed, so the keys stay and a
 * repeat run skips the emptied blocks.
 */
package app.scene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import animation.TileAnimation;
import sprite.Sprite;
import entity.Actor;
import text.Label;

public final class DeferredRecycleTask implements Runnable {
    /**
     * 0 selects the full note teardown and 1 the finisher teardown on a Board. Every other value
     * selects the lighter finisher removal through a HitOwner.
     */
    public final int mode;
    /**
     * Cast in run according to mode: to a Board for 0 and 1, and to a Board.HitOwner otherwise. A
     * mismatch throws ClassCastException.
     */
    public final Object target;
    /**
     * Key into the board's maps; the same index addresses every collection of one slot.
     */
    public final int index;

    @Override
    public final void run() {
        int _index;
        switch (this.mode) {
            case 0: {
                _index = this.index;
                Board _this = (Board)this.target;
                // This call runs before any null check, so it receives the mainNotes entry even
                // when that entry is already null.
                _this.actorPool.unregisterTouchArea(_this.mainNotes.get(_index));
                // The first five blocks share one pattern: hide, reset, detach, then store null.
                // Storing null keeps the key present while making a second run skip the block.
                if (_this.mainNotes.get(_index) != null) {
                    Sprite sprite = _this.mainNotes.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.visible = false;
                    sprite = _this.mainNotes.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.reset();
                    sprite = _this.mainNotes.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.remove();
                    _this.mainNotes.put(_index, null);
                }

                if (_this.rings.get(_index) != null) {
                    Sprite sprite = _this.rings.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.visible = false;
                    sprite = _this.rings.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.reset();
                    sprite = _this.rings.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.remove();
                    _this.rings.put(_index, null);
                }

                if (_this.glows.get(_index) != null) {
                    TileAnimation glow = _this.glows.get(_index);
                    Objects.requireNonNull(glow);
                    glow.visible = false;
                    glow = _this.glows.get(_index);
                    Objects.requireNonNull(glow);
                    glow.reset();
                    glow = _this.glows.get(_index);
                    Objects.requireNonNull(glow);
                    glow.remove();
                    _this.glows.put(_index, null);
                }

                if (_this.heads.get(_index) != null) {
                    Sprite sprite = _this.heads.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.visible = false;
                    sprite = _this.heads.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.reset();
                    sprite = _this.heads.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.remove();
                    _this.heads.put(_index, null);
                }

                if (_this.halos.get(_index) != null) {
                    TileAnimation halo = _this.halos.get(_index);
                    Objects.requireNonNull(halo);
                    halo.visible = false;
                    halo = _this.halos.get(_index);
                    Objects.requireNonNull(halo);
                    halo.reset();
                    halo = _this.halos.get(_index);
                    Objects.requireNonNull(halo);
                    halo.remove();
                    _this.halos.put(_index, null);
                }

                // Side notes, hold notes and counters are hidden and detached without a reset.
                if (_this.sideNotes.get(_index) != null) {
                    Sprite sprite = _this.sideNotes.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.visible = false;
                    sprite = _this.sideNotes.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.remove();
                    _this.sideNotes.put(_index, null);
                }

                if (_this.holdNotes.get(_index) != null) {
                    Sprite sprite = _this.holdNotes.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.visible = false;
                    sprite = _this.holdNotes.get(_index);
                    Objects.requireNonNull(sprite);
                    sprite.remove();
                    _this.holdNotes.put(_index, null);
                }

                if (_this.counters.get(_index) != null) {
                    Label counter = _this.counters.get(_index);
                    Objects.requireNonNull(counter);
                    counter.visible = false;
                    counter = (Label)_this.counters.get(_index);
                    Objects.requireNonNull(counter);
                    counter.remove();
                    _this.counters.put(_index, null);
                }

                // Roots get sortChildren in place of reset before they are detached.
                if (_this.roots.get(_index) != null) {
                    Actor root = _this.roots.get(_index);
                    Objects.requireNonNull(root);
                    root.visible = false;
                    root = _this.roots.get(_index);
                    Objects.requireNonNull(root);
                    root.sortChildren();
                    root = _this.roots.get(_index);
                    Objects.requireNonNull(root);
                    root.remove();
                    _this.roots.put(_index, null);
                }

                // Each sprite in the list is hidden, reset and detached. The list itself is then
                // emptied before its entry is nulled, so any other holder of the same list object
                // also sees it empty.
                if (_this.chains.get(_index) != null) {
                    ArrayList<Sprite> chains = _this.chains.get(_index);
                    Objects.requireNonNull(chains);
                    Iterator<Sprite> iterator = chains.iterator();
                    while (iterator.hasNext()) {
                        Sprite chain = iterator.next();
                        chain.visible = false;
                        chain.reset();
                        chain.remove();
                    }
                    ArrayList<Sprite> chain2 = _this.chains.get(_index);
                    Objects.requireNonNull(chain2);
                    chain2.clear();
                    _this.chains.put(_index, null);
                }

                // Ghost chain sprites are hidden and detached but not reset, unlike the chains
                // above.
                if (_this.ghostChains.get(_index) != null) {
                    ArrayList<Sprite> ghostChains = _this.ghostChains.get(_index);
                    Objects.requireNonNull(ghostChains);
                    Iterator<Sprite> iterator = ghostChains.iterator();
                    while (iterator.hasNext()) {
                        Sprite ghostChain = iterator.next();
                        ghostChain.visible = false;
                        ghostChain.remove();
                    }
                    ArrayList<Sprite> ghostChain2 = _this.ghostChains.get(_index);
                    Objects.requireNonNull(ghostChain2);
                    ghostChain2.clear();
                    _this.ghostChains.put(_index, null);
                }

                // These two maps are nulled unconditionally; no actor is detached for them.
                _this.noteIndex.put(_index, null);
                _this.noteLabels.put(_index, null);
                break;
            }
            // Mode 1 stops the finisher animation between hiding and detaching it.
            case 1: {
                Board bridge = (Board)this.target;
                _index = this.index;
                if (bridge.finishers.get(_index) != null) {
                    TileAnimation finisher = bridge.finishers.get(_index);
                    Objects.requireNonNull(finisher);
                    finisher.visible = false;
                    finisher = bridge.finishers.get(_index);
                    Objects.requireNonNull(finisher);
                    finisher.stop();
                    finisher = bridge.finishers.get(_index);
                    Objects.requireNonNull(finisher);
                    finisher.remove();
                    bridge.finishers.put(_index, null);
                }
                break;
            }
            // Reaches the board through the listener's outer reference and only detaches the
            // finisher, without hiding or stopping it first.
            default: {
                Board.HitOwner finishListener = (Board.HitOwner)this.target;
                _index = this.index;
                if (finishListener.outer.finishers.get(_index) != null) {
                    TileAnimation finisher = finishListener.outer.finishers.get(_index);
                    Objects.requireNonNull(finisher);
                    finisher.remove();
                    finishListener.outer.finishers.put(_index, null);
                }
            }
        }

    }

    /**
     * Argument order (target, index, mode) differs from field order; for example new
     * DeferredRecycleTask(board, 3, 1) clears board.finishers entry 3.
     */
    public DeferredRecycleTask(Object obj, int index, int mode) {
        this.mode = mode;
        this.target = obj;
        this.index = index;
    }
}
