package app.scene;

import java.util.Objects;

import animation.TileAnimation;

/**
 * Slides in the title, subtitle and first three buttons. The other fields are only forwarded to
 * ResultPanels.
 */
public final class SlideInAction implements g3.a_2 {
	public final MenuScene header;
	public final p3.c_2   title;
		public final p3.c_2   subtitle;
		public final p3.c_2   buttonOne;
		public final p3.c_2   buttonTwo;
		public final p3.c_2   buttonThree;
		public final p3.c_2   buttonFour;
		public final p3.c_2   buttonFive;
		public final p3.c_2   buttonSix;
		public final p3.c_2   buttonSeven;
		public final p3.c_2   buttonEight;
		public final p3.c_2   buttonNine;
		public final p3.c_2   buttonTen;
		public final p3.c_2   buttonEleven;
		public final p3.c_2   buttonTwelve;
		public final p3.c_2   buttonThirteen;
		public final p3.c_2   buttonFourteen;
		public final p3.c_2   buttonFifteen;
    public final q3.a_2    label;
		public final q3.b_2   counter;
		public final q3.b_2   score;
		public final TileAnimation   bonus;
	
	public SlideInAction (MenuScene header, p3.c_2 title, p3.c_2 subtitle, p3.c_2 buttonOne, p3.c_2 buttonTwo, p3.c_2 buttonThree, p3.c_2 buttonFour, p3.c_2 buttonFive, p3.c_2 buttonSix, p3.c_2 buttonSeven, p3.c_2 buttonEight, p3.c_2 buttonNine, p3.c_2 buttonTen, p3.c_2 buttonEleven, p3.c_2 buttonTwelve, p3.c_2 buttonThirteen, p3.c_2 buttonFourteen, p3.c_2 buttonFifteen, q3.a_2 label, q3.b_2 counter, q3.b_2 score, TileAnimation bonus) {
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
	
	@Override public final void a () {
			// A null header throws here, before any item has been changed.
			Objects.requireNonNull(header);

			// b_4 is cleared only for the five items that slide. The others keep their value.
			title.b_4 = false;
			subtitle.b_4 = false;
			buttonOne.b_4 = false;
			buttonTwo.b_4 = false;
			buttonThree.b_4 = false;
			
			// Start off screen, alternating sides, then slide to the horizontal centre
			title.x(1280.0F, title.n);
			subtitle.x(-subtitle.H, subtitle.n);
			buttonOne.x(1280.0F, buttonOne.n);
			buttonTwo.x(1280.0F, buttonTwo.n);
			buttonThree.x(-buttonThree.H, buttonThree.n);
			
			// The target is 640 - H / 2. Example: H = 200 gives 440.
			title.L(new k3.n_2(new k3.i_2(0.40f, title.m, 640.0F - (title.H / 2.0f))));
			// subtitle and buttonOne open with k3.c_2(0.10f), and buttonTwo and buttonThree with
			// 0.20f. title has none.
			subtitle.L(new k3.n_2(new k3.c_2(0.10f), new k3.i_2(0.40f, subtitle.m, 640.0F - (subtitle.H / 2.0f))));
			buttonOne.L(new k3.n_2(new k3.c_2(0.10f), new k3.i_2(0.40f, buttonOne.m, 640.0F - (buttonOne.H / 2.0f))));
			buttonTwo.L(new k3.n_2(new k3.c_2(0.20f), new k3.i_2(0.40f, buttonTwo.m, 640.0F - (buttonTwo.H / 2.0f))));
			// ResultPanels comes first in buttonThree's sequence and receives every field,
			// including buttons four to fifteen, label, counter, score and bonus.
			buttonThree.L(new k3.n_2(new ResultPanels(header, title, subtitle, buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight, buttonNine, buttonTen, buttonEleven, buttonTwelve, buttonThirteen, buttonFourteen, buttonFifteen, label, counter, score, bonus), new k3.c_2(0.20f), new k3.i_2(0.40f, buttonThree.m, 640.0F - (buttonThree.H / 2.0f))));
	}
}
