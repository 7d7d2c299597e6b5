package app.scene;

import actions.Action;
import actions.Tween;
import actors.ActionArgs;
import events.ActionEvent;

public final class ShowButtonCallback implements Action.ActionListener {
    public final GameScene.MenuGroup owner;
    
    public ShowButtonCallback (GameScene.MenuGroup outer) {
        owner = outer;
    }
    
    @Override public final void onActionFinished(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
        
        // K is cleared and d0(false) applied before the sequence is attached to sprite 9.
        owner.K = false;
        owner.outer.sprites.get(9).d0(false);
        owner.outer.sprites.get(9)
            .addAction(new Tween(0.15F,
                                     0.0F,
                                     1.0F,
                                     1.0F,
                                     1.0F));
    }
    
    /**
     * g does nothing beyond the cast.
     */
    @Override public final void onActionStarted(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
    }
}
