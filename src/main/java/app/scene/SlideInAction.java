/*
 * Ticker that brings five scene items onto the screen each time onTick runs. title, buttonOne and
 * buttonTwo are placed at x = 1280, subtitle and buttonThree at x = -width. Each then moves over
 * 0.4 s to x = 640 - width / 2, with the later ones behind short delays. The other sixteen
 * references are held only so they can be passed on. They go, with header and the five movers,
 * into the ButtonLayoutListener that opens buttonThree's Sequence.
 */
package app.scene;

import java.util.Objects;

import animation.TileAnimation;
import actions.Delay;
import actions.MoveBy;
import actions.Sequence;
import sprite.Sprite;
import text.Label;
import text.Label2;
import timing.Ticker;

public final class SlideInAction implements Ticker {
	public final MenuScene header;
	public final Sprite   title;
		public final Sprite   subtitle;
		public final Sprite   buttonOne;
		public final Sprite   buttonTwo;
		public final Sprite   buttonThree;
		public final Sprite   buttonFour;
		public final Sprite   buttonFive;
		public final Sprite   buttonSix;
		public final Sprite   buttonSeven;
		public final Sprite   buttonEight;
		public final Sprite   buttonNine;
		public final Sprite   buttonTen;
		public final Sprite   buttonEleven;
		public final Sprite   buttonTwelve;
		public final Sprite   buttonThirteen;
		public final Sprite   buttonFourteen;
		public final Sprite   buttonFifteen;
    public final Label    label;
		public final Label2   counter;
		public final Label2   score;
		public final TileAnimation   bonus;
	
	/**
	 * Stores each reference as given without checks. A null title, subtitle, or buttonOne to
	 * buttonThree shows up only as a NullPointerException in onTick.
	 */
	public SlideInAction (MenuScene header, Sprite title, Sprite subtitle, Sprite buttonOne, Sprite buttonTwo, Sprite buttonThree, Sprite buttonFour, Sprite buttonFive, Sprite buttonSix, Sprite buttonSeven, Sprite buttonEight, Sprite buttonNine, Sprite buttonTen, Sprite buttonEleven, Sprite buttonTwelve, Sprite buttonThirteen, Sprite buttonFourteen, Sprite buttonFifteen, Label label, Label2 counter, Label2 score, TileAnimation bonus) {
		this.header = header;
		this.title = title;
		this.subtitle = subtitle;
		this.buttonOne = buttonOne;
		this.buttonTwo = buttonTwo;
		this.buttonThree = buttonThree;
		this.buttonFour = buttonFour;
		this.buttonFive = buttonFive;
		this.buttonSix = buttonSix;
		this.buttonSeven = buttonSeven;
		this.buttonEight = buttonEight;
		this.buttonNine = buttonNine;
		this.buttonTen = buttonTen;
		this.buttonEleven = buttonEleven;
		this.buttonTwelve = buttonTwelve;
		this.buttonThirteen = buttonThirteen;
		this.buttonFourteen = buttonFourteen;
		this.buttonFifteen = buttonFifteen;
		this.label = label;
		this.counter = counter;
		this.score = score;
		this.bonus = bonus;
	}
	
	/**
	 * Every call sets the start positions again and adds another Sequence to each mover. A
	 * repeated call therefore starts the slide again from off screen.
	 */
	@Override public final void onTick () {
			// A null header fails here, before any item is touched. Apart from this check, header
			// is only forwarded to ButtonLayoutListener.
			Objects.requireNonNull(header);

			// ignoreUpdate is cleared only for the five items that slide. The others keep their value.
			title.ignoreUpdate = false;
			subtitle.ignoreUpdate = false;
			buttonOne.ignoreUpdate = false;
			buttonTwo.ignoreUpdate = false;
			buttonThree.ignoreUpdate = false;
			
			// Start off screen, alternating sides, then slide to the horizontal centre
			title.setPosition(1280.0F, title.y);
			// At x = -width, subtitle's right edge sits at x = 0. A width of 200 puts it at -200.
			subtitle.setPosition(-subtitle.width, subtitle.y);
			buttonOne.setPosition(1280.0F, buttonOne.y);
			buttonTwo.setPosition(1280.0F, buttonTwo.y);
			buttonThree.setPosition(-buttonThree.width, buttonThree.y);
			
			// The target is 640 - width / 2. Example: width = 200 gives 440.
			title.addAction(new Sequence(new MoveBy(0.40f, title.x, 640.0F - (title.width / 2.0f))));
			// subtitle and buttonOne open with Delay(0.10f), and buttonTwo and buttonThree with
			// 0.20f. title has none.
			subtitle.addAction(new Sequence(new Delay(0.10f), new MoveBy(0.40f, subtitle.x, 640.0F - (subtitle.width / 2.0f))));
			// buttonOne with width 300 starts at 1280 and heads for 490 after a 0.1 s wait, 0.5 s
			// in total.
			buttonOne.addAction(new Sequence(new Delay(0.10f), new MoveBy(0.40f, buttonOne.x, 640.0F - (buttonOne.width / 2.0f))));
			buttonTwo.addAction(new Sequence(new Delay(0.20f), new MoveBy(0.40f, buttonTwo.x, 640.0F - (buttonTwo.width / 2.0f))));
			// ButtonLayoutListener sits ahead of the Delay. buttonThree's 0.2 s wait plus its 0.4
			// s move make it, with buttonTwo, the last to arrive, at 0.6 s.
			buttonThree.addAction(new Sequence(new ButtonLayoutListener(header, title, subtitle, buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight, buttonNine, buttonTen, buttonEleven, buttonTwelve, buttonThirteen, buttonFourteen, buttonFifteen, label, counter, score, bonus), new Delay(0.20f), new MoveBy(0.40f, buttonThree.x, 640.0F - (buttonThree.width / 2.0f))));
	}
}
