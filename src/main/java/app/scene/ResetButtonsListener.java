package app.scene;

/**
 * Runs after the label modifier from ShowButtonsListener. It refreshes the shop panel, clears a_5
 * on the four animated items, then shows page 5.
 */
public final class ResetButtonsListener implements k3.g_2.a_2 {
    public final ShowButtonsListener owner;

    public ResetButtonsListener(final ShowButtonsListener owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        owner.owner.outer.shopPanel.refresh();
        owner.owner.outer.shopItems.get(14).a_5 = false;
        owner.owner.outer.shopButtons.get(0).a_5 = false;
        owner.owner.outer.shopItems.get(16).a_5 = false;
        owner.owner.outer.shopLabels.get(0).a_5 = false;
        owner.owner.outer.showPage(5);
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
    }
}
