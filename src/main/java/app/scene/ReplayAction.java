package app.scene;

/**
 * Button action for the replay control: pressing clears the flag and starts a sequence on the next
 * button.
 */
public final class ReplayAction implements k3.g_2.a_2 {
    public final GameScene.ReplayButton owner;

    public ReplayAction(GameScene.ReplayButton owner) {
        this.owner = owner;
    }

    @Override
    public final void c(q4.f_2 event, j3.b_2 args) {
        GameScene.ReplayButton owner = this.owner;
        owner.pressed = false;
        // The step's last argument is the negative of the target's H.
        owner.scene.nextButton.L(new k3.n_2(
                new CameraPanCallback2(this),
                new k3.i_2(0.25f, 0.0f, -owner.target.H)));
    }

    @Override
    public final void g(q4.f_2 event, j3.b_2 args) {
    }
}
