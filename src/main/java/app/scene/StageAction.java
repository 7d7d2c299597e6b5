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
        // Sprite 40 and target get opposite a_5/b_4 values.
        owner.parent.scene.sprites.get(40).visible = false;
        owner.parent.scene.sprites.get(40).ignoreUpdate = true;
        owner.parent.scene.panel.clearActions();
        owner.parent.target.clearActions();
        owner.parent.target.ignoreUpdate = false;
        owner.parent.target.visible = true;
        // Target starts its own step before the panel's.
        owner.parent.target.addAction(new AlphaAnimation(0.5f, 0.0f, 0.7f));
        // The panel's step is paired with ShowBonusCallback, which receives this action.
        owner.parent.scene.panel.addAction(new Sequence(
                new ShowBonusCallback(this),
                new Tween(0.5f, 1.0f, 3.0f)));
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
