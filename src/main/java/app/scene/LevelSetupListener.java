package app.scene;

/**
 * c turns a_5 off and b_4 on for sprites 63 and 64 and buttons3 24 and 25, then rebuilds the
 * board. g does nothing.
 */
public final class LevelSetupListener implements k3.g_2.a_2 {
    public final GameBoard.Tab owner;

    public LevelSetupListener(GameBoard.Tab host) {
        this.owner = host;
    }

    @Override
    public final void c(q4.f_2 event, Object args) {
        this.owner.scene.sprites.get(63).a_5 = false;
        this.owner.scene.sprites.get(63).b_4 = true;
        this.owner.scene.buttons3.get(24).a_5 = false;
        this.owner.scene.buttons3.get(24).b_4 = true;
        this.owner.scene.sprites.get(64).a_5 = false;
        this.owner.scene.sprites.get(64).b_4 = true;
        this.owner.scene.buttons3.get(25).a_5 = false;
        this.owner.scene.buttons3.get(25).b_4 = true;
        this.owner.actor.L(
                new k3.a_2(0.5f, 0.7f, 0.0f));
        this.owner.scene.cursorLayer.L(
                new k3.n_2(new ShowFlagListener(this), new k3.m_2(0.5f, 3.0f, 1.0f)));
        // Adds sprites 0 to 39 back to the scene, skipping any already active so none is added
        // twice.
        for (int i = 0; i < 40; i++) {
            GameBoard gb = this.owner.scene;
            if (!gb.scene.activeSprites.contains(gb.sprites.get(i))) {
                gb.scene.addSprite(gb.sprites.get(i));
            }
        }
        if (this.owner.scene.sprites.get(75).a_5) {
            this.owner.scene.sprites.get(75).w(1.0f, 1.0f, 1.0f);
            GameBoard gb = this.owner.scene;
            if (!gb.scene.activeSprites.contains(gb.sprites.get(75))) {
                gb.scene.addSprite(gb.sprites.get(75));
            }
        }
        // stepIndex - 1 is read as an index, so stepIndex must be at least 1. It starts and resets
        // at 1.
        if (this.owner.scene.cellData.getValue(GameState.stepIndex - 1) != 0.0
                || this.owner.scene.cellData.getCount(GameState.stepIndex - 1) != 0
                || this.owner.scene.colorMode() == 1) {
            this.owner.scene.sprites.get(65).b_4 = false;
            this.owner.scene.sprites.get(65).a_5 = true;
            this.owner.scene.sprites.get(66).b_4 = false;
            this.owner.scene.sprites.get(66).a_5 = true;
            // a_5 was set true just above, so this check always passes.
            if (this.owner.scene.sprites.get(65).a_5) {
                GameBoard gb = this.owner.scene;
                if (!gb.scene.activeSprites.contains(gb.sprites.get(65))) {
                    gb.scene.addSprite(gb.sprites.get(65));
                }
            }
        }
    }

    @Override
    public final void g(q4.f_2 event, Object args) {
    }
}
