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
        if (owner.primaryPanel.active) {
            owner.primaryPanel.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.frame.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.shade.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.backdrop.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.primaryContent.addAction(new Sequence(new PrimaryPanelClosed(owner), new Tween(0.25f, 1.0f, 0.0f)));
        }
        else if (owner.secondaryPanel.active) {
            owner.secondaryBackground.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.secondaryPanel.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.frame.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.shade.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.backdrop.addAction(new Tween(0.25f, 1.0f, 0.0f));
            owner.secondaryContent.addAction(new Sequence(new SecondaryPanelClosed(owner), new Tween(0.25f, 1.0f, 0.0f)));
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
