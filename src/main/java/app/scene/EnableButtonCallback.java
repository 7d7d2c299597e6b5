package app.scene;

public final class EnableButtonCallback implements k3.g_2.a_2 {
    public final NoteScene.NoteClearCallback owner;
    
    public EnableButtonCallback (NoteScene.NoteClearCallback outer) {
        owner = outer;
    }
    
    @Override public final void c (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
        
        // Entity 40 gets a_5 cleared and b_4 set, nothing else. g does nothing.
        owner.outer.entities.get(40).a_5 = false;
        owner.outer.entities.get(40).b_4 = true;
    }
    
    @Override public final void g (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
    }
}
