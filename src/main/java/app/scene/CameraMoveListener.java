/*
 * When an action finishes, hides the game scene's logo and stops its updates, then slides
 * panelAuto in from the left and moves the background by the width of sprites[4]; onActionStarted
 * does nothing.
 */
package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import entity.Actor;
import events.ActionEvent;

public final class CameraMoveListener implements Action.ActionListener
{
    public final ResumeListener4 owner;
    
    public CameraMoveListener(final ResumeListener4 owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onActionFinished(final ActionEvent actionEvent, final Object o) {
        // The scene is reached through two links: this listener's ResumeListener4, then that
        // object's owner, then its outer scene.
        final GameScene outer = this.owner.owner.outer;
        outer.logo.visible = false;
        outer.logo.ignoreUpdate = true;
        outer.panelAuto.ignoreUpdate = false;
        // Places panelAuto at -width of sprites[4], which is also the start value of the MoveBy
        // that follows.
        outer.panelAuto.setPosition(-outer.sprites.get(4).width, outer.panelAuto.y);
        // UnlockSlotHandler comes first in the sequence, ahead of the 0.25 move that ends
        // panelAuto at 0.
        final Sequence sequence = new Sequence(new UnlockSlotHandler(this), new MoveBy(0.25f, -outer.sprites.get(4).width, 0.0f));
        final Actor panelAuto = outer.panelAuto;
        panelAuto.addAction(sequence);
        // The background's target is sprites[4].width plus 5.
        outer.background.addAction(new MoveBy(0.25f, outer.background.x, outer.sprites.get(4).width + 5.0f));
    }
    
    @Override
    public final void onActionStarted(final ActionEvent actionEvent, final Object o) {
    }
}
