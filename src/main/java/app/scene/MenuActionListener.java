package app.scene;

public final class MenuActionListener implements k3.g_2.a_2 {
    public final SceneExitHandler owner;

    public MenuActionListener(SceneExitHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void c(q4.f_2 event, j3.b_2 args) {
        // Press posts the work to the scheduler instead of running it in this call.
        this.owner.owner.hearts.scheduler.post(new s1.v_2(this, 4));
    }

    @Override
    public final void g(q4.f_2 event, j3.b_2 args) {
        // Release sets the indicator's a_5 directly.
        this.owner.owner.hearts.indicator.a_5 = true;
    }
}
