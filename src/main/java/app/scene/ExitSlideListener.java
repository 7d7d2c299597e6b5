package app.scene;

public final class ExitSlideListener implements k3.g_2.a_2
{
    public final SlideGroup owner;
    
    public ExitSlideListener(final SlideGroup owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void c(final q4.f_2 actionEvent, final Object o) {
        // S is cleared before nextButton's sequence, with CameraPanHandler, is started.
        this.owner.S = false;
        final k3.n_2 sequence = new k3.n_2(new CameraPanHandler(this), new k3.i_2(0.25f, 0.0f, -this.owner.target.H));
        this.owner.outer.nextButton.L(sequence);
    }
    
    @Override
    public final void g(final q4.f_2 actionEvent, final Object o) {
    }
}
