/*
 * Ties an action's lifecycle to the hearts element reached through the exit handler's owner. When
 * the action starts, the hearts root is made visible. When it finishes, a DispatchTask2 holding
 * this listener and the value 4 is posted to the hearts audio.
 */
package app.scene;

import animation.DispatchTask2;
import actions.Action;
import events.ActionEvent;

public final class MenuActionListener implements Action.ActionListener {
    public final SceneExitHandler owner;

    public MenuActionListener(SceneExitHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        this.owner.owner.hearts.audio.post(new DispatchTask2(this, 4));
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
        // Release sets the indicator's visible directly.
        this.owner.owner.hearts.root.visible = true;
    }
}
