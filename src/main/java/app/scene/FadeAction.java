package app.scene;

/**
 * Both handlers are empty, so this listener reacts to nothing.
 */
public final class FadeAction implements k3.g_2.a_2 {

    @Override
    public final void c(q4.f_2 event, j3.b_2 args) {
    }

    @Override
    public final void g(q4.f_2 event, j3.b_2 args) {
    }
}
