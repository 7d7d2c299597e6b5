/*
 * A LevelState whose enter schedules a one-shot DelayedCall of 5 seconds, and whose exit loads the
 * maker screen's images. exit creates two 2048x1024 atlases and registers both with the
 * UiAssetManager. It loads the images into them, with a language suffix on a few file names, and
 * adds the regions to playSprites and the two tiled regions to playAnimations. It then packs both
 * atlases, hands them to the host's texture manager and calls loadButtonTextures.
 */
package app.scene;

import atlas.TextureAtlas;
import builder.PackingBuilder;
import builder.TextureBuilder;
import support.Clock;
import region.TextureRegion;
import region.AnimatedRegion;
import source.ImageSource;
import texture.TextureFormat;
import timer.DelayedCall;

public final class MakerAssetLoader
extends LevelState {
	/**
	 * Reached through owner.owner.outer to get the scene whose textures and audio fields both
	 * methods use.
	 */
	public final StartGameHandler owner;

	public MakerAssetLoader(StartGameHandler startGameHandler) {
		this.owner = startGameHandler;
	}

	@Override
	public final void enter() {
		// After 5 seconds the DelayedCall runs a StateTask built from this state and the number 9;
		// it is registered on the scene's textures object.
		this.owner.owner.outer.textures.registerUpdateHandler(new DelayedCall(5.0f, false, new StateTask(this, 9)));
	}

	@Override
	public final void exit() {
		String string;
		// The scene's audio field, a UiAssetManager, supplies the context, the atlas list, the two
		// region lists and the host used below.
		UiAssetManager playSprite = this.owner.owner.outer.audio;
		TextureAtlas textureAtlas = new TextureAtlas(2048, 1024, TextureFormat.DEFAULT);
		// Registered at once, before any region is loaded or the atlas is packed.
		playSprite.buttonAnimTextures.add(textureAtlas);
		// Localized image suffix
		if (GameState.countryCode.equals("ja")) {
			// Reached only when countryCode equals "ja" exactly; any other value, such as "en" or
			// "JA", takes the "_en" branch. countryCode must not be null, since equals is called
			// on it.
			string = "_ja";
		} else {
			string = "_en";
		}
		// Each loadRegion places one image from the manager's context into the first atlas. The
		// variables are numbered in load order, which differs from the order in which they are
		// added to playSprites below.
		TextureRegion textureRegion = Clock.loadRegion(textureAtlas, playSprite.context, "maker_bar.png");
		TextureRegion textureRegion2 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_jindu_background.png");
		TextureRegion textureRegion3 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_infor_background.png");
		TextureRegion textureRegion4 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_menu_background.png");
		TextureRegion textureRegion5 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_cube.png");
		TextureRegion textureRegion6 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_infor_bpm.png");
		TextureRegion textureRegion7 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_infor_cancel.png");
		TextureRegion textureRegion8 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_infor_button.png");
		TextureRegion textureRegion9 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_number_button.png");
		TextureRegion textureRegion10 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_perview_button.png");
		TextureRegion textureRegion11 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_menu_button.png");
		TextureRegion textureRegion12 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_arrow_end.png");
		TextureRegion textureRegion13 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_arrow.png");
		TextureRegion textureRegion14 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_jindu_front.png");
		TextureRegion textureRegion15 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_line.png");
		TextureRegion textureRegion16 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_point.png");
		TextureRegion textureRegion17 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_jindu_point.png");
		// A tiled region cut into 3 columns by 1 row and loaded from a gfx/ path through an
		// ImageSource, unlike the bare names used by loadRegion.
		AnimatedRegion textureRegion18 = Clock.loadTiledRegion(textureAtlas, new ImageSource(playSprite.context, "gfx/maker_copy.png"), 3, 1);
		TextureRegion textureRegion19 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_copy_front.png");
		TextureRegion textureRegion20 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_copy_back.png");
		TextureRegion textureRegion21 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_copy_flash.png");
		TextureRegion textureRegion22 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_warning_back.png");
		TextureRegion textureRegion23 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_drag_arrow.png");
		TextureRegion textureRegion24 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_drag_cancel.png");
		TextureRegion textureRegion25 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_button_round.png");
		// Resolves to maker_speed_button_ja.png or maker_speed_button_en.png, depending on the
		// suffix chosen above.
		TextureRegion textureRegion26 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_speed_button" + string + ".png");
		TextureRegion textureRegion27 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_speed_background.png");
		TextureRegion textureRegion28 = Clock.loadRegion(textureAtlas, playSprite.context, "icon_back.png");
		TextureRegion textureRegion29 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_menu2_background.png");
		TextureRegion textureRegion30 = Clock.loadRegion(textureAtlas, playSprite.context, "maker_menu3_background.png");
		TextureRegion textureRegion31 = Clock.loadRegion(textureAtlas, playSprite.context, "stats_background.png");
		TextureRegion textureRegion32 = Clock.loadRegion(textureAtlas, playSprite.context, "lock.png");
		// Tiled 5 columns by 1 row. With maker_copy, it is one of the two entries added to
		// playAnimations.
		AnimatedRegion textureRegion33 = Clock.loadTiledRegion(textureAtlas, new ImageSource(playSprite.context, "gfx/maker_button_select_icon.png"), 5, 1);
		// A second atlas of the same size that holds only two images: the mp3 background and the
		// localized openfile image.
		TextureAtlas textureAtlas2 = new TextureAtlas(2048, 1024, TextureFormat.DEFAULT);
		playSprite.buttonAnimTextures.add(textureAtlas2);
		TextureRegion textureRegion34 = Clock.loadRegion(textureAtlas2, playSprite.context, "mp3_background.png");
		TextureRegion textureRegion35 = Clock.loadRegion(textureAtlas2, playSprite.context, "maker_openfile" + string + ".png");
		// playSprites is filled in a fixed order that differs from load order, so code that reads
		// it by position depends on this sequence. For example, the openfile region, loaded last,
		// is the fifth one added here.
		playSprite.playSprites.add(textureRegion);
		playSprite.playSprites.add(textureRegion2);
		playSprite.playSprites.add(textureRegion3);
		playSprite.playSprites.add(textureRegion4);
		playSprite.playSprites.add(textureRegion35);
		playSprite.playSprites.add(textureRegion5);
		playSprite.playSprites.add(textureRegion9);
		playSprite.playSprites.add(textureRegion11);
		playSprite.playSprites.add(textureRegion6);
		playSprite.playSprites.add(textureRegion7);
		playSprite.playSprites.add(textureRegion13);
		playSprite.playSprites.add(textureRegion8);
		playSprite.playSprites.add(textureRegion10);
		playSprite.playSprites.add(textureRegion12);
		playSprite.playSprites.add(textureRegion14);
		playSprite.playSprites.add(textureRegion15);
		playSprite.playSprites.add(textureRegion16);
		playSprite.playSprites.add(textureRegion17);
		playSprite.playSprites.add(textureRegion21);
		playSprite.playSprites.add(textureRegion19);
		playSprite.playSprites.add(textureRegion20);
		playSprite.playSprites.add(textureRegion22);
		playSprite.playSprites.add(textureRegion23);
		playSprite.playSprites.add(textureRegion24);
		playSprite.playSprites.add(textureRegion25);
		playSprite.playSprites.add(textureRegion34);
		playSprite.playSprites.add(textureRegion26);
		playSprite.playSprites.add(textureRegion27);
		playSprite.playSprites.add(textureRegion28);
		playSprite.playSprites.add(textureRegion29);
		playSprite.playSprites.add(textureRegion30);
		playSprite.playSprites.add(textureRegion31);
		playSprite.playSprites.add(textureRegion32);
		// maker_copy is added before the select icon, and the two keep that order in
		// playAnimations.
		playSprite.playAnimations.add(textureRegion18);
		playSprite.playAnimations.add(textureRegion33);
		// The atlases are packed only after all their regions are loaded. A BuildException from
		// either one is printed and exit continues; if the first build throws, the second atlas is
		// not built.
		try {
			textureAtlas.build(new PackingBuilder<>());
			textureAtlas2.build(new PackingBuilder<>());
		}
		catch (TextureBuilder.BuildException e) {
			e.printStackTrace();
		}
		// Both atlases go to the host's texture manager in one call after the try block.
		playSprite.host.textureManager.loadTextures(textureAtlas, textureAtlas2);
		// Called last, after the atlases are handed over, on the same object that playSprite
		// refers to.
		this.owner.owner.outer.audio.loadButtonTextures();
	}
}
