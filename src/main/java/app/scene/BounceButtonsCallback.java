/*
 * Runs the same bounce as BounceAnimCallback but is reached from a MenuButtonCallback2. When the
 * watched action finishes, sprites 9 and 10 and labels 10 and 11 of owner.owner.outer each get an
 * AnimationSet holding a two-leg Sequence of 0.3 s moves, out by 10 units and back.
 * onActionStarted takes no action.
 */
package app.scene;

import actions.Action;
import actions.AnimationSet;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

public final class BounceButtonsCallback implements Action.ActionListener {
    /**
     * Supplied by the constructor. The chain owner.owner.outer must reach sprites with indexes up
     * to 10 and labels up to 11.
     */
    public final MenuButtonCallback2 owner;
    
    public BounceButtonsCallback (MenuButtonCallback2 outer) {
        owner = outer;
    }
    
    @Override public final void onActionFinished(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
        
        // Offsets are +10 for sprite 9 and label 10 and -10 for sprite 10 and label 11. Each
        // returns to the x read when this fires.
        owner.owner.outer.sprites.get(9)
            .addAction(new AnimationSet(new Sequence(new MoveBy(0.3F,
                    owner.owner.outer.sprites.get(9).x,
                    owner.owner.outer.sprites.get(9).x + 10.0F),
                new MoveBy(0.3F,
                    owner.owner.outer.sprites.get(9).x + 10.0F,
                    owner.owner.outer.sprites.get(9).x))));
        
        // Label 10 at x = 40 runs 40 to 50, then 50 back to 40.
        owner.owner.outer.labels.get(10)
            .addAction(new AnimationSet(new Sequence(new MoveBy(0.3F,
                    owner.owner.outer.labels.get(10).x,
                    owner.owner.outer.labels.get(10).x + 10.0F),
                new MoveBy(0.3F,
                    owner.owner.outer.labels.get(10).x + 10.0F,
                    owner.owner.outer.labels.get(10).x))));
        
        // Negative side: sprite 10 at x = 40 runs 40 to 30, then back to 40.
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
