package app.scene;

/**
 * c sets a_5 false and b_4 true on five buttons, then refreshes the panel. g applies the same pair
 * to the hint and sound buttons only.
 */
public final class ResetPanelListener implements k3.g_2.a_2 {
    public final ButtonPanel owner;

    public ResetPanelListener(final ButtonPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        owner.quitButton.a_5 = false;
        owner.quitButton.b_4 = true;
        owner.labelText.a_5 = false;
        owner.labelText.b_4 = true;
        owner.restartButton.a_5 = false;
        owner.restartButton.b_4 = true;
        owner.menuButton.a_5 = false;
        owner.menuButton.b_4 = true;
        owner.bgButton.a_5 = false;
        owner.bgButton.b_4 = true;
        // refreshButtons runs only after all five flag pairs are set.
        ButtonPanel.refreshButtons(owner);
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
        owner.hintButton.a_5 = false;
        owner.hintButton.b_4 = true;
        owner.soundButton.a_5 = false;
        owner.soundButton.b_4 = true;
    }
}
