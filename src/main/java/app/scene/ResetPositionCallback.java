package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

public final class ResetPositionCallback implements k3.g_2.a_2 {
    public ResetPositionCallback(StageStartHandler owner) { this.owner = owner; }
    public final StageStartHandler owner;

    @Override
    public final void c(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;

        GameScene gameScene = owner.screen.scene;
        gameScene.customButton.b_4 = false;

        gameScene.exitButton.x(0f, GameState.volume);
        ((BBVMgame) owner.screen.scene.game).onSeasonRequest(3);
        // This guard keeps index 27 in range, but index 26 below is read without a guard.
        if (owner.screen.scene.sliders.size() > 27) {
            // Moves the scroll thumb to match the current list offset.
            ((l3.c_2) owner.screen.scene.sliders.get(27))
                .x(owner.screen.scene.sliders.get(27).m,
                    Math.abs(owner.screen.scene.exitButton.n) / (owner.screen.scene.listHeight - 340f)
                        * (320f - owner.screen.scene.sliders.get(27).I) + 10f);
        }

        gameScene = owner.screen.scene;
        gameScene.customButton.a_5 = true;

        if (!gameScene.camera.F.contains(gameScene.sliders.get(26))) {
            gameScene.camera.b0(gameScene.sliders.get(26));
        }
        // The loop size comes from customEntries, so customRows must be at least as long. Each
        // entry and row is added only if absent.
        for (int i = 0; i < owner.screen.scene.customEntries.size(); i++) {
            gameScene = owner.screen.scene;
            if (!gameScene.camera.F.contains(gameScene.customEntries.get(i))) {
                gameScene.camera.b0(gameScene.customEntries.get(i));
            }
            gameScene = owner.screen.scene;
            if (!gameScene.camera.F.contains(gameScene.customRows.get(i))) {
                gameScene.camera.b0(gameScene.customRows.get(i));
            }
        }
        // The highlight is re-added only when it is absent and its a_5 is true.
        if (!owner.screen.scene.camera.F.contains(owner.screen.highlightSprite) && owner.screen.highlightSprite.a_5) {
            owner.screen.scene.camera.b0(owner.screen.highlightSprite);
        }
    }

    @Override
    public final void g(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
    }
}
