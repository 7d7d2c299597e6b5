package app.scene;

/**
 * Same rebuild as LevelSetupListener, but it hides buttons 0 and 1 and sprite 62, and finishes
 * with update(0).
 */
public final class MenuSetupListener implements k3.g_2.a_2 {
    public final GameBoard.EditorStopEvent owner;

    public MenuSetupListener(GameBoard.EditorStopEvent host) {
        this.owner = host;
    }

    @Override
    public final void c(q4.f_2 event, Object args) {
        this.owner.scene.buttons.get(0).a_5 = false;
        this.owner.scene.buttons.get(1).a_5 = false;
        this.owner.scene.sprites.get(62).a_5 = false;
        this.owner.scene.buttons.get(0).b_4 = true;
        this.owner.scene.buttons.get(1).b_4 = true;
        this.owner.scene.sprites.get(62).b_4 = true;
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
        // Requires stepIndex to be at least 1, since stepIndex - 1 is used as an index.
        if (this.owner.scene.cellData.getValue(GameState.stepIndex - 1) != 0.0
                || this.owner.scene.cellData.getCount(GameState.stepIndex - 1) != 0
                || this.owner.scene.colorMode() == 1) {
            this.owner.scene.sprites.get(65).b_4 = false;
            this.owner.scene.sprites.get(65).a_5 = true;
            this.owner.scene.sprites.get(66).b_4 = false;
            this.owner.scene.sprites.get(66).a_5 = true;
            if (this.owner.scene.sprites.get(65).a_5) {
                GameBoard gb = this.owner.scene;
                if (!gb.scene.activeSprites.contains(gb.sprites.get(65))) {
                    gb.scene.addSprite(gb.sprites.get(65));
                }
            }
        }
        // Called last, after every flag change and addSprite above.
        this.owner.scene.update(0);
    }

    @Override
    public final void g(q4.f_2 event, Object args) {
    }
}
