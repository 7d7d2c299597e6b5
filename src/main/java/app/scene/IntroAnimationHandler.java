/*
 * Action listener driving an intro sequence. When the action starts it reveals eight title and
 * panel actors. When it ends it scales up eight further actors and starts extraSprite rocking
 * between two random bounds. All actors live on the ButtonLayoutListener owner, and the random
 * draws come from its scene's handler.
 */
package app.scene;

import actions.Action;
import actions.AnimationSet;
import actions.Bounds;
import actions.Sequence;
import actions.Tween;
import events.ActionEvent;
import actors.ActionArgs;
import entity.Actor;
import support.Clock;

/**
 * When the action ends, grows eight actors in from zero scale and starts extraSprite bobbing
 * around its offsetY.
 */
public final class IntroAnimationHandler implements Action.ActionListener {
    /**
     * Holds every actor this handler touches, plus the scene whose handler supplies the random
     * rocking bounds.
     */
    public final ButtonLayoutListener owner;

    @Override
    public final void onActionFinished(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;

        // All eight are let update and set to zero scale before their tweens are added, so each
        // grows in from nothing.
        Actor extraSprite = owner.extraSprite;
        extraSprite.ignoreUpdate = false;
        extraSprite.setScale(0);
        owner.extraPanel.ignoreUpdate = false;
        owner.extraPanel.setScale(0);
        owner.overlay.ignoreUpdate = false;
        owner.overlay.setScale(0);
        owner.frame.ignoreUpdate = false;
        owner.frame.setScale(0);
        owner.menuItem.ignoreUpdate = false;
        owner.menuItem.setScale(0);
        owner.labelA.ignoreUpdate = false;
        owner.labelA.setScale(0);
        owner.labelB.ignoreUpdate = false;
        owner.labelB.setScale(0);
        owner.effect.ignoreUpdate = false;
        owner.effect.setScale(0);
        // If nextInt(10) yields 4 and then 7, bounds is 14 and bounds2 is -17, so the first swing
        // goes positive and the second negative.
        float bounds = (float)(10
                + owner.scene.handler.nextInt(10));
        // Subtracting the draw from -10 keeps bounds2 negative for any non-negative draw.
        float bounds2 = (float)(-10
                - owner.scene.handler.nextInt(10));
        // extraSprite goes from offsetY to bounds, back, to bounds2 and back, 2.0 per step.
        // ScreenFadeListener then runs around its 1.0 Tween. The other seven get 0.7 tweens
        // from 0 to 1.
        owner.extraSprite.addAction(new AnimationSet(new Sequence(
                new Bounds(2.0F, owner.extraSprite
                .rotation, bounds), new Bounds(2.0F, bounds
                , owner.extraSprite.rotation),
                new Bounds(2.0F, owner.extraSprite
                        .rotation, bounds2)
                , new Bounds(2.0F, bounds2, owner.extraSprite
                .rotation)
        )));
        (owner.extraSprite).addAction(new Sequence(
                new ScreenFadeListener(this)
                , new Tween(1.0F, 0, 1, Clock.getInstance())
        ));
        (owner.extraPanel).addAction(new Tween(
                0.7F, 0, 1, Clock.getInstance()
        ));
        (owner.overlay).addAction(new Tween(
                0.7F, 0, 1, Clock.getInstance()
        ));
        (owner.frame).addAction(new Tween(
                0.7F, 0, 1, Clock.getInstance()
        ));
        (owner.menuItem).addAction(new Tween(
                0.7F, 0, 1, Clock.getInstance()
        ));
        (owner.labelA).addAction(new Tween(
                0.7F, 0, 1, Clock.getInstance()
        ));
        (owner.labelB).addAction(new Tween(
                0.7F, 0, 1, Clock.getInstance()
        ));
        (owner.effect).addAction(new Tween(
                0.7F, 0, 1, Clock.getInstance()
        ));
    }

    /**
     * Only visibility changes here; scale, color and update flags are left as they were.
     */
    @Override
    public final void onActionStarted(ActionEvent event, Object obj) {
        ActionArgs args = (ActionArgs)obj;
        owner.titleSprite.visible = true;
        owner.subtitleSprite.visible = true;
        owner.leftPanel.visible = true;
        owner.rightPanel.visible = true;
        (owner.topLeftPanel).visible = true;
        (owner.topRightPanel).visible = true;
        owner.bottomLeftPanel.visible = true;
        owner.bottomRightPanel.visible = true;
    }

    public IntroAnimationHandler(ButtonLayoutListener buttonLayoutListener) {
        this.owner = buttonLayoutListener;
    }
}
