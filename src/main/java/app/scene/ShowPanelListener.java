package app.scene;

public final class ShowPanelListener implements k3.g_2.a_2
{
    public final OptionsSceneGroup owner;
    
    public ShowPanelListener(final OptionsSceneGroup owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void c(final q4.f_2 actionEvent, final Object o) {
        // Sprites 29 and 30 get the same three steps, in the same order.
        this.owner.outer.sprites.get(29).a_5 = false;
        this.owner.outer.sprites.get(29).P(0.0f);
        this.owner.outer.sprites.get(29).b_4 = true;
        this.owner.outer.sprites.get(30).a_5 = false;
        this.owner.outer.sprites.get(30).P(0.0f);
        this.owner.outer.sprites.get(30).b_4 = true;
    }
    
    @Override
    public final void g(final q4.f_2 actionEvent, final Object o) {
    }
}
