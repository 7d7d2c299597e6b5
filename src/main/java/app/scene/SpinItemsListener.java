/*
 * GameScene listener whose finish step hides sprites 9 and 10 and labels 10 to 12. It tweens
 * sprites 0 and 1 and hiddenTiles 0 and 1 from their current y, and fades the background through a
 * Tween with ExitListener ahead of it. Its start step does nothing.
 */
package app.scene;

import actions.Action;
import actions.KeyFrameTween;
import actions.Sequence;
import actions.Tween;
import events.ActionEvent;

public final class SpinItemsListener implements Action.ActionListener {
    public final GameScene owner;

    public SpinItemsListener(GameScene host) {
        this.owner = host;
    }

    @Override
    public final void onActionFinished(ActionEvent event, Object args) {
        this.owner.sprites.get(9).visible = false;
        this.owner.sprites.get(10).visible = false;
        this.owner.labels.get(10).visible = false;
        this.owner.labels.get(11).visible = false;
        this.owner.labels.get(12).visible = false;
        // Sprite 0 and frame 0 take their negated height. Sprite 1 and frame 1 take a fixed 720.
        // All four use 0.25.
        this.owner.sprites.get(0).addAction(new KeyFrameTween(0.25f, this.owner.sprites.get(0).y, -this.owner.sprites.get(0).height));
        // With sprite 0 at y 100 and 200 high, its tween runs from 100 to -200. Sprite 1 runs from
        // its current y to 720, the scene height.
        this.owner.sprites.get(1).addAction(new KeyFrameTween(0.25f, this.owner.sprites.get(1).y, 720.0f));
        this.owner.hiddenTiles.get(0).addAction(new KeyFrameTween(0.25f, this.owner.hiddenTiles.get(0).y, -this.owner.hiddenTiles.get(0).height));
        this.owner.hiddenTiles.get(1).addAction(new KeyFrameTween(0.25f, this.owner.hiddenTiles.get(1).y, 720.0f));
        // ExitListener is attached to the background's Tween modifier.
        this.owner.background.addAction(new Sequence(new ExitListener(this), new Tween(0.3f, 1.0f, 0.0f)));
    }

    @Override
    public final void onActionStarted(ActionEvent event, Object args) {
    }
}
