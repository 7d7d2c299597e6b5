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

        // When c fires, sprite 30 gets a_5 cleared and b_4 set; g ignores its event.
        screen.scene.sprites.get(30).visible = false;
        screen.scene.sprites.get(30).ignoreUpdate = true;
    }

    @Override
    public void onActionStarted(ActionEvent event, Object payload) {
    }
}
