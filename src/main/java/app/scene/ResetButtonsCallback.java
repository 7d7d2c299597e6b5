package app.scene;

public final class ResetButtonsCallback implements k3.g_2.a_2 {
    public final LevelSelectCallback owner;
    
    public ResetButtonsCallback (LevelSelectCallback outer) {
        owner = outer;
    }
    
    @Override public final void c (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
        
        // State is set to 0 first. Then images 14 and 15 and labels 0 and 1 have a_5 cleared.
        owner.owner.outer.setState(0);
        
        owner.owner.outer.images.get(14).a_5 = false;
        owner.owner.outer.labels.get(0).a_5 = false;
        owner.owner.outer.images.get(15).a_5 = false;
        owner.owner.outer.labels.get(1).a_5 = false;
    }
    
    @Override public final void g (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
    }
}
