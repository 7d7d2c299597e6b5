/*
 * When its action finishes, hides sprite 40 and clears queued actions on the cursor layer and the
 * target. It then shows the target and starts an AlphaAnimation on it with 0.5, 0 and 0.7. Finally
 * it queues on the cursor layer a ShowBonusCallback followed by a Tween with 0.5, 1 and 3.
 */
package app.scene;

import actions.Action;
import actions.AlphaAnimation;
import actions.Sequence;
import actions.Tween;
import events.ActionEvent;

public final class StageAction implements Action.ActionListener {
    public final StageResetHandler owner;

    public StageAction(StageResetHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        StageResetHandler owner = this.owner;
        // Sprite 40 and target get opposite visible/ignoreUpdate values.
        owner.owner.scene.sprites.get(40).visible = false;
        owner.owner.scene.sprites.get(40).ignoreUpdate = true;
        // Clearing first leaves only the actions added below queued on the cursor layer and the
        // target.
        owner.owner.scene.cursorLayer.clearActions();
        owner.owner.target.clearActions();
        owner.owner.target.ignoreUpdate = false;
        owner.owner.target.visible = true;
        owner.owner.target.addAction(new AlphaAnimation(0.5f, 0.0f, 0.7f));
        owner.owner.scene.cursorLayer.addAction(new Sequence(
                new ShowBonusCallback(this),
                new Tween(0.5f, 1.0f, 3.0f)));
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
