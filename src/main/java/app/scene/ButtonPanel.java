package app.scene;

import android.content.Context;

import java.util.ArrayList;

import animation.GuardedRunner;
import animation.TaskRunner;
import app.progress.ProgressStore;
import support.Clock;
import engine.Animator;
import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;
import util.EntityUtils;
import actions.Action.ActionListener;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Sequence;
import actions.Tween;
import shape.BarSprite;
import world.World;
import sprite.Sprite;
import text.Label;
import text.Label2;
import events.ActionEvent;
import actors.ActionArgs;
import entity.Actor;
import text.Font;

/**
 * Holds the panel's buttons and shows them with fades. The button fields are assigned after
 * construction and must be set before layoutButtons or refreshButtons runs, or those methods throw
 * NullPointerException.
 */
public final class ButtonPanel
{
	public final MarkerInterface window;
	public final Context context;
	public final Animator scheduler;
	public final Font soundPlayer;
	public final BarSprite stageView;
	public final UiAssetManager settings;
	public final World sceneList;
	/**
	 * resources is the only dependency that is not final, so it can be replaced after
	 * construction.
	 */
	public ProgressStore resources;
	public final GuardedRunner background;

	public Sprite    bgButton;
	public Label2   quitButton;
	public Label    labelText;
	public ButtonSprite restartButton;
	public TouchButtonHandler menuButton;
	public Sprite   confirmButton;
	public Label2    hintButton;
	public Label2    soundButton;
	public Label2    helpButton;
	public Label2   cancelButton;
	// The touch areas and the input lock (GameState.inputLocked) of the screen under the back dialog.
	public ArrayList<Actor> screenAreas = new ArrayList<>();
	public boolean screenLocked;

	public ButtonPanel(
			MarkerInterface window,
			Context context,
			Animator scheduler,
			Font soundPlayer,
			BarSprite stageView,
			UiAssetManager settings,
			World sceneList,
			GuardedRunner background,
			ProgressStore resources)
	{
		this.window = window;
		this.context = context;
		this.scheduler = scheduler;
		this.soundPlayer = soundPlayer;
		this.stageView = stageView;
		this.settings = settings;
		this.sceneList = sceneList;
		this.background = background;
		this.resources = resources;
	}

	/**
	 * Hides the buttons and clears their pending actions, so the new 0.25 s tweens are the only
	 * ones running. confirmButton's sequence then restores the menu and restart buttons and
	 * unpauses.
	 */
	public final void layoutButtons()
	{
		this.background.ignoreUpdate = false;
		this.background.visible = true;
		this.confirmButton.ignoreUpdate = false;
		this.confirmButton.clearActions();
		this.helpButton.ignoreUpdate = false;
		this.helpButton.clearActions();
		this.labelText.ignoreUpdate = false;
		this.labelText.clearActions();
		this.restartButton.ignoreUpdate = false;
		this.restartButton.clearActions();
		this.menuButton.ignoreUpdate = false;
		this.menuButton.clearActions();
		this.helpButton.addAction(new Tween(0.25f, 0, 1));
		this.labelText.addAction(new Tween(0.25f, 0, 1));
		this.restartButton.addAction(new Tween(0.25f, 0, 1));
		this.menuButton.addAction(new Tween(0.25f, 0, 1));
		this.confirmButton.addAction(new Sequence(
				new ActionListener()
				{
					@Override
					public final void onActionFinished(ActionEvent evt, Object data)
					{
						ActionArgs args = (ActionArgs)data;
						// Hides cancelButton and puts it back to unit scale. The menu and restart
						// buttons are re-added only when absent, so the scene never holds
						// duplicates.
						cancelButton.ignoreUpdate = false;
						cancelButton.setScale(1);
						cancelButton.visible = true;						
						if (!sceneList.actors.contains(menuButton))
						{
							sceneList.addActor(menuButton);
						}
						if (!sceneList.actors.contains(restartButton))
						{
							sceneList.addActor(restartButton);
						}
						// The pause is lifted only when this step of confirmButton's sequence
						// runs, not when layoutButtons is called.
						GameState.isPaused = false;
					}
	
					@Override
					public final void onActionStarted(ActionEvent evt, Object data)
					{
						ActionArgs args = (ActionArgs)data;
					}
				},
				new Tween(0.25f, 0, 1)
				));
		this.helpButton.visible = true;
		this.labelText.visible = true;
		this.restartButton.visible = true;
		this.menuButton.visible = true;
		this.confirmButton.visible = true;
	}

	/**
	 * Builds the dialog on background after the warning screen (BBVMgame.openScene(5, 0)), with
	 * GameState.lastIndex 12 for QuitMenuCallback: the privacy notice (bgButton, the texts
	 * hintButton and soundButton, quitButton as the OK caption) and the sign-in offer
	 * (confirmButton, the text cancelButton, helpButton as the sign-in caption) share the OK button
	 * menuButton and the quit or cancel button restartButton with its caption labelText. Every piece
	 * starts hidden; ButtonRevealListener then shows the notice on a first run, or refreshButtons
	 * the offer.
	 */
	public final void buildPanel()
	{
		GameState.lastIndex = 12;
		build(context.getString(R.string.signin_text));
		background.addAction(new Sequence(new ButtonRevealListener(this), new AlphaAnimation(0.25f, 0, 1)));
	}

	/**
	 * The back key over the season screen (lastIndex 1) or the maker (8), which keep their index
	 * for QuitMenuCallback: the sign-in offer's box asks whether to leave, and restartButton, BACK
	 * or EXIT, is its OK. The screen's touch areas wait in screenAreas meanwhile, so that only the
	 * dialog takes touches, and input is unlocked for its OK (the maker keeps the title's lock);
	 * closeBack gives both back.
	 */
	public final void openBack()
	{
		screenAreas = new ArrayList<>(sceneList.touchAreas);
		sceneList.clearTouchAreas();
		screenLocked = GameState.inputLocked;
		GameState.inputLocked = false;
		build(context.getString(R.string.leave_text));
		labelText.setText(context.getString(GameState.lastIndex == 1 ? R.string.back : R.string.exit));
		labelText.setPosition(restartButton.x + restartButton.width / 2 - labelText.width / 2, restartButton.y + restartButton.height / 2 - labelText.height / 2);
		labelText.setScaleCenter(labelText.width / 2, labelText.height / 2);
		background.ignoreUpdate = false;
		background.visible = true;
		background.addAction(new AlphaAnimation(0.25f, 0, 1));
		for (Actor piece : new Actor[]{confirmButton, cancelButton, restartButton, labelText})
		{
			piece.ignoreUpdate = false;
			piece.visible = true;
			piece.addAction(new Tween(0.25f, 0, 1));
		}
		sceneList.registerTouchArea(restartButton);
	}

	/** The back key again, the dialog's cancel: the dialog goes and the screen is as it was. */
	public final void closeBack()
	{
		sceneList.clearTouchAreas();
		sceneList.touchAreas.addAll(screenAreas);
		GameState.inputLocked = screenLocked;
		scheduleUpdate();
	}

	// Makes the dialog's pieces, hidden; offer is the text in the sign-in offer's box.
	private void build(String offer)
	{
		settings.loadPrivacyTextures();
		bgButton = new Sprite(0, 0, settings.getMenuSprite(0));
		bgButton.setPosition(640 - bgButton.width / 2, 360 - bgButton.height / 2);
		confirmButton = new Sprite(0, 0, settings.getMenuSprite(1));
		confirmButton.setPosition(640 - confirmButton.width / 2, 360 - confirmButton.height / 2);
		hintButton = new Label2(0, bgButton.y + 40, soundPlayer, context.getString(R.string.privacy_title));
		soundButton = new Label2(0, hintButton.y + hintButton.height + 30, soundPlayer, context.getString(R.string.privacy_text));
		cancelButton = new Label2(0, confirmButton.y + 60, soundPlayer, offer);
		menuButton = new TouchButtonHandler(this, 0, settings.getMenuSprite(2));
		menuButton.setPosition(menuButton.x, 680 - menuButton.height);
		restartButton = new ButtonSprite(this, 1180 - menuButton.width, menuButton.y, settings.getMenuSprite(2));
		quitButton = new Label2(0, 0, soundPlayer, context.getString(R.string.agree));
		helpButton = new Label2(0, 0, soundPlayer, context.getString(R.string.signin));
		labelText = new Label(0, 0, soundPlayer, context.getString(R.string.quit).toUpperCase(), 8);
		for (Label2 text : new Label2[]{hintButton, soundButton, cancelButton})
		{
			text.setPosition(640 - text.width / 2, text.y);
		}
		for (Label2 caption : new Label2[]{quitButton, helpButton})
		{
			caption.setPosition(menuButton.x + menuButton.width / 2 - caption.width / 2, menuButton.y + menuButton.height / 2 - caption.height / 2);
		}
		labelText.setPosition(restartButton.x + restartButton.width / 2 - labelText.width / 2, restartButton.y + restartButton.height / 2 - labelText.height / 2);
		// Backgrounds under the texts, the buttons under their captions.
		attach(bgButton, 0);
		attach(confirmButton, 0);
		attach(hintButton, 1);
		attach(soundButton, 1);
		attach(cancelButton, 1);
		attach(menuButton, 2);
		attach(restartButton, 2);
		attach(quitButton, 3);
		attach(helpButton, 3);
		attach(labelText, 3);
		background.sortChildren();
	}

	// Attaches one piece of the dialog hidden; it grows about its centre when shown.
	private void attach(Actor piece, int zIndex)
	{
		piece.zIndex = zIndex;
		piece.setScaleCenter(piece.width / 2, piece.height / 2);
		piece.visible = false;
		piece.ignoreUpdate = true;
		background.attachChild(piece);
	}

	public final void scheduleUpdate()
	{
		// Posts a TaskRunner for this panel, with argument 10, to the animator.
		this.scheduler.post(new TaskRunner(this, 10));
	}

	/**
	 * A signed-in player goes straight to menu action 2. Otherwise the panel fades its buttons
	 * back in and relabels the restart button as cancel.
	 */
	public static void refreshButtons(ButtonPanel object)
	{
		if (!((BBVMgame) object.window).isSignedIn())
		{
			object.confirmButton.ignoreUpdate = false;
			object.helpButton.ignoreUpdate = false;
			object.helpButton.addAction(new Tween(0.5f, 0, 1, Clock.getInstance()));
			object.helpButton.visible = true;
			object.menuButton.ignoreUpdate = false;
			object.menuButton.addAction(new Tween(0.5f, 0, 1, Clock.getInstance()));
			object.menuButton.visible = true;
			object.labelText.ignoreUpdate = false;
			// The centring below reads the label's size after this text is set. Example: restart
			// at x 100, width 200, and a label width of 80 give a label x of 160.
			object.labelText.setText(
					object.context.getResources().getString(R.string.cancel).toUpperCase());
			// centre the label on the restart button
			EntityUtils.setPositionCentered(
					object.labelText.height, 2.0f,
					object.restartButton.height / 2
					+ object.restartButton.y,
					object.labelText,
					object.restartButton.width / 2
					+ object.restartButton.x
					- object.labelText.width / 2);
			object.labelText.addAction(new Tween(0.5f, 0, 1, Clock.getInstance()));
			object.labelText.visible = true;
			object.restartButton.ignoreUpdate = false;
			object.restartButton.addAction(new Tween(0.5f, 0, 1, Clock.getInstance()));
			object.restartButton.visible = true;
			// ResetScreenHandler runs first, then the colour and alpha fade.
			object.confirmButton.addAction(
					new Sequence(
							new ResetScreenHandler(object), 
							new ActionSequence(
									new ColorAnimation(0.5f, 0, 1, 0, 1, 0, 1), 
									new AlphaAnimation(0.5f, 0, 1))));
			object.confirmButton.visible = true;

			// Returning here keeps handleMenuAction(2) for signed-in players only.
			return;
		}
		((BBVMgame) object.window).handleMenuAction(2);
	}
}
