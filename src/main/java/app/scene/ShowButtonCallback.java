/*
 * Listener owned by a GameScene.MenuGroup. Its c method resets the group and sprite 9 of
 * owner.outer, then passes that sprite a k3.m_2, made from 0.15, 0.0 and three 1.0 values, through
 * L. Its g method only casts its argument.
 */
package app.scene;

public final class ShowButtonCallback implements k3.g_2.a_2 {
    public final GameScene.MenuGroup owner;
    
    public ShowButtonCallback (GameScene.MenuGroup outer) {
        owner = outer;
    }
    
    @Override public final void c (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
        
        // busy is cleared and d0(false) applied before the sequence is attached to sprite 9.
        owner.busy = false;
        owner.outer.sprites.get(9).d0(false);
        owner.outer.sprites.get(9)
            .L(new k3.m_2(0.15F,
                                     0.0F,
                                     1.0F,
                                     1.0F,
                                     1.0F));
    }
    
    @Override public final void g (q4.f_2 source, Object arg) {
        j3.b_2 obj = (j3.b_2)arg;
    }
}
