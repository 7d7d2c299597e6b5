package app.scene;

import com.meldeto.BBVM.R;

public final class MenuButtonCallback implements k3.g_2.a_2 {
    public final GameScene.Callback owner;
    
    public MenuButtonCallback (GameScene.Callback outer) {
        owner = outer;
    }
    
    @Override public final void c (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
        
        // Label 10 gets g(-90) and the menu text before its H is read for the sequence below.
        owner.outer.labels.get(10).g(-90.0F);
        
        h3.a_2.k(owner.outer.context,
						                   R.string.menu,
						                   owner.outer.labels.get(10));
        
        // BounceAnimCallback leads the sequence. With H = 20, the k3.i_2 values run from 39 to 44.
        owner.outer.labels.get(10)
            .L(new k3.n_2(new BounceAnimCallback(this),
                new k3.k_2(new k3.i_2(0.15f,
                						               49.0F
                                          - (owner.outer.labels.get(10).H / 2.0f),
                						               54.0F
                                          - (owner.outer.labels.get(10).H / 2.0f)),
                new k3.m_2(0.15f,
                							   0.7F,
                							   0.7F,
                							   0.0F,
                							   0.7F))));
    }
    
    @Override public final void g (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
    }
}
