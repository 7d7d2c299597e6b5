/*
 * A sprite that works as a press-and-release button on a StageScreen. Action 0 presses it, scaling
 * it, button 1 and icon 0 up. Action 2 outside its bounds cancels the press. Action 1 while
 * pressed locks input, plays sound 2, pauses the video, removes three touch areas and tweens the
 * pieces back down. A press counts only while tutorialDone and isPaused are both false.
 */
package app.scene;

import support.Clock;
import com.meldeto.BBVM.game.BBVMgame;
import region.TextureRegion;
import actions.Sequence;
import actions.Tween;
import sprite.Sprite;
import input.TouchEvent;

public final class TouchSprite extends Sprite
{
	public final StageScreen owner;
	// TaskRunner's name for owner (kind 8, the retry).
	public final StageScreen stageScreen;
	/**
	 * Set only by an accepted action-0 press. It is cleared by moving outside the bounds or by the
	 * release, so action 1 has an effect only after a press began on this sprite.
	 */
	public boolean pressed;

	public TouchSprite(StageScreen owner, float x, float y, TextureRegion region)
	{
		super(x, y, region);
		this.owner = owner;
		this.stageScreen = owner;
		pressed = false;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent e)
	{
		boolean touched;
		
		switch (e.action)
		{
			case 0:
			{
				((BBVMgame) owner.host).spawnEffect(e.x, e.y);
				if (!pressed)
				{
					if (!GameState.tutorialDone && !GameState.isPaused)
					{
						pressed = true;
						this.setScale(1.3f);
						owner.buttons.get(1).setScale(1.3f);
						// The icon goes from its resting 1.6 to 2.08, which is 1.6 × 1.3, matching
						// the 1.3 used for the other two pieces.
						owner.icons.get(0).setScale(2.08f);
					}
				}
				touched = true;
			}
			break;
			
			case 2:
			{
				if (pressed)
				{
					// the finger left the sprite: release the press
					if (e.x < this.x ||
							e.y < this.y ||
							e.x > this.x + this.width ||
							e.y > this.y + this.height)
					{
						pressed = false;
						this.setScale(1.0f);
						owner.buttons.get(1).setScale(1.0f);
						owner.icons.get(0).setScale(1.6f);
					}						
				}
				touched = true;
			}
			break;
			
			case 1:
			{
				if (pressed)
				{
					if (!GameState.tutorialDone && !GameState.isPaused)
					{
						// Input is locked before the touch areas and actions change, and nothing
						// in this method unlocks it; ResetListener2 is one place that clears the
						// lock.
						GameState.inputLocked = true;
						owner.gameState.getSound(2).play();
						pressed = false;
						owner.videoView.pause();
						owner.panels.get(1).clearActions();
						owner.sprites.get(0).clearActions();
						
						owner.stage.unregisterTouchArea(owner.buttons.get(0));
						owner.stage.unregisterTouchArea(owner.buttons.get(2));
						owner.stage.unregisterTouchArea(owner.buttons.get(4));
						
						owner.buttons.get(9).clearActions();
						owner.buttons.get(9).setColor(1, 1, 1);
						owner.buttons.get(9).tag = null;
						
						// The tweens take the pieces from their pressed scales back to resting
						// over 0.5 seconds: 1.3 to 1.0, and 2.08 to 1.6 for the icon.
						// ResetGameCallback is the listener of the icon's tween.
						this.addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
						owner.buttons.get(1).addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
						owner.icons.get(0).addAction(new Sequence(
								new ResetGameCallback(this), new Tween(0.5f, 2.08f, 1.6f, Clock.getInstance())));
					}
				}
				touched = true;
			}
			break;
			
			default:
				touched = true;
			break;
		}
		
		// Every branch sets touched to true, so the sprite reports each event as handled, even
		// when nothing changed.
		return touched;
	}
}
