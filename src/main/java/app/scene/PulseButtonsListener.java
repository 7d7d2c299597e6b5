/*
 * When an action finishes, starts a 0.5f ColorAnimation and AlphaAnimation pair on buttons 5 and 7
 * of the outer buttons3 list, on button 6 while it is visible, and on sprite 41. Only sprite 41's
 * pair is wrapped in a Sequence that also carries a MenuRefreshHandler built from this listener.
 * Alpha goes from 1.0f to 0.0f on every target. The start callback is empty.
 */
package app.scene;

import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Sequence;
import events.ActionEvent;

/**
 * Starts a 0.5f ActionSequence modifier on buttons 5, 6 and 7 and on sprite 41. Button 6 gets one
 * only while its visible is set.
 */
public final class PulseButtonsListener implements Action.ActionListener {
    /**
     * Reached through outer to the buttons3 and sprites lists that each callback reads.
     */
    public final GameBoard.LevelGroup owner;

    public PulseButtonsListener(final GameBoard.LevelGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        // Each button passes its current red, green and blue to ColorAnimation, while sprite 41
        // below is given fixed 1.0f values.
        owner.outer.buttons3.get(5).addAction(new ActionSequence(
                new ColorAnimation(0.5f, owner.outer.buttons3.get(5).red, 0.0f, owner.outer.buttons3.get(5).green, 0.0f,
                        owner.outer.buttons3.get(5).blue, 0.0f),
                new AlphaAnimation(0.5f, 1.0f, 0.0f)));
        // While button 6 is invisible it is given no new action, so its color and alpha stay as
        // they were.
        if (owner.outer.buttons3.get(6).visible) {
            owner.outer.buttons3.get(6).addAction(new ActionSequence(
                    new ColorAnimation(0.5f, owner.outer.buttons3.get(6).red, 0.0f, owner.outer.buttons3.get(6).green, 0.0f,
                            owner.outer.buttons3.get(6).blue, 0.0f),
                    new AlphaAnimation(0.5f, 1.0f, 0.0f)));
        }
        owner.outer.buttons3.get(7).addAction(new ActionSequence(
                new ColorAnimation(0.5f, owner.outer.buttons3.get(7).red, 0.0f, owner.outer.buttons3.get(7).green, 0.0f,
                        owner.outer.buttons3.get(7).blue, 0.0f),
                new AlphaAnimation(0.5f, 1.0f, 0.0f)));
        // Sprite 41 is the only target that gets MenuRefreshHandler, so that handler is tied to
        // this sprite's sequence and not to the buttons.
        owner.outer.sprites.get(41).addAction(new Sequence(new MenuRefreshHandler(this),
                new ActionSequence(
                        new ColorAnimation(0.5f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f),
                        new AlphaAnimation(0.5f, 1.0f, 0.0f))));
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
    }
}
