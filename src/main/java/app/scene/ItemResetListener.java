package app.scene;

import actions.Action;
import entity.Actor;
import events.ActionEvent;

/**
 * The end of the menu page's slide back in from the skin page (ScrollCallback): its items,
 * buttons 0 to 3 and label 0, take touches again, then the screen is unpaused. The page shows as
 * the slide starts.
 */
public final class ItemResetListener implements Action.ActionListener {
    public final ScrollCallback owner;

    public ItemResetListener(ScrollCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object item) {
        GameScene scene = owner.owner.screen.outer;
        // Each item is added only if absent, so a repeated end never registers it twice.
        for (Actor entity : new Actor[]{scene.buttons.get(0), scene.buttons.get(1), scene.buttons.get(2),
                scene.buttons.get(3), scene.labels.get(0)}) {
            if (!scene.camera.touchAreas.contains(entity)) {
                scene.camera.registerTouchArea(entity);
            }
        }
        scene.isPaused = false;
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object item) {
        owner.owner.screen.outer.logo.visible = true;
    }
}
