package app.scene;

public final class TapCleanupCallback implements k3.g_2.a_2 {
    public TapCleanupCallback(MoveCameraListener owner) { this.owner = owner; }
    public final MoveCameraListener owner;

    @Override
    public final void c(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        // Checks every fourth sprite from 119 to 139, six in all. Tap sprites missing from camera
        // F are re-added, as is button 17 afterwards.
        for (int i = 119; i < 143; i += 4) {
            if (owner.owner.owner.screen.sprites.get(i).B == "tap") {
                if (!owner.owner.owner.screen.camera.F.contains(owner.owner.owner.screen.sprites.get(i))) {
                    owner.owner.owner.screen.camera.b0(owner.owner.owner.screen.sprites.get(i));
                }
            }
        }
        if (!owner.owner.owner.screen.camera.F.contains(owner.owner.owner.screen.buttons.get(17))) {
            owner.owner.owner.screen.camera.b0(owner.owner.owner.screen.buttons.get(17));
        }
        // Both the global and the screen pause flags are cleared, and only after the re-adds.
        GameState.isPaused = false;
        owner.owner.owner.screen.isPaused = false;
    }

    @Override
    public final void g(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        owner.owner.owner.screen.frameSprite.a_5 = true;
    }
}
