/*
 * Handles touches on a panel button by action code. Code 0 arms it and enlarges the sprite and the
 * panel label to 1.3. Code 2 cancels the press once the point leaves the sprite's bounds. Code 1
 * fires it, which needs the pressed flag from an earlier code 0, so the order must be 0 then 1.
 * Firing disables the quit, confirm and help buttons, tweens both back to 1.0, and puts
 * QuitMenuCallback on the label's sequence.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import sprite.Sprite;
import region.TextureRegion;
import input.TouchEvent;
import actions.Sequence;
import actions.Tween;
import support.Clock;

public final class ButtonSprite extends Sprite{
	public final ButtonPanel scene;
	@Override
	public final boolean onAreaTouched(TouchEvent aIn){
		switch(aIn.action){
			case 0:
				MarkerInterface host = scene.window;
				((BBVMgame) host).spawnEffect(aIn.x, aIn.y);
				// A press arms only when no press is active, the tutorial flag is false, and input
				// is neither locked nor paused.
				if(!pressed){
					if(!GameState.tutorialDone){
						if(!GameState.inputLocked){
							if(!GameState.isPaused){
								if(enabled){
									pressed=true;
									setScale(1.3f);
									scene.labelText.setScale(1.3f);
								}
							}
						}
					}
				}
				break;
			case 1:
				if(pressed){
					if(!GameState.isPaused){
						if(!GameState.inputLocked){
							if(enabled){
								scene.settings.getScaler(3).play();
								pressed = false;
								scene.sceneList.refresh();
								// Turning these off stops the other panel buttons from being used
								// while the quit animation runs.
								scene.quitButton.enabled = false;
								scene.confirmButton.enabled = false;
								scene.helpButton.enabled = false;
								addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
								scene.labelText.addAction(new Sequence(
										new QuitMenuCallback(this),
										new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance())
								));
							}
						}
					}
				}
				break;
			case 2:
				if(pressed){
					if(enabled){
						float xoff = aIn.x;
						float yoff = aIn.y;
						// still inside the sprite's bounds: keep the pressed state
						if(!(xoff < x) && !(yoff < y)){
							if(!(xoff > x+width) && !(yoff > y+height)){
								return true;
							}
						}
						// Leaving the bounds clears pressed, so a later code 1 does nothing.
						pressed = false;
						setScale(1.0f);
						scene.labelText.setScale(1.0f);
					}
				}
				break;
		}
		// Every path returns true, including unhandled action codes.
		return true;
	}
	public boolean pressed = false;

	public ButtonSprite(ButtonPanel p, float x, float y, TextureRegion texture) {
		super(x, y, texture);
		scene = p;
	}
}
