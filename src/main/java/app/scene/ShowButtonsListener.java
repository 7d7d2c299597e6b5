/*
 * When an action finishes, starts a 0.25f Tween from 1.0f to 0.0f on sprites 14 and 16, text
 * button 0 and label 0. In the same call it clears visible on sprite 15 and text button 1.
 */
package app.scene;

import actions.Action;
import actions.Sequence;
import actions.Tween;
import events.ActionEvent;

public final class ShowButtonsListener implements Action.ActionListener {
    public final MenuScene.MakerButton owner;

    public ShowButtonsListener(final MenuScene.MakerButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        owner.outer.sprites.get(14).addAction(new Tween(0.25f, 1.0f, 0.0f));
        owner.outer.textButtons.get(0).addAction(new Tween(0.25f, 1.0f, 0.0f));
        owner.outer.sprites.get(16).addAction(new Tween(0.25f, 1.0f, 0.0f));
        // Only label 0's tween is wrapped in a Sequence with ResetButtonsListener, which reaches
        // the menu scene through this listener's owner field.
        owner.outer.labels.get(0).addAction(new Sequence(new ResetButtonsListener(this),
                new Tween(0.25f, 1.0f, 0.0f)));
        owner.outer.sprites.get(15).visible = false;
        owner.outer.textButtons.get(1).visible = false;
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
    }
}
