/*
 * On each update, puts the root at index on the main note's top-left corner at the same index, and
 * centres the halo at that index on that note. The index must be valid in roots, mainNotes and
 * halos.
 */
package app.scene;

import animation.TileAnimation;
import update.UpdateHandler;

public final class SpriteAligner implements UpdateHandler {
    public final Board scene;
    public final int index;

    public SpriteAligner(Board scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    @Override
    public final void onUpdate(float f) {
        Board scene = this.scene;
        scene.roots.get(this.index).setPosition(scene.mainNotes.get(this.index).x, this.scene.mainNotes.get(this.index).y);
        TileAnimation halo = this.scene.halos.get(this.index);
        float f2 = this.scene.mainNotes.get(this.index).x;
        float f3 = f2 + (this.scene.mainNotes.get(this.index).width / 2.0f);
        // Example: note x 100, note width 60 and halo width 40 give a halo x of 100 + 30 - 20 =
        // 110.
        float f4 = f3 - (this.scene.halos.get(this.index).width / 2.0f);
        float f5 = this.scene.mainNotes.get(this.index).y;
        float f6 = f5 + (this.scene.mainNotes.get(this.index).height / 2.0f);
        halo.setPosition(f4, f6 - (this.scene.halos.get(this.index).height / 2.0f));
    }
}
