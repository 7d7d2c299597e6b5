/*
 * Loads, hands out and frees the textures, sounds and music that the game's screens draw and play.
 * Each load method creates one or more TextureAtlas objects and fills them with regions read from
 * asset paths through Clock. It records the atlases and regions in the matching lists or map,
 * tries to build each atlas, and passes it to host.atlases. Screens then read regions by position
 * through the get methods, so the order of the add calls sets each index. The unload methods and
 * release() free region textures, unload atlases from host.atlases and clear the lists. Several
 * fields are second names for the same list objects, so a change through one name shows through
 * the other.
 */
package app.scene;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import atlas.TextureAtlas;
import engine.Animator;
import support.Clock;
import media.Music;
import region.AnimatedRegion;
import region.TextureRegion;
import sound.AudioManager;
import sound.Sound;
import source.ImageData;
import source.ImageSource;
import text.TextBuilder;
import texture.TextureFormat;
import builder.PackingBuilder;
import builder.TextureBuilder;

public final class UiAssetManager
{
	/**
	 * This is null until it is assigned outside this class, and null again after releaseMusic.
	 * resetMusic uses it without a check, while releaseMusic acts only when it is set.
	 */
	public Music mediaPlayer;
	/**
	 * These hold the how-to-play atlas and pages. loadHowToPlayTextures appends to both and
	 * nothing in this class clears them, so a second call adds its entries after the first call's.
	 */
	public final ArrayList<TextureAtlas> skinTextures;
	public final ArrayList<TextureRegion> skinSprites;
	public final ArrayList<TextureAtlas> menuTextures;
	/**
	 * loadPrivacyTextures fills this list: index 0 is privacy_background.png, 1 is
	 * privacy_background2.png and 2 is start_button.png.
	 */
	public final ArrayList<TextureRegion> menuSprites;
	public final ArrayList<TextureAtlas> helpTextures;
	public final ArrayList<TextureRegion> helpSprites;
	public final ArrayList<AnimatedRegion> helpAnimations;
	public final ArrayList<TextureAtlas> privacyTextures;
	public final ArrayList<TextureRegion> privacySprites;
	public final ArrayList<AnimatedRegion> privacyAnimations;
	public final ArrayList<TextureAtlas> buttonAnimTextures;
	public final ArrayList<TextureRegion> playSprites;
	public final ArrayList<AnimatedRegion> playAnimations;
	/**
	 * This holds the title atlas, and also the atlas that loadPrivacyTextures creates.
	 */
	public final ArrayList<TextureAtlas> titleTextures;
	public final ArrayList<TextureRegion> titleSprites;
	public final ArrayList<AnimatedRegion> titleAnimations;
	/**
	 * loadSelectTextures adds four atlases in order: the static regions, the top animation, the
	 * bottom animation with the custom sound icon, and the per-button center animations.
	 */
	public final ArrayList<TextureAtlas> selectTextures;
	public final ArrayList<TextureAtlas> voiceTextures;
	public final ArrayList<TextureAtlas> customTextures;
	public final ArrayList<TextureRegion> selectSprites;
	public final ArrayList<AnimatedRegion> selectAnimations;
	public final ArrayList<TextureRegion> customSprites;
	/**
	 * Entries are keyed by the caller's string. A repeated key replaces the region in the map,
	 * while the earlier atlas stays in customTextures and stays loaded.
	 */
	public final HashMap<String, TextureRegion> customIcons;
	/**
	 * This holds the three atlases from loadPlayTextures, which release() unloads and clears.
	 */
	public final ArrayList<TextureAtlas> playTextures;
	public final ArrayList<TextureRegion> playBarSprites;
	public final ArrayList<AnimatedRegion> playBarAnimations;
	public final ArrayList<TextureAtlas> stopTextures;
	public final ArrayList<TextureRegion> stopSprites;
	/**
	 * This holds four of the five atlases that loadButtonTextures creates, and
	 * unloadButtonTextures unloads all of them.
	 */
	public final ArrayList<TextureAtlas> buttonTextures;
	public final ArrayList<TextureRegion> buttonSprites;
	public final ArrayList<AnimatedRegion> buttonAnimations;
	/**
	 * These sounds are read by index through getScaler and set together by scaleAll; the sounds
	 * field points at the same list.
	 */
	public final ArrayList<Sound> scalers;
	/**
	 * Its atlases manager receives every built atlas and is asked to unload them again; engine is
	 * the same object.
	 */
	public final Animator host;
	/**
	 * The Android context passed to Clock.loadRegion and ImageSource to open the asset files.
	 */
	public final Context context;
	// Other names the game's files use for the host and for these lists; each is the same object.
	// GameActivity fills sounds, which getScaler reads. DispatchTask's screen teardown calls a
	// screen's regions effects, its tiled regions overlays and its atlases assets.
	public final Animator engine;
	public final ArrayList<Sound> sounds;
	public final ArrayList<TextureRegion> titleEffects;
	public final ArrayList<AnimatedRegion> titleOverlays;
	public final ArrayList<TextureAtlas> titleAssets;
	public final ArrayList<TextureRegion> selectEffects;
	public final ArrayList<AnimatedRegion> selectOverlays;
	public final ArrayList<TextureRegion> selectExtras;
	public final ArrayList<TextureAtlas> selectAssets;
	public final ArrayList<TextureAtlas> selectExtraAssets;
	public final ArrayList<TextureRegion> playBarEffects;
	public final ArrayList<AnimatedRegion> playBarOverlays;
	public final ArrayList<TextureAtlas> playBarAssets;
	public final ArrayList<TextureRegion> helperEffects;
	public final ArrayList<AnimatedRegion> helperOverlays;
	public final ArrayList<TextureAtlas> helperAssets;

	// Loads the how-to-play pages for the given section (0 = maker, 1 = select, 2 = play).
	public final void loadHowToPlayTextures(final int n) {
		// This is the language suffix for pages that carry text: "_ja" only when the country code
		// equals "ja", otherwise "_en". For any other code, Maker_1 becomes HTP/Maker_1_en.png.
		String s;
		if (GameState.countryCode.equals("ja")) {
			s = "_ja";
		}
		else {
			s = "_en";
		}
		// One 2048x2048 atlas holds the two fixed regions and every page of the chosen section,
		// and all of them are queued before the build packs them.
		final TextureAtlas textureAtlas = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.skinTextures.add(textureAtlas);
		final TextureRegion region = Clock.loadRegion(textureAtlas, this.context, "skin_background.png");
		final TextureRegion region2 = Clock.loadRegion(textureAtlas, this.context, "start_button2.png");
		// Indices 0 and 1 are always the background and the start button, so section pages begin
		// at index 2. On a first call, section 0 fills 2 to 11, section 1 fills 2 to 5 and section
		// 2 fills 2 to 7; any other n leaves only the two fixed regions.
		this.skinSprites.add(region);
		this.skinSprites.add(region2);
		if (n == 0) {
			// Pages 1, 5 and 9 of this section take the language suffix; the other seven are
			// shared by both languages.
			final TextureRegion region3 = Clock.loadRegion(textureAtlas, this.context, "HTP/Maker_1" + s + ".png");
			final TextureRegion region4 = Clock.loadRegion(textureAtlas, this.context, "HTP/Maker_2.png");
			final TextureRegion region5 = Clock.loadRegion(textureAtlas, this.context, "HTP/Maker_3.png");
			final TextureRegion region6 = Clock.loadRegion(textureAtlas, this.context, "HTP/Maker_4.png");
			final TextureRegion region7 = Clock.loadRegion(textureAtlas, this.context, "HTP/Maker_5" + s + ".png");
			final TextureRegion region8 = Clock.loadRegion(textureAtlas, this.context, "HTP/Maker_6.png");
			final TextureRegion region9 = Clock.loadRegion(textureAtlas, this.context, "HTP/Maker_7.png");
			final TextureRegion region10 = Clock.loadRegion(textureAtlas, this.context, "HTP/Maker_8.png");
			final TextureRegion region11 = Clock.loadRegion(textureAtlas, this.context, "HTP/Maker_9" + s + ".png");
			final TextureRegion region12 = Clock.loadRegion(textureAtlas, this.context, "HTP/Maker_10.png");
			this.skinSprites.add(region3);
			this.skinSprites.add(region4);
			this.skinSprites.add(region5);
			this.skinSprites.add(region6);
			this.skinSprites.add(region7);
			this.skinSprites.add(region8);
			this.skinSprites.add(region9);
			this.skinSprites.add(region10);
			this.skinSprites.add(region11);
			this.skinSprites.add(region12);
		}
		else if (n == 1) {
			// Pages 1, 2 and 4 are language-specific here, and page 3 is shared.
			final TextureRegion region13 = Clock.loadRegion(textureAtlas, this.context, "HTP/Select_1" + s + ".png");
			final TextureRegion region14 = Clock.loadRegion(textureAtlas, this.context, "HTP/Select_2" + s + ".png");
			final TextureRegion region15 = Clock.loadRegion(textureAtlas, this.context, "HTP/Select_3.png");
			final TextureRegion region16 = Clock.loadRegion(textureAtlas, this.context, "HTP/Select_4" + s + ".png");
			this.skinSprites.add(region13);
			this.skinSprites.add(region14);
			this.skinSprites.add(region15);
			this.skinSprites.add(region16);
		}
		else if (n == 2) {
			// Only page 2 of this section is language-specific.
			final TextureRegion region17 = Clock.loadRegion(textureAtlas, this.context, "HTP/Play_1.png");
			final TextureRegion region18 = Clock.loadRegion(textureAtlas, this.context, "HTP/Play_2" + s + ".png");
			final TextureRegion region19 = Clock.loadRegion(textureAtlas, this.context, "HTP/Play_3.png");
			final TextureRegion region20 = Clock.loadRegion(textureAtlas, this.context, "HTP/Play_4.png");
			final TextureRegion region21 = Clock.loadRegion(textureAtlas, this.context, "HTP/Play_5.png");
			final TextureRegion region22 = Clock.loadRegion(textureAtlas, this.context, "HTP/Play_6.png");
			this.skinSprites.add(region17);
			this.skinSprites.add(region18);
			this.skinSprites.add(region19);
			this.skinSprites.add(region20);
			this.skinSprites.add(region21);
			this.skinSprites.add(region22);
		}
		// A failed build is only printed and loading goes on, so the atlas is still handed to
		// host.atlases below.
		try {
			textureAtlas.build(new PackingBuilder<TextureAtlas>());
		}
		catch (TextureBuilder.BuildException ex) {
			ex.printStackTrace();
		}
		this.host.atlases.loadTextures(textureAtlas);
	}
	
	public final void loadPlayTextures() {
		// The first atlas takes the eight bar and button regions and the bar animation. The third
		// atlas, at 2048x1024, takes only mp3_background.png.
		final TextureAtlas textureAtlas = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.playTextures.add(textureAtlas);
		final TextureAtlas textureAtlas2 = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.playTextures.add(textureAtlas2);
		final TextureRegion region = Clock.loadRegion(textureAtlas, this.context, "play_bar.png");
		final TextureRegion region2 = Clock.loadRegion(textureAtlas, this.context, "play_stop_button.png");
		final TextureRegion region3 = Clock.loadRegion(textureAtlas, this.context, "play_stop_button_back.png");
		final TextureRegion region4 = Clock.loadRegion(textureAtlas, this.context, "play_hp.png");
		final TextureRegion region5 = Clock.loadRegion(textureAtlas, this.context, "play_hp_back.png");
		final TextureRegion region6 = Clock.loadRegion(textureAtlas, this.context, "select_start_button_front.png");
		final TextureRegion region7 = Clock.loadRegion(textureAtlas, this.context, "select_start_button_back.png");
		final TextureRegion region8 = Clock.loadRegion(textureAtlas, this.context, "stats_background.png");
		final TextureAtlas textureAtlas3 = new TextureAtlas(2048, 1024, TextureFormat.defaultFormat);
		this.playTextures.add(textureAtlas3);
		final TextureRegion region9 = Clock.loadRegion(textureAtlas3, this.context, "mp3_background.png");
		// The bar animation shares the first atlas with the static regions, and on a first call it
		// is playBarAnimations index 0.
		final AnimatedRegion animation = Clock.loadTiledRegion(textureAtlas, new ImageSource(this.context, "gfx/play_bar_ani.png"), 1, 20);
		this.playBarAnimations.add(animation);
		// The add order, not the load order, sets the indices: 0 bar, 1 stop button, 2 stop button
		// back, 3 hp, 4 hp back, 5 and 6 start button front and back, 7 mp3_background from the
		// third atlas, 8 stats_background. So getPlayBarSprite(7) is mp3_background.
		this.playBarSprites.add(region);
		this.playBarSprites.add(region2);
		this.playBarSprites.add(region3);
		this.playBarSprites.add(region4);
		this.playBarSprites.add(region5);
		this.playBarSprites.add(region6);
		this.playBarSprites.add(region7);
		this.playBarSprites.add(region9);
		this.playBarSprites.add(region8);
		// The three builds share one try, so if the first throws, the other two are skipped; all
		// three atlases are still passed on below.
		try {
			textureAtlas.build(new PackingBuilder<TextureAtlas>());
			textureAtlas3.build(new PackingBuilder<TextureAtlas>());
			textureAtlas2.build(new PackingBuilder<TextureAtlas>());
		}
		catch (TextureBuilder.BuildException ex) {
			ex.printStackTrace();
		}
		// The atlases are passed in creation order, which differs from the build order above.
		this.host.atlases.loadTextures(textureAtlas, textureAtlas2, textureAtlas3);
	}
	
	public final void loadPrivacyTextures() {
		// A 1024x1024 atlas holds the three privacy regions. The atlas is tracked in titleTextures
		// and the regions in menuSprites, so getMenuSprite(0) to getMenuSprite(2) read them.
		final TextureAtlas textureAtlas = new TextureAtlas(1024, 1024, TextureFormat.defaultFormat);
		this.titleTextures.add(textureAtlas);
		final TextureRegion region = Clock.loadRegion(textureAtlas, this.context, "privacy_background.png");
		this.menuSprites.add(region);
		final TextureRegion region2 = Clock.loadRegion(textureAtlas, this.context, "privacy_background2.png");
		this.menuSprites.add(region2);
		final TextureRegion region3 = Clock.loadRegion(textureAtlas, this.context, "start_button.png");
		this.menuSprites.add(region3);
		try {
			textureAtlas.build(new PackingBuilder<TextureAtlas>());
		}
		catch (TextureBuilder.BuildException ex) {
			ex.printStackTrace();
		}
		this.host.atlases.loadTextures(textureAtlas);
	}
	
	public final void loadSelectTextures() {
		// Only the custom sound icon uses this suffix, giving gfx/custom_sound_icon_ja.png or
		// gfx/custom_sound_icon_en.png.
		final String s = GameState.countryCode.equals("ja") ? "_ja" : "_en";
		// This first atlas takes all 41 static regions, and three more atlases follow for the
		// animations.
		final TextureAtlas textureAtlas = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.selectTextures.add(textureAtlas);
		final TextureRegion region = Clock.loadRegion(textureAtlas, this.context, "select_background_top.png");
		final TextureRegion region2 = Clock.loadRegion(textureAtlas, this.context, "select_background_buttom.png");
		final TextureRegion region3 = Clock.loadRegion(textureAtlas, this.context, "select_information_background.png");
		final TextureRegion region4 = Clock.loadRegion(textureAtlas, this.context, "setting_background.png");
		final TextureRegion region5 = Clock.loadRegion(textureAtlas, this.context, "select_mode_button_front.png");
		final TextureRegion region6 = Clock.loadRegion(textureAtlas, this.context, "select_start_button_back.png");
		final TextureRegion region7 = Clock.loadRegion(textureAtlas, this.context, "custom_selector.png");
		final TextureRegion region8 = Clock.loadRegion(textureAtlas, this.context, "select_icon_front.png");
		final TextureRegion region9 = Clock.loadRegion(textureAtlas, this.context, "ranking.png");
		final TextureRegion region10 = Clock.loadRegion(textureAtlas, this.context, "select_mode_button_back.png");
		final TextureRegion region11 = Clock.loadRegion(textureAtlas, this.context, "skin_background.png");
		final TextureRegion region12 = Clock.loadRegion(textureAtlas, this.context, "season_background.png");
		final TextureRegion region13 = Clock.loadRegion(textureAtlas, this.context, "select_ring.png");
		final TextureRegion region14 = Clock.loadRegion(textureAtlas, this.context, "select_star_center.png");
		final TextureRegion region15 = Clock.loadRegion(textureAtlas, this.context, "setting_arrow.png");
		final TextureRegion region16 = Clock.loadRegion(textureAtlas, this.context, "select_round.png");
		final TextureRegion region17 = Clock.loadRegion(textureAtlas, this.context, "select_menu_button.png");
		final TextureRegion region18 = Clock.loadRegion(textureAtlas, this.context, "select_season_button.png");
		final TextureRegion region19 = Clock.loadRegion(textureAtlas, this.context, "select_icon_background.png");
		final TextureRegion region20 = Clock.loadRegion(textureAtlas, this.context, "select_download_icon.png");
		final TextureRegion region21 = Clock.loadRegion(textureAtlas, this.context, "menu_background.png");
		final TextureRegion region22 = Clock.loadRegion(textureAtlas, this.context, "select_start_button_front.png");
		final TextureRegion region23 = Clock.loadRegion(textureAtlas, this.context, "progress.png");
		final TextureRegion region24 = Clock.loadRegion(textureAtlas, this.context, "button0/tap_back.png");
		final TextureRegion region25 = Clock.loadRegion(textureAtlas, this.context, "button1/tap_back.png");
		final TextureRegion region26 = Clock.loadRegion(textureAtlas, this.context, "button2/tap_back.png");
		final TextureRegion region27 = Clock.loadRegion(textureAtlas, this.context, "button3/tap_back.png");
		final TextureRegion region28 = Clock.loadRegion(textureAtlas, this.context, "button4/tap_back.png");
		final TextureRegion region29 = Clock.loadRegion(textureAtlas, this.context, "button5/tap_back.png");
		final TextureRegion region30 = Clock.loadRegion(textureAtlas, this.context, "button0/tap.png");
		final TextureRegion region31 = Clock.loadRegion(textureAtlas, this.context, "button1/tap.png");
		final TextureRegion region32 = Clock.loadRegion(textureAtlas, this.context, "button2/tap.png");
		final TextureRegion region33 = Clock.loadRegion(textureAtlas, this.context, "button3/tap.png");
		final TextureRegion region34 = Clock.loadRegion(textureAtlas, this.context, "button4/tap.png");
		final TextureRegion region35 = Clock.loadRegion(textureAtlas, this.context, "button5/tap.png");
		final TextureRegion region36 = Clock.loadRegion(textureAtlas, this.context, "button0/tap_front.png");
		final TextureRegion region37 = Clock.loadRegion(textureAtlas, this.context, "button1/tap_front.png");
		final TextureRegion region38 = Clock.loadRegion(textureAtlas, this.context, "button2/tap_front.png");
		final TextureRegion region39 = Clock.loadRegion(textureAtlas, this.context, "button3/tap_front.png");
		final TextureRegion region40 = Clock.loadRegion(textureAtlas, this.context, "button4/tap_front.png");
		final TextureRegion region41 = Clock.loadRegion(textureAtlas, this.context, "button5/tap_front.png");
		// The index order differs from the load order: 0 bottom background, 1 top background, 2
		// icon background, 3 season background, 4 menu background, 5 and 6 start button front and
		// back, 7 menu button, 8 season button, 9 ranking, 10 ring, 11 star center, 12 round, 13
		// information background, 14 and 15 mode button front and back, 16 download icon, 17 icon
		// front, 18 setting background, 19 setting arrow, 20 custom selector, 21 skin background.
		this.selectSprites.add(region2);
		this.selectSprites.add(region);
		this.selectSprites.add(region19);
		this.selectSprites.add(region12);
		this.selectSprites.add(region21);
		this.selectSprites.add(region22);
		this.selectSprites.add(region6);
		this.selectSprites.add(region17);
		this.selectSprites.add(region18);
		this.selectSprites.add(region9);
		this.selectSprites.add(region13);
		this.selectSprites.add(region14);
		this.selectSprites.add(region16);
		this.selectSprites.add(region3);
		this.selectSprites.add(region5);
		this.selectSprites.add(region10);
		this.selectSprites.add(region20);
		this.selectSprites.add(region8);
		this.selectSprites.add(region4);
		this.selectSprites.add(region15);
		this.selectSprites.add(region7);
		this.selectSprites.add(region11);
		// Three per-button groups of six follow: tap_back for buttons 0 to 5 at 22 to 27, tap at
		// 28 to 33 and tap_front at 34 to 39. So button b's tap is at 28 + b; button 3 is at 31.
		this.selectSprites.add(region24);
		this.selectSprites.add(region25);
		this.selectSprites.add(region26);
		this.selectSprites.add(region27);
		this.selectSprites.add(region28);
		this.selectSprites.add(region29);
		this.selectSprites.add(region30);
		this.selectSprites.add(region31);
		this.selectSprites.add(region32);
		this.selectSprites.add(region33);
		this.selectSprites.add(region34);
		this.selectSprites.add(region35);
		this.selectSprites.add(region36);
		this.selectSprites.add(region37);
		this.selectSprites.add(region38);
		this.selectSprites.add(region39);
		this.selectSprites.add(region40);
		this.selectSprites.add(region41);
		// progress.png comes last, at index 40, for 41 entries in all on a first call.
		this.selectSprites.add(region23);
		final TextureAtlas textureAtlas2 = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.selectTextures.add(textureAtlas2);
		// Each background animation gets its own 2048x2048 atlas: the top one is selectAnimations
		// 0 and the bottom one is 1.
		final AnimatedRegion animation = Clock.loadTiledRegion(textureAtlas2, new ImageSource(this.context, "gfx/select_background_anitop.png"), 1, 20);
		this.selectAnimations.add(animation);
		final TextureAtlas textureAtlas3 = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.selectTextures.add(textureAtlas3);
		final AnimatedRegion animation2 = Clock.loadTiledRegion(textureAtlas3, new ImageSource(this.context, "gfx/select_background_anibuttom.png"), 1, 20);
		this.selectAnimations.add(animation2);
		final TextureAtlas textureAtlas4 = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.selectTextures.add(textureAtlas4);
		// The six per-button center animations share the fourth atlas and take selectAnimations 2
		// to 7, with button b at 2 + b.
		final AnimatedRegion animation3 = Clock.loadTiledRegion(textureAtlas4, new ImageSource(this.context, "gfx/button0/tap_center.png"), 10, 2);
		final AnimatedRegion animation4 = Clock.loadTiledRegion(textureAtlas4, new ImageSource(this.context, "gfx/button1/tap_center.png"), 10, 2);
		final AnimatedRegion animation5 = Clock.loadTiledRegion(textureAtlas4, new ImageSource(this.context, "gfx/button2/tap_center.png"), 10, 2);
		final AnimatedRegion animation6 = Clock.loadTiledRegion(textureAtlas4, new ImageSource(this.context, "gfx/button3/tap_center.png"), 10, 2);
		final AnimatedRegion animation7 = Clock.loadTiledRegion(textureAtlas4, new ImageSource(this.context, "gfx/button4/tap_center.png"), 10, 2);
		final AnimatedRegion animation8 = Clock.loadTiledRegion(textureAtlas4, new ImageSource(this.context, "gfx/button5/tap_center.png"), 10, 2);
		this.selectAnimations.add(animation3);
		this.selectAnimations.add(animation4);
		this.selectAnimations.add(animation5);
		this.selectAnimations.add(animation6);
		this.selectAnimations.add(animation7);
		this.selectAnimations.add(animation8);
		// The custom sound icon goes into the third atlas beside the bottom animation and becomes
		// selectAnimations 8.
		final AnimatedRegion animation9 = Clock.loadTiledRegion(textureAtlas3, new ImageSource(this.context, TextBuilder.concat("gfx/custom_sound_icon", s, ".png")), 1, 4);
		this.selectAnimations.add(animation9);
		// All four builds share one try, so one failure skips the later builds, but all four
		// atlases are still loaded below.
		try {
			textureAtlas.build(new PackingBuilder<TextureAtlas>());
			textureAtlas2.build(new PackingBuilder<TextureAtlas>());
			textureAtlas3.build(new PackingBuilder<TextureAtlas>());
			textureAtlas4.build(new PackingBuilder<TextureAtlas>());
		}
		catch (TextureBuilder.BuildException ex) {
			ex.printStackTrace();
		}
		this.host.atlases.loadTextures(textureAtlas, textureAtlas2, textureAtlas3, textureAtlas4);
	}
	
	public final void loadTitleTextures() {
		// One 2048x1024 atlas holds the fifteen title regions and the voice animation.
		// titleSprites keeps the load order, so index i is the i-th loadRegion call; for example,
		// 13 is start_button.png.
		final TextureAtlas textureAtlas = new TextureAtlas(2048, 1024, TextureFormat.defaultFormat);
		this.titleTextures.add(textureAtlas);
		final TextureRegion region = Clock.loadRegion(textureAtlas, this.context, "title_background1.png");
		final TextureRegion region2 = Clock.loadRegion(textureAtlas, this.context, "title_background2.png");
		final TextureRegion region3 = Clock.loadRegion(textureAtlas, this.context, "title_background4.png");
		final TextureRegion region4 = Clock.loadRegion(textureAtlas, this.context, "title.png");
		final TextureRegion region5 = Clock.loadRegion(textureAtlas, this.context, "miku.png");
		final TextureRegion region6 = Clock.loadRegion(textureAtlas, this.context, "kaito.png");
		final TextureRegion region7 = Clock.loadRegion(textureAtlas, this.context, "gumi.png");
		final TextureRegion region8 = Clock.loadRegion(textureAtlas, this.context, "ia.png");
		final TextureRegion region9 = Clock.loadRegion(textureAtlas, this.context, "rin.png");
		final TextureRegion region10 = Clock.loadRegion(textureAtlas, this.context, "teto.png");
		final TextureRegion region11 = Clock.loadRegion(textureAtlas, this.context, "len.png");
		final TextureRegion region12 = Clock.loadRegion(textureAtlas, this.context, "luka.png");
		final TextureRegion region13 = Clock.loadRegion(textureAtlas, this.context, "checkbackground.png");
		final TextureRegion region14 = Clock.loadRegion(textureAtlas, this.context, "start_button.png");
		final TextureRegion region15 = Clock.loadRegion(textureAtlas, this.context, "start_button2.png");
		this.titleSprites.add(region);
		this.titleSprites.add(region2);
		this.titleSprites.add(region3);
		this.titleSprites.add(region4);
		this.titleSprites.add(region5);
		this.titleSprites.add(region6);
		this.titleSprites.add(region7);
		this.titleSprites.add(region8);
		this.titleSprites.add(region9);
		this.titleSprites.add(region10);
		this.titleSprites.add(region11);
		this.titleSprites.add(region12);
		this.titleSprites.add(region13);
		this.titleSprites.add(region14);
		this.titleSprites.add(region15);
		// The voice animation shares the title atlas and is titleAnimations index 0 on a first
		// call.
		final AnimatedRegion animation = Clock.loadTiledRegion(textureAtlas, new ImageSource(this.context, "gfx/voice.png"), 1, 2);
		this.titleAnimations.add(animation);
		try {
			textureAtlas.build(new PackingBuilder<TextureAtlas>());
		}
		catch (TextureBuilder.BuildException ex) {
			ex.printStackTrace();
		}
		this.host.atlases.loadTextures(textureAtlas);
	}
	
	// Loads the note button graphics of the current skin folder.
	public final void loadButtonTextures() {
		// The first atlas holds the sixteen static regions of the skin folder. Each path is
		// "button", then the skin folder, then the file, so a skin folder of 2 gives
		// button2/tap.png.
		final TextureAtlas textureAtlas = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.buttonTextures.add(textureAtlas);
		final TextureRegion region = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/press_front.png").toString());
		final TextureRegion region2 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/drag.png").toString());
		final TextureRegion region3 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/drag_front.png").toString());
		final TextureRegion region4 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/tap_front.png").toString());
		final TextureRegion region5 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/hit_front.png").toString());
		final TextureRegion region6 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/press_back.png").toString());
		final TextureRegion region7 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/tap_back.png").toString());
		final TextureRegion region8 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/hit_back.png").toString());
		final TextureRegion region9 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/drag_back.png").toString());
		final TextureRegion region10 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/tap.png").toString());
		final TextureRegion region11 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/hit.png").toString());
		final TextureRegion region12 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/drag_ring_back.png").toString());
		final TextureRegion region13 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/drag_ring.png").toString());
		final TextureRegion region14 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/press_front_bar.png").toString());
		final TextureRegion region15 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/drag_line.png").toString());
		final TextureRegion region16 = Clock.loadRegion(textureAtlas, this.context, TextBuilder.builder("button").append(GameState.skinFolder).append("/press.png").toString());
		// buttonSprites follows the add calls: 0 press_front, 1 drag, 2 drag_front, 3 tap_front, 4
		// hit_front, 5 press_back, 6 tap_back, 7 hit_back, 8 drag_back, 9 tap, 10 drag_ring_back,
		// 11 hit, 12 drag_ring, 13 press, 14 press_front_bar, 15 drag_line.
		this.buttonSprites.add(region);
		this.buttonSprites.add(region2);
		this.buttonSprites.add(region3);
		this.buttonSprites.add(region4);
		this.buttonSprites.add(region5);
		this.buttonSprites.add(region6);
		this.buttonSprites.add(region7);
		this.buttonSprites.add(region8);
		this.buttonSprites.add(region9);
		this.buttonSprites.add(region10);
		// drag_ring_back is added before hit, so index 10 is drag_ring_back and 11 is hit, in a
		// different order from the loads above.
		this.buttonSprites.add(region12);
		this.buttonSprites.add(region11);
		this.buttonSprites.add(region13);
		this.buttonSprites.add(region16);
		this.buttonSprites.add(region14);
		this.buttonSprites.add(region15);
		// The atlas for the four center animations goes into buttonAnimTextures, not
		// buttonTextures. So unloadButtonTextures leaves it loaded, and unloadPlayTextures is the
		// call that unloads it.
		final TextureAtlas textureAtlas2 = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.buttonAnimTextures.add(textureAtlas2);
		// These ImageSource paths start with gfx/, but the names given to Clock.loadRegion do not;
		// the constructor sets Clock's base path to gfx/.
		final AnimatedRegion animation = Clock.loadTiledRegion(textureAtlas2, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/tap_center.png")), 10, 2);
		final AnimatedRegion animation2 = Clock.loadTiledRegion(textureAtlas2, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/drag_center.png")), 10, 2);
		final AnimatedRegion animation3 = Clock.loadTiledRegion(textureAtlas2, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/press_center.png")), 10, 2);
		final AnimatedRegion animation4 = Clock.loadTiledRegion(textureAtlas2, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/hit_center.png")), 10, 2);
		final TextureAtlas textureAtlas3 = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.buttonTextures.add(textureAtlas3);
		// The smoke, effect, element and progress animations fill three more atlases, with two or
		// five animations in each. effect.png is the only one that is not taken from the skin
		// folder.
		final AnimatedRegion animation5 = Clock.loadTiledRegion(textureAtlas3, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/button_smoke.png")), 5, 4);
		final AnimatedRegion animation6 = Clock.loadTiledRegion(textureAtlas3, new ImageSource(this.context, "gfx/effect.png"), 5, 4);
		final TextureAtlas textureAtlas4 = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.buttonTextures.add(textureAtlas4);
		final AnimatedRegion animation7 = Clock.loadTiledRegion(textureAtlas4, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/button_water.png")), 5, 4);
		final AnimatedRegion animation8 = Clock.loadTiledRegion(textureAtlas4, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/button_energy.png")), 5, 4);
		final TextureAtlas textureAtlas5 = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.buttonTextures.add(textureAtlas5);
		final AnimatedRegion animation9 = Clock.loadTiledRegion(textureAtlas5, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/button_electricity.png")), 5, 4);
		final AnimatedRegion animation10 = Clock.loadTiledRegion(textureAtlas5, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/button_fire.png")), 5, 4);
		final TextureAtlas textureAtlas6 = new TextureAtlas(2048, 2048, TextureFormat.defaultFormat);
		this.buttonTextures.add(textureAtlas6);
		final AnimatedRegion animation11 = Clock.loadTiledRegion(textureAtlas6, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/button_special.png")), 5, 4);
		final AnimatedRegion animation12 = Clock.loadTiledRegion(textureAtlas6, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/tap_progress.png")), 10, 2);
		final AnimatedRegion animation13 = Clock.loadTiledRegion(textureAtlas6, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/drag_progress.png")), 10, 2);
		final AnimatedRegion animation14 = Clock.loadTiledRegion(textureAtlas6, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/hit_progress.png")), 5, 4);
		final AnimatedRegion animation15 = Clock.loadTiledRegion(textureAtlas6, new ImageSource(this.context, TextBuilder.concat(TextBuilder.builder("gfx/button"), GameState.skinFolder, "/press_progress.png")), 5, 4);
		// buttonAnimations order: 0 to 3 are the tap, drag, press and hit centers, 4 smoke, 5
		// effect, 6 energy, 7 water, 8 electricity, 9 fire, 10 special, and 11 to 14 the tap,
		// drag, hit and press progress. Energy is added before water, so getButtonAnimation(6) is
		// button_energy.
		this.buttonAnimations.add(animation);
		this.buttonAnimations.add(animation2);
		this.buttonAnimations.add(animation3);
		this.buttonAnimations.add(animation4);
		this.buttonAnimations.add(animation5);
		this.buttonAnimations.add(animation6);
		this.buttonAnimations.add(animation8);
		this.buttonAnimations.add(animation7);
		this.buttonAnimations.add(animation9);
		this.buttonAnimations.add(animation10);
		this.buttonAnimations.add(animation11);
		this.buttonAnimations.add(animation12);
		this.buttonAnimations.add(animation13);
		this.buttonAnimations.add(animation14);
		this.buttonAnimations.add(animation15);
		// The builds run in this order inside one try, so a failure skips every later build; all
		// six atlases are still passed to loadTextures in the same order.
		try {
			textureAtlas.build(new PackingBuilder<TextureAtlas>());
			textureAtlas4.build(new PackingBuilder<TextureAtlas>());
			textureAtlas3.build(new PackingBuilder<TextureAtlas>());
			textureAtlas5.build(new PackingBuilder<TextureAtlas>());
			textureAtlas2.build(new PackingBuilder<TextureAtlas>());
			textureAtlas6.build(new PackingBuilder<TextureAtlas>());
		}
		catch (TextureBuilder.BuildException ex) {
			ex.printStackTrace();
		}
		this.host.atlases.loadTextures(textureAtlas, textureAtlas4, textureAtlas3, textureAtlas5, textureAtlas2, textureAtlas6);
	}
	
	// Builds a small texture for a custom icon bitmap and registers it under the given key.
	public final void loadCustomIcon(final Bitmap bitmap, final String key) {
		// A 128x64 atlas fits the single region. ImageData is given 92x52, the same size that
		// ScaledBitmapDrawer scales the bitmap to.
		final TextureAtlas textureAtlas = new TextureAtlas(128, 64, TextureFormat.defaultFormat);
		this.customTextures.add(textureAtlas);
		final ImageData drawer = new ImageData(92, 52);
		final TextureRegion region = Clock.loadRegion(textureAtlas, new ScaledBitmapDrawer(drawer, bitmap));
		// The region is registered before the build, so the map holds it even if the build throws.
		this.customIcons.put(key, region);
		try {
			textureAtlas.build(new PackingBuilder<TextureAtlas>());
		}
		catch (TextureBuilder.BuildException ex) {
			ex.printStackTrace();
		}
		this.host.atlases.loadTexture(textureAtlas);
	}
	
	public UiAssetManager(final Animator host, final Context context) {
		// Every list starts empty: the load methods append to them and the unload methods clear
		// them.
		this.skinTextures = new ArrayList<TextureAtlas>();
		this.skinSprites = new ArrayList<TextureRegion>();
		this.menuTextures = new ArrayList<TextureAtlas>();
		this.menuSprites = new ArrayList<TextureRegion>();
		this.helpTextures = new ArrayList<TextureAtlas>();
		this.helpSprites = new ArrayList<TextureRegion>();
		this.helpAnimations = new ArrayList<AnimatedRegion>();
		this.privacyTextures = new ArrayList<TextureAtlas>();
		this.privacySprites = new ArrayList<TextureRegion>();
		this.privacyAnimations = new ArrayList<AnimatedRegion>();
		this.buttonAnimTextures = new ArrayList<TextureAtlas>();
		this.playSprites = new ArrayList<TextureRegion>();
		this.playAnimations = new ArrayList<AnimatedRegion>();
		this.titleTextures = new ArrayList<TextureAtlas>();
		this.titleSprites = new ArrayList<TextureRegion>();
		this.titleAnimations = new ArrayList<AnimatedRegion>();
		this.selectTextures = new ArrayList<TextureAtlas>();
		this.voiceTextures = new ArrayList<TextureAtlas>();
		this.customTextures = new ArrayList<TextureAtlas>();
		this.selectSprites = new ArrayList<TextureRegion>();
		this.selectAnimations = new ArrayList<AnimatedRegion>();
		this.customSprites = new ArrayList<TextureRegion>();
		this.customIcons = new HashMap<String, TextureRegion>();
		this.playTextures = new ArrayList<TextureAtlas>();
		this.playBarSprites = new ArrayList<TextureRegion>();
		this.playBarAnimations = new ArrayList<AnimatedRegion>();
		this.stopTextures = new ArrayList<TextureAtlas>();
		this.stopSprites = new ArrayList<TextureRegion>();
		this.buttonTextures = new ArrayList<TextureAtlas>();
		this.buttonSprites = new ArrayList<TextureRegion>();
		this.buttonAnimations = new ArrayList<AnimatedRegion>();
		this.scalers = new ArrayList<Sound>();
		this.host = host;
		this.context = context;
		// The alias fields take the same objects, not copies, so an add or clear through either
		// name shows through the other; clearing titleAssets empties titleTextures.
		this.engine = host;
		this.sounds = this.scalers;
		this.titleEffects = this.titleSprites;
		this.titleOverlays = this.titleAnimations;
		this.titleAssets = this.titleTextures;
		this.selectEffects = this.selectSprites;
		this.selectOverlays = this.selectAnimations;
		// selectExtras and selectExtraAssets point at customSprites and customTextures, so
		// clearing selectExtraAssets also empties the list that tracks the loadCustomIcon atlases.
		this.selectExtras = this.customSprites;
		this.selectAssets = this.selectTextures;
		this.selectExtraAssets = this.customTextures;
		this.playBarEffects = this.playBarSprites;
		this.playBarOverlays = this.playBarAnimations;
		this.playBarAssets = this.playTextures;
		this.helperEffects = this.helpSprites;
		this.helperOverlays = this.helpAnimations;
		this.helperAssets = this.helpTextures;
		// These set the asset folders: gfx/ for Clock, mfx/ for sounds and music, font/ for fonts.
		// They are static setters, so each new instance sets them again.
		Clock.setBasePath("gfx/");
		AudioManager.setSoundPath("mfx/");
		AudioManager.setMusicPath("mfx/");
		AudioManager.setFontPath("font/");
	}
	
	// Pauses the music if it is playing and rewinds it to the start.
	public final void resetMusic() {
		// mediaPlayer must be set before this is called. The seek to 0 runs whether or not the
		// music was playing, so a paused track is rewound too.
		if (this.mediaPlayer.player.isPlaying()) {
			this.mediaPlayer.player.pause();
		}
		this.mediaPlayer.player.seekTo(0);
	}
	
	public final void releaseMusic() {
		// After the first call mediaPlayer is null, so repeat calls skip the body and do nothing.
		// The player is paused before it is released, and the field is cleared last.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.player.pause();
			this.mediaPlayer.player.release();
			this.mediaPlayer = null;
		}
	}
	
	// Other names the screens' exit states use for releaseMusic: the title's music stops when the
	// title hands over to the season screen (stop) or to the maker (clearResources), and a
	// transition stops and then closes it.
	public final void stop() {
		releaseMusic();
	}

	public final void clearResources() {
		releaseMusic();
	}

	public final void close() {
		releaseMusic();
	}

	// The title's full texture set (TitleState on a new record; the other branch loads four).
	public final void loadTextures() {
		loadTitleTextures();
	}

	// Leaving a song (BonusRoundState) gives back what loadPlayTextures loaded for it.
	public final void release() {
		// Each region's texture is released first, then each atlas is unloaded from host.atlases.
		// Every list is cleared, so the next loadPlayTextures starts again at index 0.
		for (TextureRegion region : this.playBarSprites) {
			region.texture.release();
		}
		this.playBarSprites.clear();
		for (AnimatedRegion animation : this.playBarAnimations) {
			animation.texture.release();
		}
		this.playBarAnimations.clear();
		for (TextureAtlas atlas : this.playTextures) {
			this.host.atlases.unloadTexture(atlas);
		}
		this.playTextures.clear();
	}

	public final void unloadButtonTextures() {
		// Each list is emptied after its textures are freed, so the next loadButtonTextures puts
		// press_front back at index 0; buttonAnimTextures is not touched here.
		if (this.buttonSprites.size() > 0) {
			for (int i = 0; i < this.buttonSprites.size(); ++i) {
				this.buttonSprites.get(i).texture.release();
			}
			this.buttonSprites.clear();
		}
		if (this.buttonAnimations.size() > 0) {
			for (int j = 0; j < this.buttonAnimations.size(); ++j) {
				this.buttonAnimations.get(j).texture.release();
			}
			this.buttonAnimations.clear();
		}
		if (this.buttonTextures.size() > 0) {
			for (int k = 0; k < this.buttonTextures.size(); ++k) {
				this.host.atlases.unloadTexture(this.buttonTextures.get(k));
			}
			this.buttonTextures.clear();
		}
	}
	
	public final void unloadStopTextures() {
		// As in the other unload methods, the region textures are released before their atlases
		// are unloaded, and each list is cleared afterwards.
		if (this.stopSprites.size() > 0) {
			for (int i = 0; i < this.stopSprites.size(); ++i) {
				this.stopSprites.get(i).texture.release();
			}
			this.stopSprites.clear();
		}
		if (this.stopTextures.size() > 0) {
			for (int j = 0; j < this.stopTextures.size(); ++j) {
				this.host.atlases.unloadTexture(this.stopTextures.get(j));
			}
			this.stopTextures.clear();
		}
	}
	
	// The maker's exit states call this reset: they drop what MakerAssetLoader loaded.
	public final void reset() {
		unloadPlayTextures();
	}

	public final void unloadPlayTextures() {
		// The regions' textures are released here before the atlases below are unloaded.
		if (this.playSprites.size() > 0) {
			for (int i = 0; i < this.playSprites.size(); ++i) {
				this.playSprites.get(i).texture.release();
			}
			this.playSprites.clear();
		}
		if (this.playAnimations.size() > 0) {
			for (int j = 0; j < this.playAnimations.size(); ++j) {
				this.playAnimations.get(j).texture.release();
			}
			this.playAnimations.clear();
		}
		// The atlas unloaded here is the center-animation atlas that loadButtonTextures keeps in
		// buttonAnimTextures.
		if (this.buttonAnimTextures.size() > 0) {
			for (int k = 0; k < this.buttonAnimTextures.size(); ++k) {
				this.host.atlases.unloadTexture(this.buttonAnimTextures.get(k));
			}
			this.buttonAnimTextures.clear();
		}
	}
	
	public final int getSkinSpriteCount() {
		// This lets callers bound their index, since getSkinSprite throws for any index at or
		// above this count.
		return this.skinSprites.size();
	}
	
	public final TextureRegion getSkinSprite(final int index) {
		// This returns null only when the list is empty; a non-empty list with an out-of-range
		// index throws IndexOutOfBoundsException from ArrayList.get. The other single-list getters
		// below follow the same rule.
		if (this.skinSprites.size() > 0) {
			return this.skinSprites.get(index);
		}
		return null;
	}

	// TutorialScreen's name for getSkinSprite: its pages come from loadHowToPlayTextures.
	public final TextureRegion getRegion(final int index) {
		return getSkinSprite(index);
	}
	
	/**
	 * This reads playAnimations, which unloadPlayTextures, and so reset(), clears.
	 */
	public final AnimatedRegion getPlayAnimation(final int index) {
		if (this.playAnimations.size() > 0) {
			return this.playAnimations.get(index);
		}
		return null;
	}
	
	public final TextureRegion getPlaySprite(final int index) {
		if (this.playSprites.size() > 0) {
			return this.playSprites.get(index);
		}
		return null;
	}
	
	/**
	 * It takes no index: it reads position 0 of privacySprites and returns null when that list is
	 * empty.
	 */
	public final TextureRegion getPrivacySprite() {
		if (this.privacySprites.size() > 0) {
			return this.privacySprites.get(0);
		}
		return null;
	}
	
	/**
	 * On a first load, getTitleSprite(3) is title.png and getTitleSprite(14) is start_button2.png.
	 */
	public final TextureRegion getTitleSprite(final int index) {
		if (this.titleSprites.size() > 0) {
			return this.titleSprites.get(index);
		}
		return null;
	}
	
	/**
	 * This reads customSprites by position; the keyed icons from loadCustomIcon are kept in
	 * customIcons instead.
	 */
	public final TextureRegion getCustomSprite(final int index) {
		if (this.customSprites.size() > 0) {
			return this.customSprites.get(index);
		}
		return null;
	}
	
	/**
	 * getSelectAnimation(2 + b) is button b's center animation, and index 8 is the custom sound
	 * icon.
	 */
	public final AnimatedRegion getSelectAnimation(final int index) {
		if (this.selectAnimations.size() > 0) {
			return this.selectAnimations.get(index);
		}
		return null;
	}
	
	/**
	 * On a first load, getSelectSprite(40) is progress.png and getSelectSprite(21) is the skin
	 * background.
	 */
	public final TextureRegion getSelectSprite(final int index) {
		if (this.selectSprites.size() > 0) {
			return this.selectSprites.get(index);
		}
		return null;
	}
	
	/**
	 * Indices 0 to 2 come from loadPrivacyTextures.
	 */
	public final TextureRegion getMenuSprite(final int index) {
		if (this.menuSprites.size() > 0) {
			return this.menuSprites.get(index);
		}
		return null;
	}
	
	/**
	 * getButtonSprite(11) is hit.png, not drag_ring_back, because of the add order in
	 * loadButtonTextures.
	 */
	public final TextureRegion getButtonSprite(final int index) {
		if (this.buttonSprites.size() > 0) {
			return this.buttonSprites.get(index);
		}
		return null;
	}
	
	public final AnimatedRegion getButtonAnimation(final int index) {
		if (this.buttonAnimations.size() > 0) {
			return this.buttonAnimations.get(index);
		}
		return null;
	}

	// Board's name for getButtonAnimation: the note effects of the current skin.
	public final AnimatedRegion getTiledRegion(final int index) {
		return getButtonAnimation(index);
	}
	
	public final TextureRegion getHelpSprite(final int index) {
		if (this.helpSprites.size() > 0) {
			return this.helpSprites.get(index);
		}
		return null;
	}
	
	/**
	 * Index 7 is mp3_background and 8 is stats_background, following the add order in
	 * loadPlayTextures.
	 */
	public final TextureRegion getPlayBarSprite(final int index) {
		if (this.playBarSprites.size() > 0) {
			return this.playBarSprites.get(index);
		}
		return null;
	}
	
	/**
	 * This reads the same list that scaleAll walks.
	 */
	public final Sound getScaler(final int index) {
		if (this.scalers.size() > 0) {
			return this.scalers.get(index);
		}
		return null;
	}

	// Other name for getScaler (TutorialScreen and the touch buttons): the sounds GameActivity
	// loads, 2 being button-10.mp3.
	public final Sound getSound(final int index) {
		return getScaler(index);
	}
	
	/**
	 * The same value goes to both channels of every sound in list order, and an empty list leaves
	 * nothing to change. The value is passed through as given, with no range check here.
	 */
	public final void scaleAll(final float value) {
		for (int i = 0; i < this.scalers.size(); ++i) {
			this.scalers.get(i).setVolume(value, value);
		}
	}
}
