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
        Board scene2 = this.scene;
        float f2 = scene2.mainNotes.get(this.index).x;
        Board scene3 = this.scene;
        float f3 = f2 + (scene3.mainNotes.get(this.index).width / 2.0f);
        Board scene4 = this.scene;
        float f4 = f3 - (scene4.halos.get(this.index).width / 2.0f);
        Board scene5 = this.scene;
        float f5 = scene5.mainNotes.get(this.index).y;
        Board scene6 = this.scene;
        float f6 = f5 + (scene6.mainNotes.get(this.index).height / 2.0f);
        Board scene7 = this.scene;
        halo.setPosition(f4, f6 - (scene7.halos.get(this.index).height / 2.0f));
    }
}
