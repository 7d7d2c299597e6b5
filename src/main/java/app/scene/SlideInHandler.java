/*
 * When its action finishes, starts two 0.25-second MoveBy slides on the outer scene. The menu
 * panel moves first, built from its own x and the entry panel's width plus 5. The detail panel
 * then moves by minus panelB's width, in a Sequence led by a SlideInCallback built on the same
 * entry.
 */
package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;
import actors.ActionArgs;

public final class SlideInHandler implements Action.ActionListener
{
    public final GameScene.PanelEntry parent;
    
    @Override
    public final void onActionFinished(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
        final GameScene.PanelEntry parent = this.parent;
        // menuPanel.x is read when the MoveBy is built, so the value is fixed at the moment the
        // previous action finishes.
        parent.outer.menuPanel.addAction(new MoveBy(0.25f, (float)parent.outer.menuPanel.x, parent.panel.width + 5.0f));
        final GameScene.PanelEntry parent2 = this.parent;
        // Both actions start in the same call, so the two panels slide at once; only the detail
        // panel's Sequence carries the follow-up callback.
        parent2.outer.detailPanel.addAction(new Sequence(new SlideInCallback(parent2), new MoveBy(0.25f, 0.0f, -parent2.panelB.width)));
    }
    
    public SlideInHandler(final GameScene.PanelEntry parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onActionStarted(final ActionEvent f, final Object o) {
        final ActionArgs ActionArgs = (ActionArgs)o;
    }
}
