package app.scene;

public final class HidePanelCallback implements k3.g_2.a_2 {
    public final PanelScene.CloseCallback owner;
    
    public HidePanelCallback (PanelScene.CloseCallback outer) {
        owner = outer;
    }
    
    @Override public final void c (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
        
        // Image 17 and labels 0 to 3 lose a_5 before panel 0 moves. ResetLevelAction leads its
        // sequence, and the 1280 end matches the start used in SlideInAction.
        owner.outer.images.get(17).a_5 = false;
        owner.outer.labels.get(0).a_5 = false;
        owner.outer.labels.get(1).a_5 = false;
        owner.outer.labels.get(2).a_5 = false;
        owner.outer.labels.get(3).a_5 = false;
        
        owner.outer.panels.get(0)
            .L(new k3.n_2(new ResetLevelAction(this),
                            new k3.i_2(0.4f,
                            				owner.outer.panels.get(0).m,
                            				1280.0F)));
    }
    
    @Override public final void g (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
    }
}
