/*
 * When an action finishes and the stage number is 7, moves four pieces of the game scene:
 * sprites[0] and hiddenTiles[0] go up out of view, while hiddenTiles[1] and sprites[1] go to 720.
 * Other stage numbers do nothing.
 */
package app.scene;

import actions.Action;
import actions.KeyFrameTween;
import actions.Sequence;
import events.ActionEvent;

public final class StageSpinListener implements Action.ActionListener
{
    public final GameScene scene;
    public final int stage;
    // The screen that TaskRunner's unzip (kind 11, through MusicFileVerifier) reports to.
    public final GameScene handler;
    
    public StageSpinListener(final GameScene scene, final int i) {
        super();
        this.scene = scene;
        // handler and scene refer to the same GameScene.
        this.handler = scene;
        this.stage = i;
    }
    
    @Override
    public final void onActionFinished(final ActionEvent actionEvent, final Object o) {
        final int stage = this.stage;
        final GameScene scene = this.scene;
        // Only stage 7 starts any action; for every other value the method returns without
        // changes.
        if (stage == 7) {
            // Example: sprites[0] with height 80 at y 300 tweens from 300 to -80 over 0.25.
            scene.sprites.get(0).addAction(new KeyFrameTween(0.25f, scene.sprites.get(0).y, -scene.sprites.get(0).height));
            scene.hiddenTiles.get(0).addAction(new KeyFrameTween(0.25f, scene.hiddenTiles.get(0).y, -scene.hiddenTiles.get(0).height));
            // hiddenTiles[1] and sprites[1] share the target 720, while sprites[0] and
            // hiddenTiles[0] go to minus their own height.
            scene.hiddenTiles.get(1).addAction(new KeyFrameTween(0.25f, scene.hiddenTiles.get(1).y, 720.0f));
            // MusicFileVerifier is the first step of the sequence, ahead of the tween from the
            // current y to 720.
            scene.sprites.get(1).addAction(new Sequence(new MusicFileVerifier(this), new KeyFrameTween(0.25f, scene.sprites.get(1).y, 720.0f)));
        }
    }
    
    @Override
    public final void onActionStarted(final ActionEvent actionEvent, final Object o) {
    }
}
