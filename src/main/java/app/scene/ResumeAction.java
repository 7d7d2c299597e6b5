package app.scene;

public final class ResumeAction implements k3.g_2.a_2 {
    public final PauseScene.ResumeButton owner;

    public ResumeAction(PauseScene.ResumeButton owner) {
        this.owner = owner;
    }

    @Override
    public final void c(q4.f_2 event, j3.b_2 args) {
        PauseScene.ResumeButton owner = this.owner;
        // Calls o() on the player before switching the scene to state 2, then clears pressed.
        owner.scene.player.o();
        owner.scene.changeState(2);
        owner.pressed = false;
    }

    @Override
    public final void g(q4.f_2 event, j3.b_2 args) {
    }
}
