/*
 * Title level state. Entering schedules a StateTask with code 6 on the audio object after 3.
 * Leaving loads textures: with GameState.isNewRecord set it calls gameState.loadTextures,
 * otherwise it packs four title and start-button images into a 2048 by 2048 atlas and loads that
 * atlas.
 */
package app.scene;

import atlas.TextureAtlas;
import builder.PackingBuilder;
import builder.TextureBuilder;
import region.TextureRegion;
import support.Clock;
import texture.TextureFormat;
import timer.DelayedCall;

public final class TitleState extends LevelState {
    public TitleState(ResetListener parent) { this.parent = parent; }
    public final ResetListener parent;

    @Override
    public final void enter() {
        parent.owner.audio.registerUpdateHandler(new DelayedCall(3f, false, new StateTask(this, 6)));
    }

    @Override
    public final void exit() {
        if (GameState.isNewRecord) parent.owner.gameState.loadTextures();
        else {
            final UiAssetManager assets = parent.owner.gameState;
            final TextureAtlas atlas = new TextureAtlas(2048, 2048, TextureFormat.DEFAULT);
            // The atlas is added to helpTextures before it is filled.
            assets.helpTextures.add(atlas);
            final TextureRegion background3, background4, startFront, startBack;
            // All four regions are placed before build packs the atlas.
            background3 = Clock.loadRegion(atlas, assets.context, "title_background3.png");
            background4 = Clock.loadRegion(atlas, assets.context, "title_background4.png");
            startFront = Clock.loadRegion(atlas, assets.context, "select_start_button_front.png");
            startBack = Clock.loadRegion(atlas, assets.context, "select_start_button_back.png");
            // helpSprites receives the regions in this order: background3, background4,
            // startFront, startBack.
            assets.helpSprites.add(background3);
            assets.helpSprites.add(background4);
            assets.helpSprites.add(startFront);
            assets.helpSprites.add(startBack);
            try {
                atlas.build(new PackingBuilder<>());
            } catch (TextureBuilder.BuildException ex) {
                ex.printStackTrace();
            }
            assets.host.textureManager.loadTexture(atlas);
        }
    }
}
