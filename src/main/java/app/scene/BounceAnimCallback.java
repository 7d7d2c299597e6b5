package app.scene;

/**
 * Bounces four items. Sprite 9 and label 10 move by +10 in m and back; sprite 10 and label 11 move
 * by -10 and back.
 */
public final class BounceAnimCallback implements k3.g_2.a_2 {
    public final MenuButtonCallback owner;
    
    public BounceAnimCallback (MenuButtonCallback outer) {
        owner = outer;
    }
    
    @Override public final void c (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
        
        // Both legs use the m read at this moment, so each item ends where this callback found it,
        // after 0.3 + 0.3.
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
