/*
 * When an action finishes, hides sprites 29 and 30 of the options group's outer scene, sets their
 * scale to 0 and stops their updates; onActionStarted does nothing.
 */
package app.scene;

import app.scene.GameScene.OptionsSceneGroup;
import actions.Action;
import events.ActionEvent;

public final class ShowPanelListener implements Action.ActionListener
{
    public final OptionsSceneGroup owner;
    
    public ShowPanelListener(final OptionsSceneGroup owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onActionFinished(final ActionEvent actionEvent, final Object o) {
        this.owner.outer.sprites.get(29).visible = false;
        // With scale 0 the sprite has no drawn size, so setting visible true again alone would not
        // show it.
        this.owner.outer.sprites.get(29).setScale(0.0f);
        this.owner.outer.sprites.get(29).ignoreUpdate = true;
        this.owner.outer.sprites.get(30).visible = false;
        this.owner.outer.sprites.get(30).setScale(0.0f);
        this.owner.outer.sprites.get(30).ignoreUpdate = true;
    }
    
    @Override
    public final void onActionStarted(final ActionEvent actionEvent, final Object o) {
    }
}
