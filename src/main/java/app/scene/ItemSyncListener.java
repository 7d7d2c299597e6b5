package app.scene;

import actions.Action;
import events.ActionEvent;

/**
 * Ends ButtonPulseCallback's slide of the two side tabs back onto the season screen: the menu tab
 * (sprite 9) and, when it is shown, the season tab (sprite 10) take touches again.
 */
public final class ItemSyncListener implements Action.ActionListener {
    public final ButtonPulseCallback owner;

    public ItemSyncListener(ButtonPulseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent action, Object item) {
        GameScene screen = owner.owner;
        if (!screen.camera.touchAreas.contains(screen.sprites.get(9))) {
            screen.camera.registerTouchArea(screen.sprites.get(9));
        }
        if (screen.sprites.get(10).visible && !screen.camera.touchAreas.contains(screen.sprites.get(10))) {
            screen.camera.registerTouchArea(screen.sprites.get(10));
        }
    }

    @Override
    public final void onActionStarted(ActionEvent action, Object item) {
    }
}
