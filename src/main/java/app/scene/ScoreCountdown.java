package app.scene;

import app.scene.Board.ListenerTask;
import timing.Ticker;

/**
 * Counts down only while the ring's tag is "canupdate". Each tick subtracts a fixed 0.012, and the
 * value is mirrored as text in the spinner's tag.
 */
public final class ScoreCountdown implements Ticker
{
	public final ListenerTask owner;
	public float remaining;

	public ScoreCountdown(ListenerTask task)
	{
		owner = task;
		remaining = task.duration;
	}

	@Override
	public final void onTick()
	{
		if (owner.ringA.userData != null && owner.ringA.userData.equals("canupdate"))
		{
			// first half of the time turns the hand, second half the spinner
			if (remaining > owner.duration / 2)
            {
                // Example: duration 2 and remaining 1.5 give 360 − 270 = 90 degrees. At the
                // halfway point the hand reaches 180.
                owner.hand.setRotation(360 - (remaining / owner.duration) * 360);
            }
            else if (remaining > 0.0f)
            {
            	owner.hand.setRotation(180);
            	if (remaining <= owner.duration / 2 &&
            			owner.spinner.rotation == 0.0f)
            	{
            		// A spinner progress of zero sets "great" and snaps the spinner to 180.
            		owner.judgement.tag = "great";
            		owner.spinner.setColor(1, 1, 1);
            		owner.spinner.setRotation(180);
            	}
            	owner.spinner.setRotation(360 - (remaining / owner.duration) * 360);
            }
            else if (remaining <= 0.0f)
            {
            	
            	// The hold is judged once: the head's tag is dropped, as a release drops it, so the
            	// later ticks (two may fall in one frame) pass until the note is removed.
            	owner.ringA.userData = null;
            	owner.judgement.clearActions();
            	owner.judgement.clearActions();
            	owner.judgement.tag = "perfect";
            	owner.spinner.setRotation(360);
            	
            	if (!owner.outer.paused)
            	{
            		owner.outer.judgeNote(
            				owner.lane, 
            				0, 
            				3, 
            				1, 
            				owner.xPos);
            	}
            	
            	return;
            }
            else
            {
            	// remaining is NaN
            	return;
            }
            
            // The step is per tick and not time-based. A duration of 1 takes 84 ticks.
            remaining -= 0.012f;
            owner.spinner.userData = String.valueOf(remaining);
		}
	}
}
