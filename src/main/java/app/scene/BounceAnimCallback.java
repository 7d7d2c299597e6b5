/*
 * When the action it listens to finishes, queues a there-and-back slide on two sprites and two
 * labels reached through owner.owner.outer, each leg lasting 0.3 s. Sprite 9 and label 10 go right
 * and return, and sprite 10 and label 11 go left and return. Each item gets its own AnimationSet
 * around a two-step Sequence. onActionStarted takes no action.
 */
package app.scene;

import actions.Action;
import actions.AnimationSet;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

/**
 * Bounces four items. Sprite 9 and label 10 move by +10 in x and back; sprite 10 and label 11 move
 * by -10 and back.
 */
public final class BounceAnimCallback implements Action.ActionListener {
    /**
     * Set once by MenuButtonCallback, which passes itself in. owner.owner.outer must hold sprites
     * at indexes 9 and 10 and labels at 10 and 11.
     */
    public final MenuButtonCallback owner;
    
    public BounceAnimCallback (MenuButtonCallback outer) {
        owner = outer;
    }
    
    @Override public final void onActionFinished(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
        
        // Both legs use the x read at this moment, so each item ends where this callback found it,
        // after 0.3 + 0.3.
        owner.owner.outer.sprites.get(9)
            .addAction(new AnimationSet(new Sequence(new MoveBy(0.3F,
                    owner.owner.outer.sprites.get(9).x,
                    owner.owner.outer.sprites.get(9).x + 10.0F),
                new MoveBy(0.3F,
                    owner.owner.outer.sprites.get(9).x + 10.0F,
                    owner.owner.outer.sprites.get(9).x))));
        
        // With label 10 at x = 100, the legs run 100 to 110 and then 110 to 100.
        owner.owner.outer.labels.get(10)
            .addAction(new AnimationSet(new Sequence(new MoveBy(0.3F,
                    owner.owner.outer.labels.get(10).x,
                    owner.owner.outer.labels.get(10).x + 10.0F),
                new MoveBy(0.3F,
                    owner.owner.outer.labels.get(10).x + 10.0F,
                    owner.owner.outer.labels.get(10).x))));
        
        // Mirrors the first pair: sprite 10 at x = 100 runs 100 to 90, then 90 back to 100.
        owner.owner.outer.sprites.get(10)
            .addAction(new AnimationSet(new Sequence(new MoveBy(0.3F,
                    owner.owner.outer.sprites.get(10).x,
                    owner.owner.outer.sprites.get(10).x - 10.0F),
                new MoveBy(0.3F,
                    owner.owner.outer.sprites.get(10).x - 10.0F,
                    owner.owner.outer.sprites.get(10).x))));
        
        owner.owner.outer.labels.get(11)
            .addAction(new AnimationSet(new Sequence(new MoveBy(0.3F,
                    owner.owner.outer.labels.get(11).x,
                    owner.owner.outer.labels.get(11).x - 10.0F),
                new MoveBy(0.3F,
                    owner.owner.outer.labels.get(11).x - 10.0F,
                    owner.owner.outer.labels.get(11).x))));
    }
    
    /**
     * onActionStarted only casts its argument.
     */
    @Override public final void onActionStarted(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
    }
}
