package app.scene;

public final class ShowButtonsListener implements k3.g_2.a_2 {
    public final ShopScene.ShopGroup owner;

    public ShowButtonsListener(final ShopScene.ShopGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        owner.outer.shopItems.get(14).L(new k3.m_2(0.25f, 1.0f, 0.0f));
        owner.outer.shopButtons.get(0).L(new k3.m_2(0.25f, 1.0f, 0.0f));
        owner.outer.shopItems.get(16).L(new k3.m_2(0.25f, 1.0f, 0.0f));
        // Of the four 0.25f modifiers, only the label's carries ResetButtonsListener.
        owner.outer.shopLabels.get(0).L(new k3.n_2(new ResetButtonsListener(this),
                new k3.m_2(0.25f, 1.0f, 0.0f)));
        // Item 15 and button 1 are cleared at once, without a modifier.
        owner.outer.shopItems.get(15).a_5 = false;
        owner.outer.shopButtons.get(1).a_5 = false;
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
    }
}
