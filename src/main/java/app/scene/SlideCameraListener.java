/*
 * When an action finishes, starts a 0.25f MoveBy on the outer scene's logo, wrapped in a Sequence
 * with a PanelSlideHandler. The start callback does nothing.
 */
package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;

public final class SlideCameraListener implements Action.ActionListener {
    /**
     * Supplies both the outer scene holding logo and the target whose width sets the slide; a
     * target 200 wide gives -200.0f.
     */
    public final GameScene.CameraGroup owner;

    public SlideCameraListener(final GameScene.CameraGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        // The slide distance is the negative of owner.target.width. PanelSlideHandler receives this
        // listener as its owner.
        owner.outer.logo.addAction(new Sequence(new PanelSlideHandler(this),
                new MoveBy(0.25f, 0.0f, -owner.target.width)));
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
    }
}
