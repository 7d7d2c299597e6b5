package app.scene;

public final class ScrollScoreCallback implements k3.g_2.a_2 {
    public final GameScene owner;
    
    public ScrollScoreCallback (GameScene outer) {
        owner = outer;
    }
    
    @Override public final void c (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
        
        owner.labels.get(12).w(1.0F, 1.0F, 1.0F);
        owner.labels.get(12).f0(GameState.lastDifficulty);
        owner.labels.get(12).x(a.c_2.f(owner.labels.get(12).H,
        					                                                2.0F,
        					                                                640.0F,
        					                                                12.0F),
        					                                     owner.labels.get(12).n);
        // After Q, P is 2.0 for H up to 600, else 1200 / H. Example: H = 900 gives about 1.33.
        owner.labels.get(12).Q(owner.labels.get(12).H / 2.0f,
        					              owner.labels.get(12).I / 2.0f);
        
        // Shrink the label so that it never grows wider than 600
        if (owner.labels.get(12).H > 600.0F)
            owner.labels.get(12).P((600.0F / owner.labels.get(12).H) * 2.0F);
        else
            owner.labels.get(12).P(2.0F);
        
        // customButton loses b_4 here and gains a_5 only after the slider is placed.
        owner.customButton.b_4 = false;
        owner.exitButton.x(0.0F, GameState.volume);
        
        // The size check keeps get(27) in range. Example: exitButton.n = -170, listHeight = 680, I
        // = 20 gives 170 / 340 * 300 + 10 = 160.
        if (owner.sliders.size() > 27) {
            owner.sliders.get(27)
                .x(owner.sliders.get(27).m,
                				Math.abs(owner.exitButton.n) / (owner.listHeight - 340.0F)
                    * (320.0F - owner.sliders.get(27).I)
                    + 10.0F);
        }
        
        owner.customButton.a_5 = true;
    }
    
    @Override public final void g (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
    }
}
