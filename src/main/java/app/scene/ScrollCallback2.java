package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;

public final class ScrollCallback2 implements Action.ActionListener {

    public final GameScene.ScrollOwner screen;

    public ScrollCallback2(GameScene.ScrollOwner screen) {
        this.screen = screen;
    }

    @Override
    public void onActionFinished(ActionEvent event, Object payload) {

        // The background moves to the target's width plus 5. The frame sprite moves to minus the
        // view's width, with ScrollCallback attached.
        screen.scene.background.addAction(new MoveBy(0.25f,
                screen.scene.background.x, screen.target.width + 5));
        screen.scene.frameSprite.addAction(new Sequence(
                new ScrollCallback(this),
                new MoveBy(0.25f, 0.0f, -screen.view.width)));

    }

    @Override
    public void onActionStarted(ActionEvent event, Object payload) {
    }
}
