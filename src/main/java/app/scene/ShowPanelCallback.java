/*
 * Listener for a GameScene whose c method handles sprites 29 and 30 the same way and in the same
 * order: a_5 cleared, P(0.0F) called, then b_4 set. Its g method only casts its argument.
 */
package app.scene;

public final class ShowPanelCallback implements k3.g_2.a_2 {
    public final GameScene owner;
    
    public ShowPanelCallback (GameScene outer) {
        owner = outer;
    }
    
    @Override public final void c (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
        
        owner.sprites.get(29).a_5 = false;
        owner.sprites.get(29).P(0.0F);
        owner.sprites.get(29).b_4 = true;
        owner.sprites.get(30).a_5 = false;
        owner.sprites.get(30).P(0.0F);
        owner.sprites.get(30).b_4 = true;
    }
    
    @Override public final void g (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
    }
}
