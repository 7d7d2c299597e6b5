/*
 * Action listener that tears down the press-button screen's dialog state when the action finishes
 * and then brings the root back. It posts message 2 to the host game, releases hit shapes and
 * physics, and resets the overlay. It unregisters the dialog, intro tween, music player and
 * overlay from the host and drops the first three references. The root then resumes updates and
 * runs a MenuActionListener followed by half-second color and alpha animations.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Sequence;
import events.ActionEvent;
import actors.ActionArgs;
import entity.Actor;

public final class SceneExitHandler implements Action.ActionListener {
    public final PressButton owner;

    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        ((BBVMgame)owner.screen.host).postMessage(2);
        // The list is emptied before its reference is dropped, so other holders of it see it empty
        // too; the null check skips this when no shapes exist.
        if (owner.screen.hitShapes != null) {
            owner.screen.hitShapes.clear();
            owner.screen.hitShapes = null;
        }
        if (owner.screen.physics != null) owner.screen.physics.release();
        Actor overlay2 = owner.screen.overlay;
        overlay2.visible = false;
        overlay2.setPosition(0, 0);
        ((BBVMgame)owner.screen.host).removeSprite(owner.screen.dialog);
        // The dialog is handed to removeSprite and detached before its field is nulled, since
        // those calls need the live reference.
        owner.screen.dialog.detachSelf();
        owner.screen.dialog.remove();
        owner.screen.dialog = null;
        ((BBVMgame)owner.screen.host).removeSprite(owner.screen.introTween);
        owner.screen.introTween = null;
        ((BBVMgame)owner.screen.host).removeSprite(owner.screen.musicPlayer);
        owner.screen.musicPlayer = null;
        ((BBVMgame)owner.screen.host).removeSprite(owner.screen.overlay);
        Actor root = owner.screen.root;
        root.ignoreUpdate = false;
        root.addAction(new Sequence(
                new MenuActionListener(this)
                , new ActionSequence(
                new ColorAnimation(0.5F, 0, 1, 0, 0.876F, 0, 0.745F)
                , new AlphaAnimation(0.5F, 0, 1)
        )
        ));
        owner.screen.panels.get(1).sortChildren();
    }

    public SceneExitHandler(PressButton button) {
        this.owner = button;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

    }
}
