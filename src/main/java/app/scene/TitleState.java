package app.scene;

public final class TitleState extends LevelState {
    public TitleState(ResetListener parent) { this.parent = parent; }
    public final ResetListener parent;

    @Override
    public final void enter() {
        parent.owner.audio.e(new g3.b_2(3f, false, new StateTask(this, 6)));
    }

    @Override
    public final void exit() {
        // On a new record the full texture set loads. Otherwise one 2048 by 2048 atlas holds just
        // the four images below.
        if (GameState.isNewRecord) parent.owner.gameState.loadTextures();
        else {
            final UiAssetManager assets = parent.owner.gameState;
            final b4.b_2 atlas = new b4.b_2(2048, 2048, z3.d.f);
            // The atlas is tracked in helpTextures before building, so it is listed even if the
            // build throws.
            assets.helpTextures.add(atlas);
            final i4.b_2 background3, background4, startFront, startBack;
            background3 = b0.a_2.o(atlas, assets.context, "title_background3.png");
            background4 = b0.a_2.o(atlas, assets.context, "title_background4.png");
            startFront = b0.a_2.o(atlas, assets.context, "select_start_button_front.png");
            startBack = b0.a_2.o(atlas, assets.context, "select_start_button_back.png");
            // These appear in helpSprites in the order added: background3, background4, start
            // front, start back.
            assets.helpSprites.add(background3);
            assets.helpSprites.add(background4);
            assets.helpSprites.add(startFront);
            assets.helpSprites.add(startBack);
            try {
                atlas.m(new f4.a_2<>());
            } catch (f4.b_2.a_2 ex) {
                // A build failure is only printed, and the atlas still goes to the texture
                // manager.
                ex.printStackTrace();
            }
            assets.host.textureManager.b(atlas);
        }
    }
}
