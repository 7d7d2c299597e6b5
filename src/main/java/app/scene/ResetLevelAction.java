/*
 * Tears down a level once an action finishes, then posts a follow-up task to the screen's resource
 * loader. It re-enables updates on the first panel and the stage, moves the stage back to the
 * origin, and removes the scene and stage from the game. The scene reference is nulled after its
 * removal, so the screen holds no scene afterwards.
 */
package app.scene;

import actions.Action;
import com.meldeto.BBVM.game.BBVMgame;
import animation.DispatchTask2;
import animation.TaskRunner;
import actors.ActionArgs;
import events.ActionEvent;

public final class ResetLevelAction implements Action.ActionListener {
    public final HidePanelCallback owner;

    public ResetLevelAction(HidePanelCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onActionFinished(ActionEvent actionEvent, Object args) {
        ActionArgs arguments = (ActionArgs)args;
        this.owner.owner.screen.panels.get(0).ignoreUpdate = false;
        this.owner.owner.screen.stage.ignoreUpdate = false;
        this.owner.owner.screen.stage.setPosition(0.0f, 0.0f);
        ((BBVMgame) this.owner.owner.screen.game).removeSprite(this.owner.owner.screen.scene);
        this.owner.owner.screen.scene = null;
        ((BBVMgame) this.owner.owner.screen.game).removeSprite(this.owner.owner.screen.stage);
        // Mode 0 posts a TaskRunner with 6; any other mode posts a DispatchTask2 with 3.
        if (this.owner.owner.mode == 0) {
            this.owner.owner.screen.resourceLoader.post(new TaskRunner(this, 6));
        } else {
            this.owner.owner.screen.resourceLoader.post(new DispatchTask2(this, 3));
        }
    }

    @Override
    public void onActionStarted(ActionEvent actionEvent, Object args) {
        ActionArgs arguments = (ActionArgs)args;
    }
}
