/*
 * Builds paged how-to-play overlays on the stage layer and steps through them one tap at a time.
 * Each build method adds a dimming backdrop, a scaled panel, a title, a touchable page button with
 * a "NEXT >" label, and hidden page sprites and texts, then records them in four lists in a fixed
 * order. It then resets stepIndex and calls its matching step method, which shows page 0. Each
 * later touch-up calls that step method again: it shows the next page by list index, relabels the
 * button "EXIT" on the last page, and on the following call stores completion and leaves through
 * navigateAway.
 */
package app.scene;

import android.content.Context;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

import animation.GuardedRunner;
import animation.TaskRunner;
import app.progress.ProgressStore;
import engine.Animator;
import util.EntityUtils;
import shape.BarSprite;
import world.World;
import sprite.Sprite;
import text.Label;
import text.Label2;
import input.TouchEvent;
import text.Font;

import java.util.ArrayList;

public final class TutorialScreen {
	/**
	 * -1 means no page is shown yet. Each step method raises it by one before choosing a branch,
	 * so the first call after a build shows page 0. Each build method resets it to -1 right before
	 * that first call.
	 */
	public int stepIndex = -1;

	/**
	 * Single-page sequence. The first call shows page 0 and already switches the button to EXIT,
	 * so the second call (stepIndex 1) finishes. Any later call also takes the else branch and
	 * repeats the save and the navigation.
	 */
	public final void stepMakerHtp1() {
		stepIndex++;
		// Page 0 is shown (visible, updating); every page was built hidden (not visible, ignoring
		// updates).
		if (stepIndex == 0) {
			buttons.get(2).ignoreUpdate = false;
			buttons.get(2).visible = true;
			textLabels.get(1).ignoreUpdate = false;
			textLabels.get(1).visible = true;
			// Renaming changes the label's width. Its x is therefore recomputed from the new width
			// so it stays centered over buttons.get(1). The scale center is moved to the new
			// middle so the 1.3 grow on press stays centered.
			navButtons.get(0).setText("EXIT");
			EntityUtils.setPositionCentered(navButtons.get(0).height,2, buttons.get(1).y +buttons.get(1).height/2,navButtons.get(0), buttons.get(1).x +buttons.get(1).width/2-navButtons.get(0).width/2);
			navButtons.get(0).setScaleCenter(navButtons.get(0).width/2, navButtons.get(0).height/2);
		} else {
			// Finish: the GameState flag and the stored maker_HTP_1 value are both set to 1.
			// commitPrefs runs before navigateAway, so the value is written before the exit task
			// is posted.
			GameState.slotA = 1;
			tracker.saveInt("maker_HTP_1", 1);
			tracker.commitPrefs();
			navigateAway();
		}
	}

	/**
	 * Nine calls cover eight pages plus the finish. Page n uses buttons.get(n + 2). Pages 0 to 3
	 * pair it with textLabels.get(n + 1); page 4 shows textLabels 5 to 8; later pages use
	 * textLabels.get(n + 4). Example: stepIndex 6 shows buttons.get(8) with textLabels.get(10).
	 */
	public final void stepMakerHtp2() {
		stepIndex++;
		// Only the current page is shown. Each step restores the
		// previous page to the build-time pair before marking the next one, so at most one page is
		// marked.
		if (stepIndex == 0) {
			buttons.get(2).ignoreUpdate = false;
			buttons.get(2).visible = true;
			textLabels.get(1).ignoreUpdate = false;
			textLabels.get(1).visible = true;
		} else if (stepIndex == 1) {
			buttons.get(2).visible = false;
			buttons.get(2).ignoreUpdate = true;
			textLabels.get(1).visible = false;
			textLabels.get(1).ignoreUpdate = true;
			buttons.get(3).ignoreUpdate = false;
			buttons.get(3).visible = true;
			textLabels.get(2).ignoreUpdate = false;
			textLabels.get(2).visible = true;
		} else if (stepIndex == 2) {
			buttons.get(3).visible = false;
			buttons.get(3).ignoreUpdate = true;
			textLabels.get(2).visible = false;
			textLabels.get(2).ignoreUpdate = true;
			buttons.get(4).ignoreUpdate = false;
			buttons.get(4).visible = true;
			textLabels.get(3).ignoreUpdate = false;
			textLabels.get(3).visible = true;
		} else if (stepIndex == 3) {
			buttons.get(4).visible = false;
			buttons.get(4).ignoreUpdate = true;
			textLabels.get(3).visible = false;
			textLabels.get(3).ignoreUpdate = true;
			buttons.get(5).ignoreUpdate = false;
			buttons.get(5).visible = true;
			textLabels.get(4).ignoreUpdate = false;
			textLabels.get(4).visible = true;
		} else if (stepIndex == 4) {
			buttons.get(5).visible = false;
			buttons.get(5).ignoreUpdate = true;
			textLabels.get(4).visible = false;
			textLabels.get(4).ignoreUpdate = true;
			// Page 4 is the only page here with four text labels: the stacked lines built at 0.4
			// scale. The next branch must reset all four, or one would stay drawn under page 5.
			buttons.get(6).ignoreUpdate = false;
			buttons.get(6).visible = true;
			textLabels.get(5).ignoreUpdate = false;
			textLabels.get(5).visible = true;
			textLabels.get(6).ignoreUpdate = false;
			textLabels.get(6).visible = true;
			textLabels.get(7).ignoreUpdate = false;
			textLabels.get(7).visible = true;
			textLabels.get(8).ignoreUpdate = false;
			textLabels.get(8).visible = true;
		} else if (stepIndex == 5) {
			buttons.get(6).visible = false;
			buttons.get(6).ignoreUpdate = true;
			textLabels.get(5).visible = false;
			textLabels.get(5).ignoreUpdate = true;
			textLabels.get(6).visible = false;
			textLabels.get(6).ignoreUpdate = true;
			textLabels.get(7).visible = false;
			textLabels.get(7).ignoreUpdate = true;
			textLabels.get(8).visible = false;
			textLabels.get(8).ignoreUpdate = true;
			buttons.get(7).ignoreUpdate = false;
			buttons.get(7).visible = true;
			textLabels.get(9).ignoreUpdate = false;
			textLabels.get(9).visible = true;
		} else if (stepIndex == 6) {
			buttons.get(7).visible = false;
			buttons.get(7).ignoreUpdate = true;
			textLabels.get(9).visible = false;
			textLabels.get(9).ignoreUpdate = true;
			buttons.get(8).ignoreUpdate = false;
			buttons.get(8).visible = true;
			textLabels.get(10).ignoreUpdate = false;
			textLabels.get(10).visible = true;
		} else if (stepIndex == 7) {
			buttons.get(8).visible = false;
			buttons.get(8).ignoreUpdate = true;
			textLabels.get(10).visible = false;
			textLabels.get(10).ignoreUpdate = true;
			// Index 7 is the last page. Relabeling to EXIT here means the next tap reaches the
			// else branch and finishes.
			buttons.get(9).ignoreUpdate = false;
			buttons.get(9).visible = true;
			textLabels.get(11).ignoreUpdate = false;
			textLabels.get(11).visible = true;
			navButtons.get(0).setText("EXIT");
			EntityUtils.setPositionCentered(navButtons.get(0).height,2, buttons.get(1).y +buttons.get(1).height/2,navButtons.get(0), buttons.get(1).x +buttons.get(1).width/2-navButtons.get(0).width/2);
			navButtons.get(0).setScaleCenter(navButtons.get(0).width/2, navButtons.get(0).height/2);
		} else{
			// Reached on the ninth call (stepIndex 8) and on any call after it. The save and the
			// exit happen again each time.
			GameState.slotB = 1;
			tracker.saveInt("maker_HTP_2", 1);
			tracker.commitPrefs();
			navigateAway();
		}
	}

	/**
	 * Same single-page shape as stepMakerHtp1, using the page built by buildMakerHtp3Screen. It
	 * finishes on the second call with slotC and the maker_HTP_3 key.
	 */
	public final void stepMakerHtp3() {
		stepIndex++;
		if (stepIndex == 0) {
			buttons.get(2).ignoreUpdate = false;
			buttons.get(2).visible = true;
			textLabels.get(1).ignoreUpdate = false;
			textLabels.get(1).visible = true;
			navButtons.get(0).setText("EXIT");
			EntityUtils.setPositionCentered(navButtons.get(0).height,2, buttons.get(1).y +buttons.get(1).height/2,navButtons.get(0), buttons.get(1).x +buttons.get(1).width/2-navButtons.get(0).width/2);
			navButtons.get(0).setScaleCenter(navButtons.get(0).width/2, navButtons.get(0).height/2);
		} else{
			GameState.slotC = 1;
			tracker.saveInt("maker_HTP_3", 1);
			tracker.commitPrefs();
			navigateAway();
		}
	}

	/**
	 * Six pages, then the finish. Page 0 shows buttons.get(2) with three small labels (textLabels
	 * 1 to 3). After that, page n pairs buttons.get(n + 2) with textLabels.get(n + 3); for
	 * example, stepIndex 4 shows buttons.get(6) and textLabels.get(7).
	 */
	public final void stepPlayHtp() {
		stepIndex++;
		if (stepIndex == 0) {
			buttons.get(2).ignoreUpdate = false;
			buttons.get(2).visible = true;
			textLabels.get(1).ignoreUpdate = false;
			textLabels.get(1).visible = true;
			textLabels.get(2).ignoreUpdate = false;
			textLabels.get(2).visible = true;
			textLabels.get(3).ignoreUpdate = false;
			textLabels.get(3).visible = true;
		} else if (stepIndex == 1) {
			// Leaving page 0 must hide all three of its labels, not only textLabels.get(1).
			buttons.get(2).visible = false;
			buttons.get(2).ignoreUpdate = true;
			textLabels.get(1).visible = false;
			textLabels.get(1).ignoreUpdate = true;
			textLabels.get(2).visible = false;
			textLabels.get(2).ignoreUpdate = true;
			textLabels.get(3).visible = false;
			textLabels.get(3).ignoreUpdate = true;
			buttons.get(3).ignoreUpdate = false;
			buttons.get(3).visible = true;
			textLabels.get(4).ignoreUpdate = false;
			textLabels.get(4).visible = true;
		} else if (stepIndex == 2) {
			buttons.get(3).visible = false;
			buttons.get(3).ignoreUpdate = true;
			textLabels.get(4).visible = false;
			textLabels.get(4).ignoreUpdate = true;
			buttons.get(4).ignoreUpdate = false;
			buttons.get(4).visible = true;
			textLabels.get(5).ignoreUpdate = false;
			textLabels.get(5).visible = true;
		} else if (stepIndex == 3) {
			buttons.get(4).visible = false;
			buttons.get(4).ignoreUpdate = true;
			textLabels.get(5).visible = false;
			textLabels.get(5).ignoreUpdate = true;
			buttons.get(5).ignoreUpdate = false;
			buttons.get(5).visible = true;
			textLabels.get(6).ignoreUpdate = false;
			textLabels.get(6).visible = true;
		} else if (stepIndex == 4) {
			buttons.get(5).visible = false;
			buttons.get(5).ignoreUpdate = true;
			textLabels.get(6).visible = false;
			textLabels.get(6).ignoreUpdate = true;
			buttons.get(6).ignoreUpdate = false;
			buttons.get(6).visible = true;
			textLabels.get(7).ignoreUpdate = false;
			textLabels.get(7).visible = true;
		} else if (stepIndex == 5) {
			buttons.get(6).visible = false;
			buttons.get(6).ignoreUpdate = true;
			textLabels.get(7).visible = false;
			textLabels.get(7).ignoreUpdate = true;
			buttons.get(7).ignoreUpdate = false;
			buttons.get(7).visible = true;
			textLabels.get(8).ignoreUpdate = false;
			textLabels.get(8).visible = true;
			// Index 5 is the last page of this sequence, so the button becomes EXIT here and is
			// re-centered for its new width.
			navButtons.get(0).setText("EXIT");
			EntityUtils.setPositionCentered(navButtons.get(0).height,2, buttons.get(1).y +buttons.get(1).height/2,navButtons.get(0), buttons.get(1).x +buttons.get(1).width/2-navButtons.get(0).width/2);
			navButtons.get(0).setScaleCenter(navButtons.get(0).width/2, navButtons.get(0).height/2);
		} else{
			// Unlike the maker finishes, this posts the exit and calls onSeasonRequest(98) on the
			// game before storing play_HTP_1. The key is written only after both calls return. The
			// cast requires game to be a BBVMgame.
			GameState.slotD = 1;
			navigateAway();
			((BBVMgame) game).onSeasonRequest(98);
			tracker.saveInt("play_HTP_1", 1);
			tracker.commitPrefs();
		}
	}

	/**
	 * Two pages, then the finish. stepIndex 0 shows buttons.get(2) with textLabels.get(1).
	 * stepIndex 1 swaps to buttons.get(3) with textLabels.get(2) and relabels the button EXIT.
	 * stepIndex 2 or more finishes.
	 */
	public final void stepSelectHtp1() {
		stepIndex++;
		if (stepIndex == 0) {
			buttons.get(2).ignoreUpdate = false;
			buttons.get(2).visible = true;
			textLabels.get(1).ignoreUpdate = false;
			textLabels.get(1).visible = true;
		} else if (stepIndex == 1) {
			buttons.get(2).visible = false;
			buttons.get(2).ignoreUpdate = true;
			textLabels.get(1).visible = false;
			textLabels.get(1).ignoreUpdate = true;
			buttons.get(3).ignoreUpdate = false;
			buttons.get(3).visible = true;
			textLabels.get(2).ignoreUpdate = false;
			textLabels.get(2).visible = true;
			navButtons.get(0).setText("EXIT");
			EntityUtils.setPositionCentered(navButtons.get(0).height,2, buttons.get(1).y +buttons.get(1).height/2,navButtons.get(0), buttons.get(1).x +buttons.get(1).width/2-navButtons.get(0).width/2);
			navButtons.get(0).setScaleCenter(navButtons.get(0).width/2, navButtons.get(0).height/2);
		} else{
			// Same finish order as stepPlayHtp, but with slotE, the argument 99 and the
			// select_HTP_1 key.
			GameState.slotE = 1;
			navigateAway();
			((BBVMgame) game).onSeasonRequest(99);
			tracker.saveInt("select_HTP_1", 1);
			tracker.commitPrefs();
		}
	}
	
	
	/**
	 * Two pages. The second shows one sprite together with five labels, textLabels 2 to 6, which
	 * buildSelectHtp2Screen placed at fixed offsets around that sprite.
	 */
	public final void stepSelectHtp2() {
		stepIndex++;
		if (stepIndex == 0) {
			buttons.get(2).ignoreUpdate = false;
			buttons.get(2).visible = true;
			textLabels.get(1).ignoreUpdate = false;
			textLabels.get(1).visible = true;
		} else if (stepIndex == 1) {
			buttons.get(2).visible = false;
			buttons.get(2).ignoreUpdate = true;
			textLabels.get(1).visible = false;
			textLabels.get(1).ignoreUpdate = true;
			buttons.get(3).ignoreUpdate = false;
			buttons.get(3).visible = true;
			textLabels.get(2).ignoreUpdate = false;
			textLabels.get(2).visible = true;
			textLabels.get(3).ignoreUpdate = false;
			textLabels.get(3).visible = true;
			textLabels.get(4).ignoreUpdate = false;
			textLabels.get(4).visible = true;
			textLabels.get(5).ignoreUpdate = false;
			textLabels.get(5).visible = true;
			textLabels.get(6).ignoreUpdate = false;
			textLabels.get(6).visible = true;
			navButtons.get(0).setText("EXIT");
			EntityUtils.setPositionCentered(navButtons.get(0).height,2, buttons.get(1).y +buttons.get(1).height/2,navButtons.get(0), buttons.get(1).x +buttons.get(1).width/2-navButtons.get(0).width/2);
			navButtons.get(0).setScaleCenter(navButtons.get(0).width/2, navButtons.get(0).height/2);
		} else{
			// This finish makes no onSeasonRequest call. It posts the exit before storing
			// select_HTP_2.
			GameState.slotF = 1;
			navigateAway();
			tracker.saveInt("select_HTP_2", 1);
			tracker.commitPrefs();
		}
	}


	/**
	 * Declared as MarkerInterface, but every touch handler and two finish steps cast it to
	 * BBVMgame. Any instance passed in must be a BBVMgame, or those casts throw
	 * ClassCastException.
	 */
	public final MarkerInterface game;
	public final Context context;
	/**
	 * Every actor is added to this layer. Each build method turns its updates on first and sets it
	 * visible last.
	 */
	public final GuardedRunner stage;
	public final UiAssetManager assets;
	/**
	 * Receives the task posted by navigateAway.
	 */
	public final Animator navigator;
	public final Font font;
	/**
	 * Only the page button of each build is registered here. Page sprites, labels, panel and
	 * backdrop are never registered, so only the button takes touches.
	 */
	public final World inputManager;
	/**
	 * Holds the completion keys. Every finish calls saveInt and then commitPrefs.
	 */
	public final ProgressStore tracker;

	public TutorialScreen(Context context, MarkerInterface game, Animator navigator, World inputManager, Font font, UiAssetManager assets, GuardedRunner stage, ProgressStore tracker) {
		this.context = context;
		this.game = game;
		this.navigator = navigator;
		this.inputManager = inputManager;
		this.font = font;
		this.assets = assets;
		this.stage = stage;
		this.tracker = tracker;
	}

	/**
	 * The build and step methods share these lists by position. buttons holds the panel, then the
	 * page button, then the page sprites in page order; textLabels holds the title, then the page
	 * texts; overlays and navButtons get one entry per build. Nothing here clears them, so the
	 * fixed indices hold only when a build method starts on empty lists.
	 */
	public final ArrayList<Sprite> buttons = new ArrayList<>();
	public final ArrayList<BarSprite> overlays = new ArrayList<>();
	public final ArrayList<Label> navButtons = new ArrayList<>();
	public final ArrayList<Label2> textLabels = new ArrayList<>();

	/**
	 * Builds the one-page maker screen and shows its page. Actors are created in layer order
	 * (backdrop 0, panel 1, title, button and page 2, button label 3). They are appended to the
	 * shared lists only at the end, in the order stepMakerHtp1 indexes them.
	 */
	public final void buildMakerHtp1Screen() {
		// Passed to each page label's constructor and to LayoutUtil.setScaledPosition for that
		// label.
		final int PROMPT_SCALE = 2;
		// The layer updates again while actors are added; stage.visible is set true only after
		// all of them are on the stage.
		stage.ignoreUpdate = false;

		// A full 1280×720 backdrop at 0.8 alpha black, on layer 0 below every other actor.
		BarSprite overlay = new BarSprite(0, 0, 1280, 720);
		overlay.setColor(0, 0, 0, 0.8f);
		overlay.layer = 0;
		stage.addActor(overlay);

		// Centers the panel region on the 1280×720 area. For example, a region 800 wide and 480
		// high lands at 640 - 400 = 240 and 360 - 240 = 120.
		final float panelX = 640 - assets.getRegion(0).width / 2;
		final float panelY = 360 - assets.getRegion(0).height / 2;
		
		Sprite panel = new Sprite(panelX, panelY, assets.getRegion(0));
		// Scaling by 1.3 about the panel's own middle keeps it centered where panelX and panelY
		// put it.
		panel.setScaleCenter(panel.width / 2f, panel.height / 2f);
		panel.setScale(1.3f);
		panel.layer = 1;
		stage.addActor(panel);

		Label2 label1 = new Label2(0, 0, font, "HOW TO PLAY");
		label1.setColor(1, 0, 0.3725f);
		// Horizontally centered on the panel, with y at panel.y - 10.
		label1.setPosition(panel.x + panel.width / 2 - label1.width / 2, panel.y - 10);
		label1.layer = 2;
		stage.addActor(label1);

		// The touch handler captures x and y for its drag bounds. The button is centered on the
		// panel horizontally, and its middle sits 20 past the panel's lower edge. With panel.y
		// 120, panel height 480 and a 100-high region: y = 120 + 480 - 50 + 20 = 570.
		final float x = panel.x + panel.width / 2 - assets.getRegion(1).width / 2;
		final float y = panel.y + panel.height - assets.getRegion(1).height / 2 + 20;
		Sprite generalCloseButton = new Sprite(x, y, assets.getRegion(1)) {

			// Only an accepted touch-down sets this. A touch-up with no accepted touch-down does
			// not advance the page, including one whose touch-down came while input was locked or
			// paused.
			public boolean pressed = false;

			@Override
			public final boolean onAreaTouched(TouchEvent e) {
				// Action codes handled: 0 is down, 2 is drag, 1 is up. Any other value matches no
				// case and still returns true.
				switch (e.action) {
					case 0: // touch down
						((BBVMgame)game).spawnEffect(e.x, e.y);
						// The effect spawns on every touch-down, even when this guard rejects the
						// press. The GameState flags are checked only here, so locking input after
						// a press is accepted does not stop its touch-up from stepping.
						if (pressed||GameState.inputLocked||GameState.isPaused ) {
							break;
						}
						pressed = true;
						setScale(1.3f);
						// The NEXT/EXIT label grows with the button, and both are reset together
						// on release or drag-out.
						navButtons.get(0).setScale(1.3f);
						break;
					case 2: // drag: release the press once the finger leaves the button
						if (pressed) {
							// The bounds use the build-time x and y with the sprite's width and
							// height. With x 590 and width 100, a drag to e.x 700 passes 690 and
							// cancels the press without advancing.
							if ((e.x < x) || (e.y < y) || (e.x > x + width) || (e.y > y + height)) {
								pressed = false;
								setScale(1);
								navButtons.get(0).setScale(1);
							}
						}
						break;
					case 1: // touch up
						if (pressed) {
							// The click sound plays only for a completed press. Both scales are
							// back to 1 before the step call, so a last-page relabel re-centers an
							// unscaled label.
							assets.getSound(2).play();
							pressed = false;
							setScale(1);
							navButtons.get(0).setScale(1);
							stepMakerHtp1();
						}
						break;
				}
				return true;
			}
		};
		generalCloseButton.layer = 2;
		// Centering the scale on the middle makes the 1.3 press grow spread evenly around the
		// button.
		generalCloseButton.setScaleCenter(generalCloseButton.width / 2, generalCloseButton.height / 2);
		stage.addActor(generalCloseButton);
		// Registering this sprite is what routes touches to the overridden onAreaTouched above.
		inputManager.registerTouchArea(generalCloseButton);
		
		Label exitButton = new Label(0, 0, font, "NEXT >",10);
		// The horizontal argument puts the label's middle on the button's middle (button x +
		// width/2 - label width/2). The button's center line is passed as the vertical reference.
		EntityUtils.setPositionCentered(exitButton.height,2,generalCloseButton.y+generalCloseButton.height/2,exitButton,generalCloseButton.x+generalCloseButton.width/2-exitButton.width/2);
		exitButton.setScaleCenter(exitButton.width/2, exitButton.height/2);
		// One layer above the page button, so the text sits over it.
		exitButton.layer = 3;
		stage.addActor(exitButton);

		// Page 0 sprite. Like every page it starts hidden, and the first step
		// call marks it.
		Sprite button1 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(2).width / 2, label1.y + label1.height,
				assets.getRegion(2));
		button1.layer = 2;
		button1.visible = false;
		button1.ignoreUpdate = true;
		stage.addActor(button1);
		
		// Page 0's text. Like its sprite, it is added hidden and not updating until stepMakerHtp1
		// reveals it.
		Label2 label2 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp1), PROMPT_SCALE);
		label2.setColor(1,0,0.3725f);
		label2.setPosition(panel.x + panel.width / 2 - label2.width / 2, panel.y + 300);
		LayoutUtil.setScaledPosition(label2.height,PROMPT_SCALE,label2,label2.width/2,0.6f);
		label2.layer = 2;
		label2.visible = false;
		label2.ignoreUpdate= true;
		stage.addActor(label2);
		
		// This append order defines the indices stepMakerHtp1 uses: buttons 0 is the panel, 1 the
		// page button, 2 the page sprite; textLabels 0 is the title, 1 the page text; navButtons 0
		// is the NEXT label.
		overlays.add(overlay);
		textLabels.add(label1);
		navButtons.add(exitButton);
		buttons.add(panel);
		buttons.add(generalCloseButton);
		buttons.add(button1);
		textLabels.add(label2);

		stage.visible = true;
		stage.refresh();
		// Reset before the first step so that step's increment gives 0 and page 0 is shown. Every
		// build method below does the same.
		stepIndex = -1;
		stepMakerHtp1();
	}
	
	/**
	 * Builds the eight-page maker screen. The backdrop, panel, title and button match
	 * buildMakerHtp1Screen. The page sprites use regions 3 to 10, and each page's labels are built
	 * right after its sprite, in the order stepMakerHtp2 reveals them.
	 */
	public final void buildMakerHtp2Screen() {
		final int PROMPT_SCALE = 2;
		stage.ignoreUpdate = false;

		BarSprite overlay = new BarSprite(0, 0, 1280, 720);
		overlay.setColor(0, 0, 0, 0.8f);
		overlay.layer = 0;
		stage.addActor(overlay);

		final float panelX = 640 - assets.getRegion(0).width / 2;
		final float panelY = 360 - assets.getRegion(0).height / 2;

		Sprite panel = new Sprite(panelX, panelY, assets.getRegion(0));
		panel.setScaleCenter(panel.width / 2f, panel.height / 2f);
		panel.setScale(1.3f);
		panel.layer = 1;
		stage.addActor(panel);

		Label2 label1 = new Label2(0, 0, font, "HOW TO PLAY");
		label1.setColor(1, 0, 0.3725f);
		label1.setPosition(panel.x + panel.width / 2 - label1.width / 2, panel.y - 10);
		label1.layer = 2;
		stage.addActor(label1);

		final float x = panel.x + panel.width / 2 - assets.getRegion(1).width / 2;
		final float y = panel.y + panel.height - assets.getRegion(1).height / 2 + 20;
		Sprite generalCloseButton = new Sprite(x, y, assets.getRegion(1)) {

			public boolean pressed = false;

			@Override
			public final boolean onAreaTouched(TouchEvent e) {
				switch (e.action) {
					case 0: // touch down
						((BBVMgame)game).spawnEffect(e.x, e.y);
						if (pressed||GameState.inputLocked||GameState.isPaused ) {
							break;
						}
						pressed = true;
						setScale(1.3f);
						navButtons.get(0).setScale(1.3f);
						break;
					case 2: // drag: release the press once the finger leaves the button
						if (pressed) {
							if ((e.x < x) || (e.y < y) || (e.x > x + width) || (e.y > y + height)) {
								pressed = false;
								setScale(1);
								navButtons.get(0).setScale(1);
							}
						}
						break;
					case 1: // touch up
						if (pressed) {
							assets.getSound(2).play();
							pressed = false;
							setScale(1);
							navButtons.get(0).setScale(1);
							// Advances the eight-page maker sequence. The label reads EXIT only
							// after stepIndex 7.
							stepMakerHtp2();
						}
						break;
				}
				return true;
			}
		};
		generalCloseButton.layer = 2;
		generalCloseButton.setScaleCenter(generalCloseButton.width / 2, generalCloseButton.height / 2);
		stage.addActor(generalCloseButton);
		inputManager.registerTouchArea(generalCloseButton);

		Label exitButton = new Label(0, 0, font, "NEXT >",10);
		EntityUtils.setPositionCentered(exitButton.height,2,generalCloseButton.y+generalCloseButton.height/2,exitButton,generalCloseButton.x+generalCloseButton.width/2-exitButton.width/2);
		exitButton.setScaleCenter(exitButton.width/2, exitButton.height/2);
		exitButton.layer = 3;
		stage.addActor(exitButton);

		Sprite button1 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(3).width / 2, label1.y + label1.height+70,
				assets.getRegion(3));
		button1.layer = 2;
		button1.visible = false;
		button1.ignoreUpdate = true;
		stage.addActor(button1);

		Label2 label2 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp2), PROMPT_SCALE);
		label2.setColor(1,0,0.3725f);
		label2.setPosition(panel.x + panel.width / 2 - label2.width / 2, panel.y + 220);
		LayoutUtil.setScaledPosition(label2.height,PROMPT_SCALE,label2,label2.width/2,0.4f);
		label2.layer = 2;
		label2.visible = false;
		label2.ignoreUpdate= true;
		stage.addActor(label2);
		
		Sprite button2 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(4).width / 2, label1.y + label1.height,
				assets.getRegion(4));
		button2.layer = 2;
		button2.visible = false;
		button2.ignoreUpdate = true;
		stage.addActor(button2);

		Label2 label3 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp3), PROMPT_SCALE);
		label3.setColor(1,0,0.3725f);
		label3.setPosition(panel.x + panel.width / 2 - label3.width / 2, panel.y + 250);
		LayoutUtil.setScaledPosition(label3.height,PROMPT_SCALE,label3,label3.width/2,0.5f);
		label3.layer = 2;
		label3.visible = false;
		label3.ignoreUpdate= true;
		stage.addActor(label3);
		
		Sprite button3 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(5).width / 2, label1.y + label1.height,
				assets.getRegion(5));
		button3.layer = 2;
		button3.visible = false;
		button3.ignoreUpdate = true;
		stage.addActor(button3);

		Label2 label4 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp4), PROMPT_SCALE);
		label4.setColor(1,0,0.3725f);
		label4.setPosition(panel.x + panel.width / 2 - label4.width / 2, panel.y + 250);
		LayoutUtil.setScaledPosition(label4.height,PROMPT_SCALE,label4,label4.width/2,0.5f);
		label4.layer = 2;
		label4.visible = false;
		label4.ignoreUpdate= true;
		stage.addActor(label4);
		
		Sprite button4 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(6).width / 2, label1.y + label1.height+50,
				assets.getRegion(6));
		button4.layer = 2;
		button4.visible = false;
		button4.ignoreUpdate = true;
		stage.addActor(button4);
		
		Label2 label5 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp5), PROMPT_SCALE);
		label5.setColor(1,0,0.3725f);
		label5.setPosition(panel.x + panel.width / 2 - label5.width / 2, panel.y + 350);
		LayoutUtil.setScaledPosition(label5.height,PROMPT_SCALE,label5,label5.width/2,0.6f);
		label5.layer = 2;
		label5.visible = false;
		label5.ignoreUpdate= true;
		stage.addActor(label5);
		
		Sprite button5 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(7).width / 2, label1.y + label1.height+20,
				assets.getRegion(7));
		button5.layer = 2;
		button5.visible = false;
		button5.ignoreUpdate = true;
		stage.addActor(button5);
		
		// The four page-4 lines are plain Label2s without the scale argument. Each is scaled to
		// 0.4 about its top-left corner, so setPosition stays the anchor point. The block's left
		// edge is 280 left of the panel's middle.
		Label2 label6 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp6_1));
		label6.setColor(1,0,0.3725f);
		label6.setPosition(panel.x + panel.width / 2 - 280, panel.y + 208);
		label6.setScaleCenter(0, 0);
		label6.setScale(0.4f);
		label6.layer = 2;
		label6.visible = false;
		label6.ignoreUpdate= true;
		stage.addActor(label6);
		
		Label2 label7 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp6_2));
		label7.setColor(1,0,0.3725f);
		// Each later line is stacked from the one before: y = previous y + previous height - 12. A
		// line at 400 with height 60 puts the next one at 448.
		label7.setPosition(label6.x, label6.y+label6.height-12);
		label7.setScaleCenter(0, 0);
		label7.setScale(0.4f);
		label7.layer = 2;
		label7.visible = false;
		label7.ignoreUpdate= true;
		stage.addActor(label7);
		
		Label2 label8 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp6_3));
		label8.setColor(1,0,0.3725f);
		label8.setPosition(label6.x, label7.y+label7.height-12);
		label8.setScaleCenter(0, 0);
		label8.setScale(0.4f);
		label8.layer = 2;
		label8.visible = false;
		label8.ignoreUpdate= true;
		stage.addActor(label8);
		
		Label2 label9 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp6_4));
		label9.setColor(1,0,0.3725f);
		label9.setPosition(label6.x, label8.y+label8.height-12);
		label9.setScaleCenter(0, 0);
		label9.setScale(0.4f);
		label9.layer = 2;
		label9.visible = false;
		label9.ignoreUpdate= true;
		stage.addActor(label9);
		
		Sprite button6 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(8).width / 2, label1.y + label1.height+20,
				assets.getRegion(8));
		button6.layer = 2;
		button6.visible = false;
		button6.ignoreUpdate = true;
		stage.addActor(button6);
		
		Label2 label10 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp7), PROMPT_SCALE);
		label10.setColor(1,0,0.3725f);
		label10.setPosition(panel.x + panel.width / 2 - label10.width / 2, panel.y + 250);
		LayoutUtil.setScaledPosition(label10.height,PROMPT_SCALE,label10,label10.width/2,0.5f);
		label10.layer = 2;
		label10.visible = false;
		label10.ignoreUpdate= true;
		stage.addActor(label10);
		
		Sprite button7 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(9).width / 2, label1.y + label1.height+70,
				assets.getRegion(9));
		button7.layer = 2;
		button7.visible = false;
		button7.ignoreUpdate = true;
		stage.addActor(button7);

		Label2 label11 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp8), PROMPT_SCALE);
		label11.setColor(1,0,0.3725f);
		label11.setPosition(panel.x + panel.width / 2 - label11.width / 2, panel.y + 250);
		LayoutUtil.setScaledPosition(label11.height,PROMPT_SCALE,label11,label11.width/2,0.5f);
		label11.layer = 2;
		label11.visible = false;
		label11.ignoreUpdate= true;
		stage.addActor(label11);

		Sprite button8 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(10).width / 2, label1.y + label1.height+70,
				assets.getRegion(10));
		button8.layer = 2;
		button8.visible = false;
		button8.ignoreUpdate = true;
		stage.addActor(button8);

		Label2 label12 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp9), PROMPT_SCALE);
		label12.setColor(1,0,0.3725f);
		label12.setPosition(panel.x + panel.width / 2 - label12.width / 2, panel.y + 250);
		LayoutUtil.setScaledPosition(label12.height,PROMPT_SCALE,label12,label12.width/2,0.6f);
		label12.layer = 2;
		label12.visible = false;
		label12.ignoreUpdate= true;
		stage.addActor(label12);
		
		// Indices for stepMakerHtp2: buttons 2 to 9 are the page sprites in order. textLabels 1 to
		// 4 are the texts of pages 0 to 3, 5 to 8 are the four lines of page 4, and 9 to 11 are
		// the texts of pages 5 to 7.
		overlays.add(overlay);
		textLabels.add(label1);
		navButtons.add(exitButton);
		buttons.add(panel);
		buttons.add(generalCloseButton);
		buttons.add(button1);
		buttons.add(button2);
		buttons.add(button3);
		buttons.add(button4);
		buttons.add(button5);
		buttons.add(button6);
		buttons.add(button7);
		buttons.add(button8);
		textLabels.add(label2);
		textLabels.add(label3);
		textLabels.add(label4);
		textLabels.add(label5);
		textLabels.add(label6);
		textLabels.add(label7);
		textLabels.add(label8);
		textLabels.add(label9);
		textLabels.add(label10);
		textLabels.add(label11);
		textLabels.add(label12);			
		
		stage.visible = true;
		stage.refresh();
		stepIndex = -1;
		stepMakerHtp2();
	}
	
	/**
	 * Builds the one-page screen for the third maker tutorial. It has the same layout and indices
	 * as buildMakerHtp1Screen, with region 11 as the page sprite and stepMakerHtp3 called on
	 * touch-up.
	 */
	public final void buildMakerHtp3Screen() {
		final int PROMPT_SCALE = 2;
		stage.ignoreUpdate = false;

		BarSprite overlay = new BarSprite(0, 0, 1280, 720);
		overlay.setColor(0, 0, 0, 0.8f);
		overlay.layer = 0;
		stage.addActor(overlay);

		final float panelX = 640 - assets.getRegion(0).width / 2;
		final float panelY = 360 - assets.getRegion(0).height / 2;

		Sprite panel = new Sprite(panelX, panelY, assets.getRegion(0));
		panel.setScaleCenter(panel.width / 2f, panel.height / 2f);
		panel.setScale(1.3f);
		panel.layer = 1;
		stage.addActor(panel);

		Label2 label1 = new Label2(0, 0, font, "HOW TO PLAY");
		label1.setColor(1, 0, 0.3725f);
		label1.setPosition(panel.x + panel.width / 2 - label1.width / 2, panel.y - 10);
		label1.layer = 2;
		stage.addActor(label1);

		final float x = panel.x + panel.width / 2 - assets.getRegion(1).width / 2;
		final float y = panel.y + panel.height - assets.getRegion(1).height / 2 + 20;
		Sprite generalCloseButton = new Sprite(x, y, assets.getRegion(1)) {

			public boolean pressed = false;

			@Override
			public final boolean onAreaTouched(TouchEvent e) {
				switch (e.action) {
					case 0: // touch down
						((BBVMgame)game).spawnEffect(e.x, e.y);
						if (pressed||GameState.inputLocked||GameState.isPaused ) {
							break;
						}
						pressed = true;
						setScale(1.3f);
						navButtons.get(0).setScale(1.3f);
						break;
					case 2: // drag: release the press once the finger leaves the button
						if (pressed) {
							if ((e.x < x) || (e.y < y) || (e.x > x + width) || (e.y > y + height)) {
								pressed = false;
								setScale(1);
								navButtons.get(0).setScale(1);
							}
						}
						break;
					case 1: // touch up
						if (pressed) {
							assets.getSound(2).play();
							pressed = false;
							setScale(1);
							navButtons.get(0).setScale(1);
							stepMakerHtp3();
						}
						break;
				}
				return true;
			}
		};
		generalCloseButton.layer = 2;
		generalCloseButton.setScaleCenter(generalCloseButton.width / 2, generalCloseButton.height / 2);
		stage.addActor(generalCloseButton);
		inputManager.registerTouchArea(generalCloseButton);

		Label exitButton = new Label(0, 0, font, "NEXT >",10);
		EntityUtils.setPositionCentered(exitButton.height,2,generalCloseButton.y+generalCloseButton.height/2,exitButton,generalCloseButton.x+generalCloseButton.width/2-exitButton.width/2);
		exitButton.setScaleCenter(exitButton.width/2, exitButton.height/2);
		exitButton.layer = 3;
		stage.addActor(exitButton);

		Sprite button1 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(11).width / 2, label1.y + label1.height+30,
				assets.getRegion(11));
		button1.layer = 2;
		button1.visible = false;
		button1.ignoreUpdate = true;
		stage.addActor(button1);

		Label2 label2 = new Label2(0,0,font,context.getResources().getString(R.string.maker_htp10), PROMPT_SCALE);
		label2.setColor(1,0,0.3725f);
		label2.setPosition(panel.x + panel.width / 2 - label2.width / 2, panel.y + 250);
		LayoutUtil.setScaledPosition(label2.height,PROMPT_SCALE,label2,label2.width/2,0.6f);
		label2.layer = 2;
		label2.visible = false;
		label2.ignoreUpdate= true;
		stage.addActor(label2);
		
		// Same index layout as buildMakerHtp1Screen; stepMakerHtp3 depends on it.
		overlays.add(overlay);
		textLabels.add(label1);
		navButtons.add(exitButton);
		buttons.add(panel);
		buttons.add(generalCloseButton);
		buttons.add(button1);
		textLabels.add(label2);		
		
		stage.visible = true;
		stage.refresh();
		stepIndex = -1;
		stepMakerHtp3();
	}
	
	/**
	 * Builds the six-page play screen, with regions 2 to 7 as the page sprites. Page 0 carries
	 * three small labels instead of one prompt label.
	 */
	public final void buildPlayHtpScreen() {
		final int PROMPT_SCALE = 2;
		stage.ignoreUpdate = false;

		BarSprite overlay = new BarSprite(0, 0, 1280, 720);
		overlay.setColor(0, 0, 0, 0.8f);
		overlay.layer = 0;
		stage.addActor(overlay);

		final float panelX = 640 - assets.getRegion(0).width / 2;
		final float panelY = 360 - assets.getRegion(0).height / 2;

		Sprite panel = new Sprite(panelX, panelY, assets.getRegion(0));
		panel.setScaleCenter(panel.width / 2f, panel.height / 2f);
		panel.setScale(1.3f);
		panel.layer = 1;
		stage.addActor(panel);

		Label2 label1 = new Label2(0, 0, font, "HOW TO PLAY");
		label1.setColor(1, 0, 0.3725f);
		label1.setPosition(panel.x + panel.width / 2 - label1.width / 2, panel.y - 10);
		label1.layer = 2;
		stage.addActor(label1);

		final float x = panel.x + panel.width / 2 - assets.getRegion(1).width / 2;
		final float y = panel.y + panel.height - assets.getRegion(1).height / 2 + 20;
		Sprite generalCloseButton = new Sprite(x, y, assets.getRegion(1)) {

			public boolean pressed = false;

			@Override
			public final boolean onAreaTouched(TouchEvent e) {
				switch (e.action) {
					case 0: // touch down
						((BBVMgame)game).spawnEffect(e.x, e.y);
						if (pressed||GameState.inputLocked||GameState.isPaused ) {
							break;
						}
						pressed = true;
						setScale(1.3f);
						navButtons.get(0).setScale(1.3f);
						break;
					case 2: // drag: release the press once the finger leaves the button
						if (pressed) {
							if ((e.x < x) || (e.y < y) || (e.x > x + width) || (e.y > y + height)) {
								pressed = false;
								setScale(1);
								navButtons.get(0).setScale(1);
							}
						}
						break;
					case 1: // touch up
						if (pressed) {
							assets.getSound(2).play();
							pressed = false;
							setScale(1);
							navButtons.get(0).setScale(1);
							// Advances the play sequence. Its finish also calls onSeasonRequest on
							// the game.
							stepPlayHtp();
						}
						break;
				}
				return true;
			}
		};
		generalCloseButton.layer = 2;
		generalCloseButton.setScaleCenter(generalCloseButton.width / 2, generalCloseButton.height / 2);
		stage.addActor(generalCloseButton);
		inputManager.registerTouchArea(generalCloseButton);

		Label exitButton = new Label(0, 0, font, "NEXT >",10);
		EntityUtils.setPositionCentered(exitButton.height,2,generalCloseButton.y+generalCloseButton.height/2,exitButton,generalCloseButton.x+generalCloseButton.width/2-exitButton.width/2);
		exitButton.setScaleCenter(exitButton.width/2, exitButton.height/2);
		exitButton.layer = 3;
		stage.addActor(exitButton);

		Sprite button1 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(2).width / 2, label1.y + label1.height + 70,
				assets.getRegion(2));
		button1.layer = 2;
		button1.visible = false;
		button1.ignoreUpdate = true;
		stage.addActor(button1);

		// The three page-0 labels use scale 0.5 about their top-left corner. They sit at fixed
		// offsets from the panel's middle (-320, +180, -210) instead of being centered on their
		// own width.
		Label2 label2 = new Label2(0, 0, font, context.getResources().getString(R.string.play_htp1_1));
		label2.setColor(1, 0, 0.3725f);
		label2.setPosition(panel.x + panel.width / 2 - 320, panel.y + 170);
		label2.setScaleCenter(0, 0);
		label2.setScale(0.5f);
		label2.layer = 2;
		label2.visible = false;
		label2.ignoreUpdate = true;
		stage.addActor(label2);
		
		Label2 label3 = new Label2(0, 0, font, context.getResources().getString(R.string.play_htp1_2));
		label3.setColor(1, 0, 0.3725f);
		label3.setPosition(panel.x + panel.width / 2 + 180, panel.y + 240);
		label3.setScaleCenter(0, 0);
		label3.setScale(0.5f);
		label3.layer = 2;
		label3.visible = false;
		label3.ignoreUpdate = true;
		stage.addActor(label3);
		
		Label2 label4 = new Label2(0, 0, font, context.getResources().getString(R.string.play_htp1_3));
		label4.setColor(1, 0, 0.3725f);
		label4.setPosition(panel.x + panel.width / 2 - 210, panel.y + 380);
		label4.setScaleCenter(0, 0);
		label4.setScale(0.5f);
		label4.layer = 2;
		label4.visible = false;
		label4.ignoreUpdate = true;
		stage.addActor(label4);
		
		Sprite button2 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(3).width / 2, label1.y + label1.height + 70,
				assets.getRegion(3));
		button2.layer = 2;
		button2.visible = false;
		button2.ignoreUpdate = true;
		stage.addActor(button2);
		
		Label2 label5 = new Label2(0,0,font,context.getResources().getString(R.string.play_htp2), PROMPT_SCALE);
		label5.setColor(1,0,0.3725f);
		label5.setPosition(panel.x + panel.width / 2 - label5.width / 2, panel.y + 300);
		LayoutUtil.setScaledPosition(label5.height,PROMPT_SCALE,label5,label5.width/2,0.6f);
		label5.layer = 2;
		label5.visible = false;
		label5.ignoreUpdate= true;
		stage.addActor(label5);
		
		Sprite button3 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(4).width / 2, label1.y + label1.height + 50,
				assets.getRegion(4));
		button3.layer = 2;
		button3.visible = false;
		button3.ignoreUpdate = true;
		stage.addActor(button3);
		
		Label2 label6 = new Label2(0,0,font,context.getResources().getString(R.string.play_htp3), PROMPT_SCALE);
		label6.setColor(1,0,0.3725f);
		label6.setPosition(panel.x + panel.width / 2 - label6.width / 2, panel.y + 270);
		LayoutUtil.setScaledPosition(label6.height,PROMPT_SCALE,label6,label6.width/2,0.6f);
		label6.layer = 2;
		label6.visible = false;
		label6.ignoreUpdate= true;
		stage.addActor(label6);

		Sprite button4 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(5).width / 2, label1.y + label1.height + 50,
				assets.getRegion(5));
		button4.layer = 2;
		button4.visible = false;
		button4.ignoreUpdate = true;
		stage.addActor(button4);
		
		Label2 label7 = new Label2(0,0,font,context.getResources().getString(R.string.play_htp4), PROMPT_SCALE);
		label7.setColor(1,0,0.3725f);
		label7.setPosition(panel.x + panel.width / 2 - label7.width / 2, panel.y + 270);
		LayoutUtil.setScaledPosition(label7.height,PROMPT_SCALE,label7,label7.width/2,0.6f);
		label7.layer = 2;
		label7.visible = false;
		label7.ignoreUpdate= true;
		stage.addActor(label7);
		
		Sprite button5 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(6).width / 2, label1.y + label1.height + 50,
				assets.getRegion(6));
		button5.layer = 2;
		button5.visible = false;
		button5.ignoreUpdate = true;
		stage.addActor(button5);
		
		Label2 label8 = new Label2(0,0,font,context.getResources().getString(R.string.play_htp5), PROMPT_SCALE);
		label8.setColor(1,0,0.3725f);
		label8.setPosition(panel.x + panel.width / 2 - label8.width / 2, panel.y + 270);
		LayoutUtil.setScaledPosition(label8.height,PROMPT_SCALE,label8,label8.width/2,0.6f);
		label8.layer = 2;
		label8.visible = false;
		label8.ignoreUpdate= true;
		stage.addActor(label8);
		
		Sprite button6 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(7).width / 2, label1.y + label1.height + 20,
				assets.getRegion(7));
		button6.layer = 2;
		button6.visible = false;
		button6.ignoreUpdate = true;
		stage.addActor(button6);
		
		Label2 label9 = new Label2(0,0,font,context.getResources().getString(R.string.play_htp6), PROMPT_SCALE);
		label9.setColor(1,0,0.3725f);
		label9.setPosition(panel.x + panel.width / 2 - label9.width / 2, panel.y + 270);
		LayoutUtil.setScaledPosition(label9.height,PROMPT_SCALE,label9,label9.width/2,0.6f);
		label9.layer = 2;
		label9.visible = false;
		label9.ignoreUpdate= true;
		stage.addActor(label9);
		
		// Indices for stepPlayHtp: buttons 2 to 7 are pages 0 to 5. textLabels 1 to 3 are page 0's
		// labels, and 4 to 8 are the texts of pages 1 to 5.
		overlays.add(overlay);
		textLabels.add(label1);
		navButtons.add(exitButton);
		buttons.add(panel);
		buttons.add(generalCloseButton);
		buttons.add(button1);
		buttons.add(button2);
		buttons.add(button3);
		buttons.add(button4);
		buttons.add(button5);
		buttons.add(button6);
		textLabels.add(label2);
		textLabels.add(label3);
		textLabels.add(label4);
		textLabels.add(label5);
		textLabels.add(label6);
		textLabels.add(label7);
		textLabels.add(label8);
		textLabels.add(label9);
		
		stage.visible = true;
		stage.refresh();
		stepIndex = -1;
		stepPlayHtp();
	}
	
	/**
	 * Builds the two-page select screen with regions 2 and 3 as its page sprites. stepSelectHtp1
	 * is called on touch-up.
	 */
	public final void buildSelectHtp1Screen() {
		final int PROMPT_SCALE = 2;
		stage.ignoreUpdate = false;

		BarSprite overlay = new BarSprite(0, 0, 1280, 720);
		overlay.setColor(0, 0, 0, 0.8f);
		overlay.layer = 0;
		stage.addActor(overlay);

		final float panelX = 640 - assets.getRegion(0).width / 2;
		final float panelY = 360 - assets.getRegion(0).height / 2;

		Sprite panel = new Sprite(panelX, panelY, assets.getRegion(0));
		panel.setScaleCenter(panel.width / 2f, panel.height / 2f);
		panel.setScale(1.3f);
		panel.layer = 1;
		stage.addActor(panel);

		Label2 label1 = new Label2(0, 0, font, "HOW TO PLAY");
		label1.setColor(1, 0, 0.3725f);
		label1.setPosition(panel.x + panel.width / 2 - label1.width / 2, panel.y - 10);
		label1.layer = 2;
		stage.addActor(label1);

		final float x = panel.x + panel.width / 2 - assets.getRegion(1).width / 2;
		final float y = panel.y + panel.height - assets.getRegion(1).height / 2 + 20;
		Sprite generalCloseButton = new Sprite(x, y, assets.getRegion(1)) {

			public boolean pressed = false;

			@Override
			public final boolean onAreaTouched(TouchEvent e) {
				switch (e.action) {
					case 0: // touch down
						((BBVMgame)game).spawnEffect(e.x, e.y);
						if (pressed||GameState.inputLocked||GameState.isPaused ) {
							break;
						}
						pressed = true;
						setScale(1.3f);
						navButtons.get(0).setScale(1.3f);
						break;
					case 2: // drag: release the press once the finger leaves the button
						if (pressed) {
							if ((e.x < x) || (e.y < y) || (e.x > x + width) || (e.y > y + height)) {
								pressed = false;
								setScale(1);
								navButtons.get(0).setScale(1);
							}
						}
						break;
					case 1: // touch up
						if (pressed) {
							assets.getSound(2).play();
							pressed = false;
							setScale(1);
							navButtons.get(0).setScale(1);
							stepSelectHtp1();
						}
						break;
				}
				return true;
			}
		};
		generalCloseButton.layer = 2;
		generalCloseButton.setScaleCenter(generalCloseButton.width / 2, generalCloseButton.height / 2);
		stage.addActor(generalCloseButton);
		inputManager.registerTouchArea(generalCloseButton);

		Label exitButton = new Label(0, 0, font, "NEXT >",10);
		EntityUtils.setPositionCentered(exitButton.height,2,generalCloseButton.y+generalCloseButton.height/2,exitButton,generalCloseButton.x+generalCloseButton.width/2-exitButton.width/2);
		exitButton.setScaleCenter(exitButton.width/2, exitButton.height/2);
		exitButton.layer = 3;
		stage.addActor(exitButton);

		// The only page sprite offset 20 left of the panel's center line. Its text is first placed
		// 400 past panel.y.
		Sprite button1 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(2).width / 2 - 20, label1.y + label1.height + 50,
				assets.getRegion(2));
		button1.layer = 2;
		button1.visible = false;
		button1.ignoreUpdate = true;
		stage.addActor(button1);
		
		Label2 label2 = new Label2(0,0,font,context.getResources().getString(R.string.select_htp1), PROMPT_SCALE);
		label2.setColor(1,0,0.3725f);
		label2.setPosition(panel.x + panel.width / 2 - label2.width / 2, panel.y + 400);
		LayoutUtil.setScaledPosition(label2.height,PROMPT_SCALE,label2,label2.width/2,0.6f);
		label2.layer = 2;
		label2.visible = false;
		label2.ignoreUpdate= true;
		stage.addActor(label2);
		
		Sprite button2 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(3).width / 2, label1.y + label1.height + 50,
				assets.getRegion(3));
		button2.layer = 2;
		button2.visible = false;
		button2.ignoreUpdate = true;
		stage.addActor(button2);
		
		Label2 label3 = new Label2(0,0,font,context.getResources().getString(R.string.select_htp2), PROMPT_SCALE);
		label3.setColor(1,0,0.3725f);
		label3.setPosition(panel.x + panel.width / 2 - label3.width / 2, panel.y + 400);
		LayoutUtil.setScaledPosition(label3.height,PROMPT_SCALE,label3,label3.width/2,0.6f);
		label3.layer = 2;
		label3.visible = false;
		label3.ignoreUpdate= true;
		stage.addActor(label3);
		
		// Indices for stepSelectHtp1: page sprites are buttons 2 and 3; page texts are textLabels
		// 1 and 2.
		overlays.add(overlay);
		textLabels.add(label1);
		navButtons.add(exitButton);
		buttons.add(panel);
		buttons.add(generalCloseButton);
		buttons.add(button1);
		buttons.add(button2);
		textLabels.add(label2);
		textLabels.add(label3);
		
		stage.visible = true;
		stage.refresh();
		stepIndex = -1;
		stepSelectHtp1();
	}
	
	/**
	 * Builds the two-page select screen with regions 4 and 5. Its second page shows five 0.5-scale
	 * labels around the sprite.
	 */
	public final void buildSelectHtp2Screen() {
		final int PROMPT_SCALE = 2;
		stage.ignoreUpdate = false;

		BarSprite overlay = new BarSprite(0, 0, 1280, 720);
		overlay.setColor(0, 0, 0, 0.8f);
		overlay.layer = 0;
		stage.addActor(overlay);

		final float panelX = 640 - assets.getRegion(0).width / 2;
		final float panelY = 360 - assets.getRegion(0).height / 2;

		Sprite panel = new Sprite(panelX, panelY, assets.getRegion(0));
		panel.setScaleCenter(panel.width / 2f, panel.height / 2f);
		panel.setScale(1.3f);
		panel.layer = 1;
		stage.addActor(panel);

		Label2 label1 = new Label2(0, 0, font, "HOW TO PLAY");
		label1.setColor(1, 0, 0.3725f);
		label1.setPosition(panel.x + panel.width / 2 - label1.width / 2, panel.y - 10);
		label1.layer = 2;
		stage.addActor(label1);

		final float x = panel.x + panel.width / 2 - assets.getRegion(1).width / 2;
		final float y = panel.y + panel.height - assets.getRegion(1).height / 2 + 20;
		Sprite generalCloseButton = new Sprite(x, y, assets.getRegion(1)) {

			public boolean pressed = false;

			@Override
			public final boolean onAreaTouched(TouchEvent e) {
				switch (e.action) {
					case 0: // touch down
						((BBVMgame)game).spawnEffect(e.x, e.y);
						if (pressed||GameState.inputLocked||GameState.isPaused ) {
							break;
						}
						pressed = true;
						setScale(1.3f);
						navButtons.get(0).setScale(1.3f);
						break;
					case 2: // drag: release the press once the finger leaves the button
						if (pressed) {
							if ((e.x < x) || (e.y < y) || (e.x > x + width) || (e.y > y + height)) {
								pressed = false;
								setScale(1);
								navButtons.get(0).setScale(1);
							}
						}
						break;
					case 1: // touch up
						if (pressed) {
							assets.getSound(2).play();
							pressed = false;
							setScale(1);
							navButtons.get(0).setScale(1);
							stepSelectHtp2();
						}
						break;
				}
				return true;
			}
		};
		generalCloseButton.layer = 2;
		generalCloseButton.setScaleCenter(generalCloseButton.width / 2, generalCloseButton.height / 2);
		stage.addActor(generalCloseButton);
		inputManager.registerTouchArea(generalCloseButton);

		Label exitButton = new Label(0, 0, font, "NEXT >",10);
		EntityUtils.setPositionCentered(exitButton.height,2,generalCloseButton.y+generalCloseButton.height/2,exitButton,generalCloseButton.x+generalCloseButton.width/2-exitButton.width/2);
		exitButton.setScaleCenter(exitButton.width/2, exitButton.height/2);
		exitButton.layer = 3;
		stage.addActor(exitButton);

		Sprite button1 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(4).width / 2, label1.y + label1.height + 100,
				assets.getRegion(4));
		button1.layer = 2;
		button1.visible = false;
		button1.ignoreUpdate = true;
		stage.addActor(button1);
		
		Label2 label2 = new Label2(0,0,font,context.getResources().getString(R.string.select_htp3), PROMPT_SCALE);
		label2.setColor(1,0,0.3725f);
		label2.setPosition(panel.x + panel.width / 2 - label2.width / 2, panel.y + 350);
		LayoutUtil.setScaledPosition(label2.height,PROMPT_SCALE,label2,label2.width/2,0.6f);
		label2.layer = 2;
		label2.visible = false;
		label2.ignoreUpdate= true;
		stage.addActor(label2);
		
		Sprite button2 = new Sprite(panel.x + panel.width / 2 - assets.getRegion(5).width / 2, label1.y + label1.height + 80,
				assets.getRegion(5));
		button2.layer = 2;
		button2.visible = false;
		button2.ignoreUpdate = true;
		stage.addActor(button2);
		
		// Labels 3 to 7 sit at fixed offsets from the panel's middle, on the left (-370, -330,
		// -330) and the right (+160, +190), at y offsets rising from 170 to 380.
		Label2 label3 = new Label2(0,0,font,context.getResources().getString(R.string.select_htp4_1));
		label3.setColor(1,0,0.3725f);
		label3.setPosition(panel.x + panel.width / 2 - 370, panel.y + 170);
		label3.setScaleCenter(0, 0);
		label3.setScale(0.5f);
		label3.layer = 2;
		label3.visible = false;
		label3.ignoreUpdate= true;
		stage.addActor(label3);
		
		Label2 label4 = new Label2(0,0,font,context.getResources().getString(R.string.select_htp4_2));
		label4.setColor(1,0,0.3725f);
		label4.setPosition(panel.x + panel.width / 2 + 160, panel.y + 180);
		label4.setScaleCenter(0, 0);
		label4.setScale(0.5f);
		label4.layer = 2;
		label4.visible = false;
		label4.ignoreUpdate= true;
		stage.addActor(label4);

		Label2 label5 = new Label2(0,0,font,context.getResources().getString(R.string.select_htp4_3));
		label5.setColor(1,0,0.3725f);
		label5.setPosition(panel.x + panel.width / 2 - 330, panel.y + 250);
		label5.setScaleCenter(0, 0);
		label5.setScale(0.5f);
		label5.layer = 2;
		label5.visible = false;
		label5.ignoreUpdate= true;
		stage.addActor(label5);
		
		Label2 label6 = new Label2(0,0,font,context.getResources().getString(R.string.select_htp4_4));
		label6.setColor(1,0,0.3725f);
		label6.setPosition(panel.x + panel.width / 2 + 190, panel.y + 320);
		label6.setScaleCenter(0, 0);
		label6.setScale(0.5f);
		label6.layer = 2;
		label6.visible = false;
		label6.ignoreUpdate= true;
		stage.addActor(label6);
		
		Label2 label7 = new Label2(0,0,font,context.getResources().getString(R.string.select_htp4_5));
		label7.setColor(1,0,0.3725f);
		label7.setPosition(panel.x + panel.width / 2 - 330, panel.y + 380);
		label7.setScaleCenter(0, 0);
		label7.setScale(0.5f);
		label7.layer = 2;
		label7.visible = false;
		label7.ignoreUpdate= true;
		stage.addActor(label7);
		
		// Indices for stepSelectHtp2: page sprites are buttons 2 and 3. textLabels 1 is page 0's
		// text, and 2 to 6 are page 1's labels.
		overlays.add(overlay);
		textLabels.add(label1);
		navButtons.add(exitButton);
		buttons.add(panel);
		buttons.add(generalCloseButton);
		buttons.add(button1);
		buttons.add(button2);
		textLabels.add(label2);
		textLabels.add(label3);
		textLabels.add(label4);
		textLabels.add(label5);
		textLabels.add(label6);
		textLabels.add(label7);
		
		stage.visible = true;
		stage.refresh();
		stepIndex = -1;
		stepSelectHtp2();
	}
	
	/**
	 * Posts a new TaskRunner built from this screen and the value 2 to the navigator. Every finish
	 * branch calls it. The maker finishes call it after commitPrefs; the play and select finishes
	 * call it before saving.
	 */
	public final void navigateAway(){
		navigator.post(new TaskRunner(this,2));
	}

}
