package app.scene;

import actions.Action;
import actions.Sequence;
import actions.Tween;
import events.ActionEvent;
import actors.ActionArgs;

public final class PanelCloseListener implements Action.ActionListener
{
    public final TouchButtonHandler handler;
    
    @Override
    public final void onActionFinished(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
        // panelClosing is set before any tween starts, and stays set whichever panel, if any, is
        // open.
        GameState.panelClosing = true;
        final ButtonPanel owner = this.handler.owner;
        // Primary is checked first, so with both active only the primary panel fades. Every piece
        // uses the same 0.25 tween, and only the content tween's sequence carries the closed
        // handler, so it is attached once.
        // The primary panel is the privacy notice (quitButton is its OK caption), closed by
        // ResetPanelListener; the secondary is the sign-in offer (helpButton), closed by
        // ResumeOrRestartCallback.
        if (owner.quitButton.visible) {
            owner.quitButton.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.bgButton.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.hintButton.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.soundButton.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.menuButton.addAction(new Sequence(new ResetPanelListener(owner), new Tween(0.25f, 1.0f, 0.0f)));
        }
        else if (owner.helpButton.visible) {
            owner.confirmButton.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.helpButton.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.bgButton.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.hintButton.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.soundButton.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.cancelButton.addAction(new Sequence(new ResumeOrRestartCallback(owner), new Tween(0.25f, 1.0f, 0.0f)));
        }
    }
    
    public PanelCloseListener(final TouchButtonHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void onActionStarted(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
    }
}
