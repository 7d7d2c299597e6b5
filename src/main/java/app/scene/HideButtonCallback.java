package app.scene;

import actions.Action;
import events.ActionEvent;

public final class HideButtonCallback implements Action.ActionListener {

    public final GameScene.HideOwner screen;

    public HideButtonCallback(GameScene.HideOwner screen) {
        this.screen = screen;
    }

    @Override
    public void onActionFinished(ActionEvent event, Object payload) {

        // When onActionFinished fires, sprite 30 gets visible cleared and ignoreUpdate set;
        // onActionStarted ignores its event.
        screen.scene.sprites.get(30).visible = false;
        screen.scene.sprites.get(30).ignoreUpdate = true;
    }

    @Override
    public void onActionStarted(ActionEvent event, Object payload) {
    }
}
