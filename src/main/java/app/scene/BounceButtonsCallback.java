package app.scene;

/**
 * Same bounce as BounceAnimCallback on sprites 9 and 10 and labels 10 and 11. Only the owner type
 * differs.
 */
public final class BounceButtonsCallback implements k3.g_2.a_2 {
    public final MenuButtonCallback2 owner;
    
    public BounceButtonsCallback (MenuButtonCallback2 outer) {
        owner = outer;
    }
    
    @Override public final void c (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
        
        // Offsets are +10 for sprite 9 and label 10 and -10 for sprite 10 and label 11. Each
        // returns to the m read when this fires.
        owner.owner.outer.sprites.get(9)
            .L(new k3.h_2(new k3.n_2(new k3.i_2(0.3F,
                    owner.owner.outer.sprites.get(9).m,
                    owner.owner.outer.sprites.get(9).m + 10.0F),
                new k3.i_2(0.3F,
                    owner.owner.outer.sprites.get(9).m + 10.0F,
                    owner.owner.outer.sprites.get(9).m))));
        
        owner.owner.outer.labels.get(10)
            .L(new k3.h_2(new k3.n_2(new k3.i_2(0.3F,
                    owner.owner.outer.labels.get(10).m,
                    owner.owner.outer.labels.get(10).m + 10.0F),
                new k3.i_2(0.3F,
                    owner.owner.outer.labels.get(10).m + 10.0F,
                    owner.owner.outer.labels.get(10).m))));
        
        owner.owner.outer.sprites.get(10)
            .L(new k3.h_2(new k3.n_2(new k3.i_2(0.3F,
                    owner.owner.outer.sprites.get(10).m,
                    owner.owner.outer.sprites.get(10).m - 10.0F),
                new k3.i_2(0.3F,
                    owner.owner.outer.sprites.get(10).m - 10.0F,
                    owner.owner.outer.sprites.get(10).m))));
        
        owner.owner.outer.labels.get(11)
            .L(new k3.h_2(new k3.n_2(new k3.i_2(0.3F,
                    owner.owner.outer.labels.get(11).m,
                    owner.owner.outer.labels.get(11).m - 10.0F),
                new k3.i_2(0.3F,
                    owner.owner.outer.labels.get(11).m - 10.0F,
                    owner.owner.outer.labels.get(11).m))));
    }
    
    /**
     * g only casts its argument.
     */
    @Override public final void g (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
    }
}
