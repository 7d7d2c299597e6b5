package app.scene;

/**
 * Puts buttons 0 to 3 and label 0 back into the camera's F list, then clears the screen's pause
 * flag.
 */
public final class RefillCallback implements k3.g_2.a_2 {

    public RefillCallback(LevelActionListener owner) { this.owner = owner; }

    public final LevelActionListener owner;

    @Override
    public final void c(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        // Each entity is added only if absent, so repeated calls never add duplicates.
        if (!owner.owner.owner.screen.camera.F.contains(owner.owner.owner.screen.buttons.get(0))) {
            owner.owner.owner.screen.camera.b0(owner.owner.owner.screen.buttons.get(0));
        }
        if (!owner.owner.owner.screen.camera.F.contains(owner.owner.owner.screen.buttons.get(1))) {
            owner.owner.owner.screen.camera.b0(owner.owner.owner.screen.buttons.get(1));
        }
        if (!owner.owner.owner.screen.camera.F.contains(owner.owner.owner.screen.buttons.get(2))) {
            owner.owner.owner.screen.camera.b0(owner.owner.owner.screen.buttons.get(2));
        }
        if (!owner.owner.owner.screen.camera.F.contains(owner.owner.owner.screen.buttons.get(3))) {
            owner.owner.owner.screen.camera.b0(owner.owner.owner.screen.buttons.get(3));
        }
        if (!owner.owner.owner.screen.camera.F.contains(owner.owner.owner.screen.labels.get(0))) {
            owner.owner.owner.screen.camera.b0(owner.owner.owner.screen.labels.get(0));
        }
        // The pause flag is cleared only after all five entities are back.
        owner.owner.owner.screen.isPaused = false;
    }

    @Override
    public final void g(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        owner.owner.owner.screen.logo.a_5 = true;
    }
}
