package app.scene;

public final class TapItemsListener implements k3.g_2.a_2 {
    public final CameraPanCallback2 owner;

    public TapItemsListener(final CameraPanCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        // Checks sprites 119, 123, 127, 131, 135 and 139. == compares String references, so only a
        // B holding the same instance as the "tap" literal matches.
        for (int i = 119; i < 143; i += 4) {
            if (owner.owner.owner.outer.sprites.get(i).B == "tap") {
                if (!owner.owner.owner.outer.camera.hiddenItems.contains(owner.owner.owner.outer.sprites.get(i))) {
                    owner.owner.owner.outer.camera.hideItem(owner.owner.owner.outer.sprites.get(i));
                }
            }
        }
        if (!owner.owner.owner.outer.camera.hiddenItems.contains(owner.owner.owner.outer.buttons.get(17))) {
            owner.owner.owner.outer.camera.hideItem(owner.owner.owner.outer.buttons.get(17));
        }
        // The global GameState.isPaused and the scene's own isPaused are both cleared.
        GameState.isPaused = false;
        owner.owner.owner.outer.isPaused = false;
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
        owner.owner.owner.outer.frameSprite.a_5 = true;
    }
}
