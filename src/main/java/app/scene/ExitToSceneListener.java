/*
 * Action listener whose finish step tears down a menu scene. It hides sprites 0, 2, 3, 4 and 5 and
 * stops their updates, stops the scene's audio, hides the root scene and removes it from the game,
 * then posts a TaskRunner built from this listener and 13 to textures. The start step does
 * nothing.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import animation.TaskRunner;
import actions.Action;
import events.ActionEvent;

public final class ExitToSceneListener implements Action.ActionListener {
    public final MenuScene.Host owner;

    public ExitToSceneListener(MenuScene.Host host) {
        this.owner = host;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        this.owner.scene.sprites.get(0).visible = false;
        this.owner.scene.sprites.get(5).visible = false;
        this.owner.scene.sprites.get(2).visible = false;
        this.owner.scene.sprites.get(3).visible = false;
        this.owner.scene.sprites.get(4).visible = false;
        // ignoreUpdate is set on the same five sprites that were hidden above, so they also skip
        // updates.
        this.owner.scene.sprites.get(0).ignoreUpdate = true;
        this.owner.scene.sprites.get(5).ignoreUpdate = true;
        this.owner.scene.sprites.get(2).ignoreUpdate = true;
        this.owner.scene.sprites.get(3).ignoreUpdate = true;
        this.owner.scene.sprites.get(4).ignoreUpdate = true;
        this.owner.scene.audio.stop();
        this.owner.scene.rootScene.visible = false;
        ((BBVMgame) this.owner.scene.game)
                .removeSprite(this.owner.scene.rootScene);
        this.owner.scene.textures.post(new TaskRunner(this, 13));
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
