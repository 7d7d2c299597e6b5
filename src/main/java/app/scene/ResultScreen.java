/*
 * Builds the end-of-play result screen and later tears it down. buildScreen clears the shared
 * lists, adjusts GameState.rankIndex from the hit counts, and creates every panel, sprite and
 * label hidden, either at scale 0 or offscreen. It then fills buttons and labels in a fixed order,
 * saves a season record in mode 0, and hands all the pieces to a SceneBuilder through a
 * DelayedCall. The retry and exit sprites are anonymous ExitOwner subclasses whose touch handlers
 * look up partner pieces by index in buttons and labels, so they depend on that fill order.
 * startAnimations shrinks the pieces by the same indices and, through a CloseCallback sequenced
 * with the max-combo value's shrink, hides them and slides the four side sprites away.
 */
package app.scene;

import android.annotation.SuppressLint;
import layout.LayoutMath;
import android.content.Context;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import actions.Tween;
import animation.AccountRevokeCallbacks;
import animation.GuardedRunner;
import animation.TileAnimation;
import engine.Animator;
import app.progress.ProgressStore;
import app.progress.SaveRecord;
import actors.ActionArgs;
import events.ActionEvent;
import util.EntityUtils;
import input.TouchEvent;
import text.Label;
import text.Label2;
import shape.BarSprite;
import text.Font;
import sprite.Sprite;
import text.TextBuilder;
import region.TextureRegion;
import timer.DelayedCall;
import support.Clock;
import world.World;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public final class ResultScreen {

	public final MarkerInterface game;
	public final Context context;
	public final ProgressStore saveManager;
	public final BarSprite bar;
	public final Font font;
	public final Animator resourceLoader;
	public final UiAssetManager audio;
	public final World world;
	public final GuardedRunner stage;
	/**
	 * Filled by buildScreen in this order: 0 to 3 the four side sprites, 4 retry, 5 exit, 6 and 7
	 * the sprites behind retry and exit. The touch handlers and startAnimations use these indices.
	 */
	public final ArrayList<Sprite> buttons;
	/**
	 * Only cleared in buildScreen; nothing in this class adds to it.
	 */
	public final ArrayList<TileAnimation> actors;
	/**
	 * buildScreen clears this and adds the single wide bar panel.
	 */
	public final ArrayList<BarSprite> panels;
	/**
	 * Only cleared in buildScreen; nothing in this class adds to it.
	 */
	public final ArrayList<Label> pictures;
	/**
	 * Index order set by buildScreen: 0 retry, 1 exit, 2 difficulty, 3 score caption, 4 score
	 * digits, 5 new score, 6 left rank, 7 to 14 perfect, great, good and bad captions and values,
	 * 15 and 16 max combo, 17 congratulations, 18 and 19 miss, 20 right rank, 21 title.
	 */
	public final ArrayList<Label2> labels;

	/**
	 * Reused on every buildScreen call, which resets each field first. A mode that skips saving,
	 * or a difficulty that sets no score, therefore leaves zeros and empty strings rather than the
	 * previous play's values.
	 */
	public final SaveRecord saveRecord = new SaveRecord();
	/**
	 * Replaced by each buildScreen call. It holds the bar, the side sprites and the stat labels,
	 * while the retry and exit pieces are added straight to stage.
	 */
	public GuardedRunner scene;
	public final Tween tweenIn;
	public final Tween tweenOut;
	/**
	 * 0 is the track play, which saves a record and uses track colors. Any other value shows the
	 * custom caption and the lastDifficulty title and saves nothing.
	 */
	public int mode;

	/**
	 * tweenIn gets a start time from Clock.getInstance() at construction and tweenOut does not.
	 * startAnimations adds the single tweenOut instance to four buttons.
	 */
	@SuppressLint("CommitPrefEdits")
	public ResultScreen(MarkerInterface markerInterface, Context context, BarSprite bar, ProgressStore saveManager, Font font, Animator resourceLoader, UiAssetManager audio, World world, GuardedRunner stage, ArrayList<Sprite> buttons, ArrayList<TileAnimation> actors, ArrayList<BarSprite> panels, ArrayList<Label> pictures, ArrayList<Label2> labels) {
		tweenIn = new Tween(0.5f, 0, 1, Clock.getInstance());
		tweenOut = new Tween(0.2f, 1, 0);
		mode = 0;
		game = markerInterface;
		this.context = context;
		this.saveManager = saveManager;
		this.bar = bar;
		this.font = font;
		this.resourceLoader = resourceLoader;
		this.audio = audio;
		this.world = world;
		this.stage = stage;
		this.buttons = buttons;
		this.actors = actors;
		this.panels = panels;
		this.pictures = pictures;
		this.labels = labels;
	}

	/**
	 * Must run before startAnimations, which indexes buttons up to 7 and labels up to 21 and so
	 * needs the entries added here.
	 */
	public final void buildScreen(int mode) {
		// Stores the argument on the field; the rest of this method reads the parameter.
		this.mode = mode;
		saveRecord.id = 0;
		saveRecord.tableName = "";
		saveRecord.name = "";
		saveRecord.rank = 0;
		saveRecord.easyScore = 0;
		saveRecord.normalScore = 0;
		saveRecord.hardScore = 0;
		saveRecord.easyComplete = 0;
		saveRecord.normalComplete = 0;
		saveRecord.hardComplete = 0;
		saveRecord.mode = "";
		saveRecord.specialValue = 0;
		saveRecord.bonusA = 0;
		saveRecord.bonusB = 0;
		saveRecord.bonusC = 0;
		saveRecord.bonusD = 0;
		saveRecord.bonusE = 0;
		saveRecord.bonusF = 0;
		saveRecord.bonusG = 0;
		saveRecord.label = "";
		saveRecord.specialTable = "";
		saveRecord.specialIndex = 0;
		// The bar passed in at construction is switched back on and recolored each time the screen
		// is built.
		bar.ignoreUpdate = false;
		bar.setColor(1.0f, 0.876f, 0.745f, 1.0f);
		bar.visible = true;
		// The retry and exit handlers ignore presses while inputLocked is true, so both buttons stay
		// inert from here until something clears it.
		GameState.inputLocked = true;
		// Clearing before adding makes every index start at 0 again for this build.
		buttons.clear();
		panels.clear();
		labels.clear();
		pictures.clear();
		actors.clear();
		stage.ignoreUpdate = false;
		// The stat display lives in this fresh container of size 640 by 360 with rotation 5; its
		// zOrder of 1 places it among the stage's direct actors.
		scene = new GuardedRunner();
		scene.zOrder = 1;
		scene.setSize(640.0f, 360.0f);
		scene.setRotation(5.0f);
		stage.addActor(scene);
		// Adjust the rank from the hit counts of this play
		if (!GameState.debugMode) {
			// sum counts every judged hit from B to F. remaining starts as the E plus F count and
			// is spent in step-sized chunks below.
			int sum = GameState.keyCountB + GameState.keyCountC + GameState.keyCountD + GameState.keyCountE + GameState.keyCountF;
			int remaining = GameState.keyCountE + GameState.keyCountF;
			// The cast truncates. With sum under 30, step is 0, so each of the six rounds below
			// passes its remaining check and raises rankIndex until it reaches 6.
			int step = ((int) (sum / 30.0f));
			// bonus is 8 minus the B share of sum in whole tenths: B 60 of sum 100 gives 8 minus
			// 6, which is 2. A share of 0.9 or more makes it negative, and it is skipped. With sum
			// 0 the division is 0/0.0f, which is NaN and casts to 0, so bonus is 8.
			int bonus = 8 - ((int) ((GameState.keyCountB / ((float) sum)) * 10.0f));
			if (bonus > 0) {
				GameState.rankIndex = Math.min(GameState.rankIndex + bonus, 6);
			}
			// Allows at most six increments. Trace B 60, C 20, D 10, E 6, F 4: step is 3,
			// remaining 10, bonus 2, so rankIndex 0 becomes 2. The rounds spend 10 down to 7, 4
			// and 1 to reach 5, and the branch below brings it to 6.
			for (int round = 0; round < 6; round++) {
				if (remaining >= step && GameState.rankIndex < 6) {
					GameState.rankIndex++;
					remaining -= step;
				}
			}
			// Only one branch runs. With no E or F, the rank drops by one unless it is already 0;
			// otherwise it rises by one, capped at 6.
			if (GameState.keyCountF == 0 && GameState.keyCountE == 0 && GameState.rankIndex > 0) {
				GameState.rankIndex--;
			} else if (GameState.keyCountF > 0 || GameState.keyCountE > 0) {
				if (GameState.rankIndex < 6) {
					GameState.rankIndex++;
				}
			}
		}
		// The bar starts at x 1280, offscreen to the right, and hidden.
		BarSprite barSprite = new BarSprite(-60.0f, 285.0f, 1400.0f, 150.0f);
		barSprite.zOrder = 0;
		barSprite.setColor(0.0f, 0.705f, 1.0f);
		barSprite.setPosition(1280.0f, barSprite.y);
		barSprite.visible = false;
		panels.add(barSprite);
		scene.addActor(barSprite);
		// Centered at 640 minus half the help sprite 0 width and placed directly above the bar.
		// Moving it to x 1280 starts it offscreen to the right; the copy below the bar starts
		// offscreen to the left at minus its width.
		Sprite seasonSprite = new Sprite(640 - (audio.getHelpSprite(0).width / 2), barSprite.y - audio.getHelpSprite(0).height, audio.getHelpSprite(0).copy());
		seasonSprite.zOrder = 0;
		seasonSprite.setColor(1.0f, 0.9f, 0.93f);
		seasonSprite.setPosition(1280.0f, seasonSprite.y);
		seasonSprite.visible = false;
		scene.addActor(seasonSprite);
		Sprite genericSprite = new Sprite(640 - (audio.getHelpSprite(0).width / 2), barSprite.y + barSprite.height, audio.getHelpSprite(0).copy());
		genericSprite.zOrder = 0;
		genericSprite.setColor(0.9f, 0.93f, 1.0f);
		genericSprite.setPosition(-genericSprite.width, genericSprite.y);
		genericSprite.visible = false;
		scene.addActor(genericSprite);
		// Both help sprite 1 copies sit at y -80 and y 680. One starts offscreen to the left and
		// the other at x 1280, the same sides startAnimations later slides them back toward.
		Sprite genericSprite2 = new Sprite(640 - (audio.getHelpSprite(1).width / 2), -80.0f, audio.getHelpSprite(1).copy());
		genericSprite2.zOrder = 0;
		genericSprite2.setColor(0.9f, 0.93f, 1.0f);
		genericSprite2.setPosition(-genericSprite2.width, genericSprite2.y);
		genericSprite2.visible = false;
		scene.addActor(genericSprite2);
		Sprite genericSprite3 = new Sprite(640 - (audio.getHelpSprite(1).width / 2), 680.0f, audio.getHelpSprite(1).copy());
		genericSprite3.zOrder = 0;
		genericSprite3.setColor(1.0f, 0.9f, 0.93f);
		genericSprite3.setPosition(1280.0f, genericSprite3.y);
		genericSprite3.visible = false;
		scene.addActor(genericSprite3);
		// x is 20 and y is 720 minus the height minus 20, so a 100-high region gives y 600. The
		// pressed flag belongs to this instance, so retry and exit arm independently.
		Sprite retryButton = new ExitOwner(20.0f, ((720 - audio.getHelpSprite(2).height) - 20.0f), audio.getHelpSprite(2).copy()) {
			public boolean pressed = false;

			@Override
			public final boolean onAreaTouched(TouchEvent touchEvent) {
				switch (touchEvent.action) {
					case 0:
						((BBVMgame) game).spawnEffect(touchEvent.x, touchEvent.y);
						// The effect above fires on every press. Only this check arms the button,
						// and only when it is unlocked, unpaused and not already pressed. 2.08 is
						// the label's resting scale of 1.6 times the 1.3 press scale.
						if (!pressed && !GameState.inputLocked && !GameState.isPaused) {
							pressed = true;
							setScale(1.3f);
							buttons.get(6).setScale(1.3f);
							labels.get(0).setScale(2.08f);
						}
						break;
					case 1:
						// Acts only on an armed press. Setting inputLocked makes later presses on
						// either button do nothing. world.clear() runs before the shrink tweens
						// back to 1.0 and 1.6, with ExitCallback attached to the label's tween.
						if (pressed) {
							if (!GameState.inputLocked && !GameState.isPaused) {
								audio.getScaler(2).play();
								pressed = false;
								GameState.inputLocked = true;
								world.clear();
								addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
								buttons.get(6).addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
								labels.get(0).addAction(new Sequence(new ExitCallback(this), new Tween(0.5f, 2.08f, 1.6f, Clock.getInstance())));
							}
						}
						break;
					case 2:
						// Releasing the press only when the pointer leaves the button
						if (pressed && ((touchEvent.x < x || touchEvent.y < y || touchEvent.x > x + width || touchEvent.y > y + height))) {
							pressed = false;
							setScale(1.0f);
							buttons.get(6).setScale(1.0f);
							labels.get(0).setScale(1.6f);
						}
						break;
				}
				// Returns true for every action, including unmatched ones.
				return true;
			}
		};
		// Scaled about its middle so it grows in place from 0. It stays invisible until something
		// outside this method reveals it.
		retryButton.zOrder = 2;
		retryButton.setScaleCenter(retryButton.width / 2.0f, retryButton.height / 2.0f);
		retryButton.setScale(0.0f);
		retryButton.visible = false;
		stage.addActor(retryButton);
		// Help sprite 3 is centered on the retry button's middle; this becomes buttons index 6,
		// which the retry handler scales along with the button.
		Sprite genericSprite4 = new Sprite((retryButton.x + (retryButton.width / 2.0f)) - (audio.getHelpSprite(3).width / 2), (retryButton.y + (retryButton.height / 2.0f)) - (audio.getHelpSprite(3).height / 2), audio.getHelpSprite(3).copy());
		genericSprite4.zOrder = 1;
		// In mode 0, the color is row computeDifficultyIndex() of colorTable. Otherwise it is the
		// same 0, 0.705, 1 color used for the panel and the titles.
		if (mode == 0) {
			genericSprite4.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
		} else {
			genericSprite4.setColor(0.0f, 0.705f, 1.0f);
		}
		genericSprite4.setScaleCenter(genericSprite4.width / 2.0f, genericSprite4.height / 2.0f);
		genericSprite4.setScale(0.0f);
		genericSprite4.visible = false;
		stage.addActor(genericSprite4);
		Label2 retryLabel = new Label2(0.0f, 0.0f, font, context.getResources().getString(R.string.retry));
		retryLabel.zOrder = 3;
		// Centers the label on the button before the scaled-position call adjusts it.
		retryLabel.setPosition((retryButton.x + (retryButton.width / 2.0f)) - (retryLabel.width / 2.0f), (retryButton.y + (retryButton.height / 2.0f)) - (retryLabel.height / 2.0f));
		LayoutUtil.setScaledPosition(retryLabel.height, 2.0f, retryLabel, retryLabel.width / 2.0f, 0.0f);
		retryLabel.visible = false;
		stage.addActor(retryLabel);
		// Mirrors retry at the right edge: x is 1280 minus the width minus 20, on the same row.
		Sprite exitButton = new ExitOwner(1280 - audio.getHelpSprite(2).width - 20.0f, retryButton.y, audio.getHelpSprite(2).copy()) {
			public boolean pressed = false;

			@Override
			public final boolean onAreaTouched(TouchEvent touchEvent) {
				switch (touchEvent.action) {
					case 0:
						((BBVMgame) game).spawnEffect(touchEvent.x, touchEvent.y);
						// 1.95 is the exit label's resting scale of 1.5 times the 1.3 press scale;
						// releasing or leaving restores 1.5.
						if (!pressed && !GameState.inputLocked && !GameState.isPaused) {
							pressed = true;
							setScale(1.3f);
							buttons.get(7).setScale(1.3f);
							labels.get(1).setScale(1.95f);
						}
						break;
					case 1:
						// Same flow as retry, except that LevelOneListener leads the label's
						// sequence and the label shrinks back to 1.5.
						if (pressed) {
							if (!GameState.inputLocked && !GameState.isPaused) {
								audio.getScaler(2).play();
								pressed = false;
								GameState.inputLocked = true;
								world.clear();
								addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
								buttons.get(7).addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
								labels.get(1).addAction(new Sequence(new LevelOneListener(this), new Tween(0.5f, 1.95f, 1.5f, Clock.getInstance())));
							}
						}
						break;
					case 2:
						// Releasing the press only when the pointer leaves the button
						if (pressed && ((touchEvent.x < x || touchEvent.y < y || touchEvent.x > x + width || touchEvent.y > y + height))) {
							pressed = false;
							setScale(1.0f);
							buttons.get(7).setScale(1.0f);
							labels.get(1).setScale(1.5f);
						}
						break;
				}
				return true;
			}
		};
		exitButton.zOrder = 2;
		exitButton.setScaleCenter(exitButton.width / 2.0f, exitButton.height / 2.0f);
		exitButton.setScale(0.0f);
		exitButton.visible = false;
		stage.addActor(exitButton);
		Sprite genericSprite5 = new Sprite((exitButton.x + (exitButton.width / 2.0f)) - (audio.getHelpSprite(3).width / 2), (exitButton.y + (exitButton.height / 2.0f)) - (audio.getHelpSprite(3).height / 2), audio.getHelpSprite(3).copy());
		genericSprite5.zOrder = 1;
		if (mode == 0) {
			genericSprite5.setColor(GameState.colorTable[GameState.computeDifficultyIndex()][0], GameState.colorTable[GameState.computeDifficultyIndex()][1], GameState.colorTable[GameState.computeDifficultyIndex()][2]);
		} else {
			genericSprite5.setColor(0.0f, 0.705f, 1.0f);
		}
		genericSprite5.setScaleCenter(genericSprite5.width / 2.0f, genericSprite5.height / 2.0f);
		genericSprite5.setScale(0.0f);
		genericSprite5.visible = false;
		stage.addActor(genericSprite5);
		Label2 exitLabel = new Label2(0.0f, 0.0f, font, context.getResources().getString(R.string.exit));
		exitLabel.zOrder = 3;
		exitLabel.setPosition((exitButton.x + (exitButton.width / 2.0f)) - (exitLabel.width / 2.0f), (exitButton.y + (exitButton.height / 2.0f)) - (exitLabel.height / 2.0f));
		LayoutUtil.setScaledPosition(exitLabel.height, 2.0f, exitLabel, exitLabel.width / 2.0f, 0.0f);
		exitLabel.visible = false;
		stage.addActor(exitLabel);
		// In mode 0 the title comes from enemyNames at index track, which must be a valid index
		// for get. The same index plus 1 becomes the saved season number.
		String titleText = mode == 0 ? GameState.enemyNames.get(GameState.track) : GameState.lastDifficulty;
		Label2 titleLabel = new Label2(0.0f, 0.0f, font, titleText);
		titleLabel.zOrder = 2;
		// The title is centered at x 640 and y 70. The difficulty label goes 50 below the title's
		// bottom, and the score row 45 below that.
		titleLabel.setPosition(640.0f - (titleLabel.width / 2.0f), 70.0f);
		titleLabel.setColor(0.0f, 0.705f, 1.0f);
		titleLabel.setScaleCenter(titleLabel.width / 2.0f, titleLabel.height / 2.0f);
		// Shrink overly long titles so they fit the screen
		float titleScale = titleLabel.width * 2.0f > 1100.0f ? 1100.0f / titleLabel.width : 2.0f;
		// The title stays at scale 0 here. titleScale is only passed on to SceneBuilder. Worked
		// example: width 600 doubles to 1200, which exceeds 1100, so 1100/600 is about 1.83; width
		// 500 keeps 2.0.
		titleLabel.setScale(0.0f);
		titleLabel.visible = false;
		scene.addActor(titleLabel);
		// In mode 0 the difficulty name is shown in upper case; other modes show the custom string
		// resource.
		String difficultyText = mode == 0 ? GameState.difficultyName.toUpperCase() : context.getResources().getString(R.string.custom);
		Label2 difficultyLabel = new Label2(0.0f, 0.0f, font, difficultyText);
		difficultyLabel.setPosition(640.0f - (difficultyLabel.width / 2.0f), 50.0f + titleLabel.y + titleLabel.height);
		difficultyLabel.zOrder = 2;
		difficultyLabel.setColor(0.0f, 0.705f, 1.0f);
		difficultyLabel.setScaleCenter(difficultyLabel.width / 2.0f, 0.0f);
		difficultyLabel.setScale(0.0f);
		difficultyLabel.visible = false;
		scene.addActor(difficultyLabel);
		float scoreY = 45.0f + difficultyLabel.y + difficultyLabel.height;
		Label2 scoreLabel = new Label2(440.0f, scoreY, font, context.getResources().getString(R.string.score) + " :");
		scoreLabel.zOrder = 2;
		scoreLabel.setColor(0.0f, 0.705f, 1.0f);
		// The scale center sits at the right edge, 20 above the bottom, so the caption grows
		// leftward away from the digits.
		scoreLabel.setScaleCenter(scoreLabel.width, scoreLabel.height - 20.0f);
		scoreLabel.setScale(0.0f);
		scoreLabel.visible = false;
		scene.addActor(scoreLabel);
		String scoreText = String.valueOf(GameState.keyCountG);
		// Each pass prepends "0" while the text is shorter than the loop counter, which pads it to
		// 8 characters: 1234 becomes 00001234 and 0 becomes 00000000. Nine or more digits are left
		// as they are.
		for (int digits = 1; digits < 9; digits++) {
			if (digits > scoreText.length()) {
				scoreText = TextBuilder.concat("0", scoreText);
			}
		}
		Label2 scoreValue = new Label2(scoreLabel.x + scoreLabel.width + 10.0f, scoreLabel.y, font, scoreText);
		scoreValue.zOrder = 2;
		scoreValue.setColor(0.0f, 0.705f, 1.0f);
		scoreValue.setRotation(0.0f);
		scoreValue.setScale(0.0f);
		scoreValue.visible = false;
		scene.addActor(scoreValue);
		// Placed past twice the digits' width plus 20, so it clears the digits even when they are
		// drawn at double scale.
		Label2 newScoreLabel = new Label2(scoreValue.x + (scoreValue.width * 2.0f) + 20.0f, scoreValue.y, font, context.getResources().getString(R.string.newscore));
		newScoreLabel.zOrder = 2;
		newScoreLabel.setColor(0.0f, 0.705f, 1.0f);
		newScoreLabel.setScaleCenter(0.0f, 0.0f);
		newScoreLabel.setScale(0.0f);
		newScoreLabel.visible = false;
		scene.addActor(newScoreLabel);
		// computeRank is called twice, and the two labels show its results on both sides of the
		// screen, 70 above the bar: one at x 70 and one 100 from the right edge.
		String computeRank = GameState.computeRank();
		Label2 leftRankLabel = new Label2(0.0f, 0.0f, font, computeRank);
		leftRankLabel.zOrder = 2;
		leftRankLabel.setPosition(70.0f, (barSprite.y - leftRankLabel.height) - 70.0f);
		leftRankLabel.setScaleCenter(leftRankLabel.width / 2.0f, leftRankLabel.height / 2.0f);
		leftRankLabel.setColor(0.0f, 0.705f, 1.0f);
		leftRankLabel.setScale(0.0f);
		leftRankLabel.visible = false;
		scene.addActor(leftRankLabel);
		String computeRank2 = GameState.computeRank();
		Label2 rightRankLabel = new Label2(0.0f, 0.0f, font, computeRank2);
		rightRankLabel.zOrder = 2;
		rightRankLabel.setPosition((1280.0f - rightRankLabel.width) - 100.0f, leftRankLabel.y);
		rightRankLabel.setScaleCenter(rightRankLabel.width / 2.0f, rightRankLabel.height / 2.0f);
		rightRankLabel.setColor(0.0f, 0.705f, 1.0f);
		rightRankLabel.setScale(0.0f);
		rightRankLabel.visible = false;
		scene.addActor(rightRankLabel);
		// The first stat row starts 10 below the bar, with perfect at x 160, great near the center
		// and good at x 1020. Each value sits 20 to the right of its caption.
		float perfectY = 10.0f + barSprite.y + barSprite.height;
		Label2 perfectLabel = new Label2(160.0f, perfectY, font, context.getResources().getString(R.string.perfect) + " :");
		perfectLabel.zOrder = 2;
		perfectLabel.setColor(1.0f, 0.0f, 0.3725f);
		perfectLabel.setScaleCenter(perfectLabel.width, 0.0f);
		perfectLabel.setScale(0.0f);
		perfectLabel.visible = false;
		scene.addActor(perfectLabel);
		Label2 perfectValue = new Label2(perfectLabel.x + perfectLabel.width + 20.0f, perfectLabel.y, font, String.valueOf(GameState.keyCountB));
		perfectValue.zOrder = 2;
		perfectValue.setColor(1.0f, 0.0f, 0.3725f);
		perfectValue.setScaleCenter(0.0f, 0.0f);
		perfectValue.setScale(0.0f);
		perfectValue.visible = false;
		scene.addActor(perfectValue);
		Label2 greatLabel = new Label2(perfectLabel.x, perfectLabel.y, font, context.getResources().getString(R.string.great) + " :");
		greatLabel.zOrder = 2;
		greatLabel.setColor(1.0f, 0.0f, 0.3725f);
		greatLabel.setPosition(640.0f - (greatLabel.width / 2.0f) + 20.0f, perfectLabel.y);
		greatLabel.setScaleCenter(greatLabel.width, 0.0f);
		greatLabel.setScale(0.0f);
		greatLabel.visible = false;
		scene.addActor(greatLabel);
		Label2 greatValue = new Label2(greatLabel.x + greatLabel.width + 20.0f, greatLabel.y, font, String.valueOf(GameState.keyCountC));
		greatValue.zOrder = 2;
		greatValue.setColor(1.0f, 0.0f, 0.3725f);
		greatValue.setScaleCenter(0.0f, 0.0f);
		greatValue.setScale(0.0f);
		greatValue.visible = false;
		scene.addActor(greatValue);
		Label2 goodLabel = new Label2(1020.0f, perfectLabel.y, font, context.getResources().getString(R.string.good) + " :");
		goodLabel.zOrder = 2;
		goodLabel.setColor(1.0f, 0.0f, 0.3725f);
		goodLabel.setScaleCenter(goodLabel.width, 0.0f);
		goodLabel.setScale(0.0f);
		goodLabel.visible = false;
		scene.addActor(goodLabel);
		Label2 goodValue = new Label2(goodLabel.x + goodLabel.width + 20.0f, perfectValue.y, font, String.valueOf(GameState.keyCountD));
		goodValue.zOrder = 2;
		goodValue.setColor(1.0f, 0.0f, 0.3725f);
		goodValue.setScaleCenter(0.0f, 0.0f);
		goodValue.setScale(0.0f);
		goodValue.visible = false;
		scene.addActor(goodValue);
		// The bad and miss row sits 50 below the great row, and max combo 50 below that. Miss is
		// fixed at x 770.
		float badY = greatLabel.y + greatLabel.height + 50.0f;
		Label2 badLabel = new Label2(perfectLabel.x, badY, font, context.getResources().getString(R.string.bad) + " :");
		badLabel.zOrder = 2;
		badLabel.setColor(1.0f, 0.0f, 0.3725f);
		badLabel.setPosition(LayoutMath.offsetFromCenter(badLabel.width, 2.0f, 640.0f, 230.0f), badLabel.y);
		badLabel.setScaleCenter(badLabel.width, 0.0f);
		badLabel.setScale(0.0f);
		badLabel.visible = false;
		scene.addActor(badLabel);
		Label2 badValue = new Label2(badLabel.x + badLabel.width + 20.0f, badLabel.y, font, String.valueOf(GameState.keyCountE));
		badValue.zOrder = 2;
		badValue.setColor(1.0f, 0.0f, 0.3725f);
		badValue.setScaleCenter(0.0f, 0.0f);
		badValue.setScale(0.0f);
		badValue.visible = false;
		scene.addActor(badValue);
		Label2 missLabel = new Label2(perfectLabel.x, badLabel.y, font, context.getResources().getString(R.string.miss) + " :");
		missLabel.zOrder = 2;
		missLabel.setColor(1.0f, 0.0f, 0.3725f);
		missLabel.setPosition(770.0f, missLabel.y);
		missLabel.setScaleCenter(missLabel.width, 0.0f);
		missLabel.setScale(0.0f);
		missLabel.visible = false;
		scene.addActor(missLabel);
		Label2 missValue = new Label2(missLabel.x + missLabel.width + 20.0f, missLabel.y, font, String.valueOf(GameState.keyCountF));
		missValue.zOrder = 2;
		missValue.setColor(1.0f, 0.0f, 0.3725f);
		missValue.setScaleCenter(0.0f, 0.0f);
		missValue.setScale(0.0f);
		missValue.visible = false;
		scene.addActor(missValue);
		float maxComboY = badLabel.y + badLabel.height + 50.0f;
		Label2 maxComboLabel = new Label2(640.0f, maxComboY, font, context.getResources().getString(R.string.maxcombo) + " :");
		maxComboLabel.zOrder = 2;
		maxComboLabel.setColor(1.0f, 0.0f, 0.3725f);
		maxComboLabel.setPosition((640.0f - maxComboLabel.width) + 140.0f, maxComboLabel.y);
		maxComboLabel.setScaleCenter(maxComboLabel.width, 0.0f);
		maxComboLabel.setScale(0.0f);
		maxComboLabel.visible = false;
		scene.addActor(maxComboLabel);
		// keyCountI is the number shown beside the max combo caption.
		Label2 maxComboValue = new Label2(maxComboLabel.x + maxComboLabel.width + 20.0f, maxComboLabel.y, font, String.valueOf(GameState.keyCountI));
		maxComboValue.zOrder = 2;
		maxComboValue.setColor(1.0f, 0.0f, 0.3725f);
		maxComboValue.setScaleCenter(0.0f, 0.0f);
		maxComboValue.setScale(0.0f);
		maxComboValue.visible = false;
		scene.addActor(maxComboValue);
		Label congratsLabel = new Label(font, context.getResources().getString(R.string.congratulations));
		// Debug plays show the gameover string in place of congratulations and also skipped the
		// rank adjustment above.
		if (GameState.debugMode) {
			EntityUtils.setTextFromResource(context, R.string.gameover, congratsLabel);
		}
		congratsLabel.zOrder = 2;
		congratsLabel.setScaleCenter(congratsLabel.width / 2.0f, congratsLabel.height / 2.0f);
		congratsLabel.setPosition(640.0f - (congratsLabel.width / 2.0f), 360.0f - (congratsLabel.height / 2.0f));
		congratsLabel.setScale(0.0f);
		congratsLabel.visible = false;
		scene.addActor(congratsLabel);
		// The add order fixes the indices listed at the fields. The handlers read buttons 6 and 7
		// and labels 0 and 1, which exist only once these adds have run.
		buttons.add(seasonSprite);
		buttons.add(genericSprite);
		buttons.add(genericSprite2);
		buttons.add(genericSprite3);
		buttons.add(retryButton);
		buttons.add(exitButton);
		buttons.add(genericSprite4);
		buttons.add(genericSprite5);
		labels.add(retryLabel);
		labels.add(exitLabel);
		labels.add(difficultyLabel);
		labels.add(scoreLabel);
		labels.add(scoreValue);
		labels.add(newScoreLabel);
		labels.add(leftRankLabel);
		labels.add(perfectLabel);
		labels.add(perfectValue);
		labels.add(greatLabel);
		labels.add(greatValue);
		labels.add(goodLabel);
		labels.add(goodValue);
		labels.add(badLabel);
		labels.add(badValue);
		labels.add(maxComboLabel);
		labels.add(maxComboValue);
		labels.add(congratsLabel);
		labels.add(missLabel);
		labels.add(missValue);
		labels.add(rightRankLabel);
		labels.add(titleLabel);
		// Saving happens only in mode 0. Completion is flagged only the first time this season,
		// numbered track + 1, is cleared on a difficulty. difficultyName must equal EASY, NORMAL
		// or HARD exactly, or no flag or score is set.
		if (mode == 0) {
			// The record is keyed by the enemy name, the table "season" plus GameState.season, and
			// id track plus 1.
			saveRecord.name = GameState.enemyNames.get(GameState.track);
			saveRecord.tableName = TextBuilder.builder("season").append(GameState.season).toString();
			saveRecord.id = GameState.track + 1;
			// An if/else chain, so at most one completion flag is set per save.
			if ((GameState.difficultyName.equals("EASY")) && saveManager.getEasyComplete(GameState.track + 1) == 0) {
				saveRecord.easyComplete = 1;
			} else if ((GameState.difficultyName.equals("NORMAL")) && saveManager.getNormalComplete(GameState.track + 1) == 0) {
				saveRecord.normalComplete = 1;
			} else if ((GameState.difficultyName.equals("HARD")) && saveManager.getHardComplete(GameState.track + 1) == 0) {
				saveRecord.hardComplete = 1;
			}
			// A score is stored only when keyCountG, the number shown as the score, exceeds
			// keyCountH. Only HARD also calls uploadRecord, and only when isNetworkAvailable
			// returns true.
			if (GameState.keyCountG > GameState.keyCountH) {
				switch(GameState.difficultyName) {
					case "EASY":
						saveRecord.easyScore = GameState.keyCountG;
						break;
					case "NORMAL":
						saveRecord.normalScore = GameState.keyCountG;
						break;
					case "HARD":
						saveRecord.hardScore = GameState.keyCountG;
						if (((BBVMgame) game).isNetworkAvailable()) {
							((BBVMgame) game).uploadRecord();
						}
						break;
				}
			}
			// Checked before saveSeasonRecord, so it runs before this play's record is handed to
			// the store.
			if (saveManager.isAllComplete()) {
				saveRecord.specialValue = 1;
				saveRecord.mode = GameState.difficultyName.toLowerCase();
				saveRecord.specialTable = "special1";
				saveRecord.specialIndex = GameState.season;
			}
			saveManager.saveSeasonRecord(saveRecord);
		}
		stage.visible = true;
		// Passes every hidden piece, titleScale and mode to SceneBuilder inside a DelayedCall of
		// 1.0; nothing in this method shows them.
		stage.registerUpdateHandler(new DelayedCall(1.0f, false, new SceneBuilder(this, barSprite, congratsLabel, seasonSprite, genericSprite, genericSprite3, genericSprite2, retryButton, genericSprite4, retryLabel, exitButton, genericSprite5, exitLabel, difficultyLabel, scoreLabel, scoreValue, titleLabel, titleScale, leftRankLabel, rightRankLabel, perfectLabel, perfectValue, greatLabel, greatValue, goodLabel, goodValue, badLabel, badValue, missLabel, missValue, maxComboLabel, maxComboValue, mode, newScoreLabel)));
		// Runs after every actor has been added to stage, so the sort covers the retry and exit
		// pieces and the new scene.
		stage.sortChildren();
		// Set on every build, whether or not a record was saved.
		GameState.lastIndex = 7;
	}

	/**
	 * i reaches CloseCallback as its mode. The shrinks run on all four bottom sprites and on each
	 * label except 17, which is handled after the others are hidden.
	 */
	public final void startAnimations(int i) {
		AccountRevokeCallbacks.forwardRequest(tweenOut, buttons.get(4));
		AccountRevokeCallbacks.forwardRequest(tweenOut, buttons.get(6));
		// Shrink tweens start from each label's resting scale: 1.6 for most stats, 2 for exit and
		// the score digits, 1 for the difficulty label and score caption, and 4 for both rank
		// labels.
		labels.get(0).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		AccountRevokeCallbacks.forwardRequest(tweenOut, buttons.get(5));
		AccountRevokeCallbacks.forwardRequest(tweenOut, buttons.get(7));
		labels.get(1).addAction(new Tween(0.2f, 2, 0.0f, Clock.getInstance()));
		labels.get(4).addAction(new Tween(0.2f, 2, 0.0f, Clock.getInstance()));
		labels.get(2).addAction(new Tween(0.2f, 1, 0.0f, Clock.getInstance()));
		labels.get(3).addAction(new Tween(0.2f, 1, 0.0f, Clock.getInstance()));
		labels.get(6).addAction(new Tween(0.2f, 4, 0.0f, Clock.getInstance()));
		labels.get(7).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(8).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(9).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(10).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(11).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(12).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(13).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(14).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(15).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(18).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(19).addAction(new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance()));
		labels.get(20).addAction(new Tween(0.2f, 4, 0.0f, Clock.getInstance()));
		// The title shrinks from its current scaleX, which varies with titleScale, rather than
		// from a fixed value.
		labels.get(21).addAction(new Tween(0.2f, labels.get(21).scaleX, 0.0f, Clock.getInstance()));
		// The new-score label is shrunk only when it is currently shown.
		if (labels.get(5).visible) {
			labels.get(5).addAction(new Tween(0.2f, 0.6f, 0.0f, Clock.getInstance()));
		}
		// CloseCallback is paired with the max-combo value's 0.2 shrink in a Sequence. Its
		// onActionFinished completes the exit.
		labels.get(16).addAction(new Sequence(new CloseCallback(i) {
			@Override
			public final void onActionFinished(ActionEvent actionEvent, Object obj) {
				ActionArgs args = (ActionArgs) obj;
				// Hides every piece that was shrunk, including the new-score label whether or not
				// it was shown. Congratulations, index 17, is left visible for its own shrink
				// below.
				buttons.get(4).visible = false;
				buttons.get(5).visible = false;
				buttons.get(6).visible = false;
				buttons.get(7).visible = false;
				labels.get(0).visible = false;
				labels.get(1).visible = false;
				labels.get(2).visible = false;
				labels.get(3).visible = false;
				labels.get(4).visible = false;
				labels.get(5).visible = false;
				labels.get(6).visible = false;
				labels.get(7).visible = false;
				labels.get(8).visible = false;
				labels.get(9).visible = false;
				labels.get(10).visible = false;
				labels.get(11).visible = false;
				labels.get(12).visible = false;
				labels.get(13).visible = false;
				labels.get(14).visible = false;
				labels.get(15).visible = false;
				labels.get(16).visible = false;
				labels.get(18).visible = false;
				labels.get(19).visible = false;
				labels.get(20).visible = false;
				labels.get(21).visible = false;
				labels.get(17).addAction(new Tween(0.2f, 3.3f, 0.0f, Clock.getInstance()));
				// Each side sprite gets a 0.4 MoveBy from its current x toward the offscreen x it
				// started at in buildScreen: 1280 for indices 0 and 3, minus its width for 1 and
				// 2.
				buttons.get(0).addAction(new MoveBy(0.4f, buttons.get(0).x, 1280.0f));
				buttons.get(1).addAction(new MoveBy(0.4f, buttons.get(1).x, -buttons.get(1).width));
				buttons.get(3).addAction(new MoveBy(0.4f, buttons.get(3).x, 1280.0f));
				// HidePanelCallback receives this CloseCallback and leads the last slide's
				// Sequence.
				buttons.get(2).addAction(new Sequence(new HidePanelCallback(this), new MoveBy(0.4f, buttons.get(2).x, -buttons.get(2).width)));
			}

			@Override
			public final void onActionStarted(ActionEvent actionEvent, Object obj) {
				// Casts the argument and does nothing else.
				ActionArgs args = (ActionArgs) obj;
			}
		}, new Tween(0.2f, 1.6f, 0.0f, Clock.getInstance())));
	}
	/** The retry and exit buttons; ExitCallback and LevelOneListener reach the screen through outer. */
	public abstract class ExitOwner extends Sprite {
		/**
		 * Captures the enclosing screen so listeners given this sprite can reach its fields.
		 */
		public final ResultScreen outer = ResultScreen.this;

		public ExitOwner(float x, float y, TextureRegion region) {
			super(x, y, region);
		}
	}

	/**
	 * The exit's last step, after the pieces shrink. mode is startAnimations' argument, which
	 * ResetLevelAction reads: 0 plays the song again, 1 goes back to the list.
	 */
	public abstract class CloseCallback implements Action.ActionListener {
		public final ResultScreen screen = ResultScreen.this;
		/**
		 * Shadows the screen's mode field; this value comes from startAnimations' argument, not
		 * from buildScreen.
		 */
		public final int mode;

		public CloseCallback(int mode) {
			this.mode = mode;
		}
	}
}
