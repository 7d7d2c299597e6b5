package app.scene;

/**
 * Hides buttons 5, 6 and 7 through scene.hideItem. Button 6 is hidden only while its a_5 is set.
 */
public final class EnableItemsListener implements k3.g_2.a_2 {
    public final GameBoard.LevelButtons owner;

    public EnableItemsListener(final GameBoard.LevelButtons owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        // Each hide checks hiddenItems first, so no button is passed to hideItem twice.
        if (!owner.outer.scene.hiddenItems.contains(owner.outer.buttons3.get(5))) {
            owner.outer.scene.hideItem(owner.outer.buttons3.get(5));
        }
        if (owner.outer.buttons3.get(6).a_5) {
            if (!owner.outer.scene.hiddenItems.contains(owner.outer.buttons3.get(6))) {
                owner.outer.scene.hideItem(owner.outer.buttons3.get(6));
            }
        }
        if (!owner.outer.scene.hiddenItems.contains(owner.outer.buttons3.get(7))) {
            owner.outer.scene.hideItem(owner.outer.buttons3.get(7));
        }
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
    }
}
