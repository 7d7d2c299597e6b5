package app.scene;

public final class SpriteAligner implements e3.a_2 {
    public final NoteEffectLayer scene;
    public final int index;

    public SpriteAligner(NoteEffectLayer scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    @Override
    public final void B(float f) {
        NoteEffectLayer scene = this.scene;
        scene.roots.get(this.index).x(scene.mainNotes.get(this.index).m, this.scene.mainNotes.get(this.index).n);
        s1.a_2 halo = this.scene.halos.get(this.index);
        NoteEffectLayer scene2 = this.scene;
        float f2 = scene2.mainNotes.get(this.index).m;
        NoteEffectLayer scene3 = this.scene;
        float f3 = f2 + (scene3.mainNotes.get(this.index).H / 2.0f);
        NoteEffectLayer scene4 = this.scene;
        float f4 = f3 - (scene4.halos.get(this.index).H / 2.0f);
        NoteEffectLayer scene5 = this.scene;
        float f5 = scene5.mainNotes.get(this.index).n;
        NoteEffectLayer scene6 = this.scene;
        float f6 = f5 + (scene6.mainNotes.get(this.index).I / 2.0f);
        NoteEffectLayer scene7 = this.scene;
        halo.x(f4, f6 - (scene7.halos.get(this.index).I / 2.0f));
    }
}
