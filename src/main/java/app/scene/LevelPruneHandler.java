/*
 * Action listener that, when an action finishes, hides buttons 2 to 6 and sprite 73 while marking
 * them active. It then puts sprites 0 to 39 back into the scene and re-adds sprites 75 and 65 only
 * when they are visible. Each add is guarded by a check of the scene's running set, so no actor is
 * added twice.
 */
package app.scene;

import actions.Action;
import events.ActionEvent;
import actors.ActionArgs;

public final class LevelPruneHandler implements Action.ActionListener {
    public final GameBoard owner;

    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        owner.buttons.get(2).visible = false;
        owner.buttons.get(2).active = true;
        owner.buttons.get(3).visible = false;
        owner.buttons.get(3).active = true;
        owner.buttons.get(4).visible = false;
        owner.buttons.get(4).active = true;
        owner.buttons.get(5).visible = false;
        owner.buttons.get(5).active = true;
        owner.buttons.get(6).visible = false;
        owner.buttons.get(6).active = true;
        owner.sprites.get(73).visible = false;
        owner.sprites.get(73).active = true;

        // Unlike sprites 75 and 65, these forty are re-added regardless of their visibility.
        for (int n = 0; n < 40; ++n) {
            if (!owner.scene.running.contains(owner.sprites.get(n)))
                owner.scene.add(owner.sprites.get(n));
        }
        if (owner.sprites.get(75).visible
                && !owner.scene.running.contains(owner.sprites.get(75)))
            owner.scene.add(owner.sprites.get(75));
        if (owner.sprites.get(65).visible
                && !owner.scene.running.contains(owner.sprites.get(65)))
            owner.scene.add(owner.sprites.get(65));
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

    }

    public LevelPruneHandler(GameBoard gameBoard) {
        this.owner = gameBoard;
    }
}
