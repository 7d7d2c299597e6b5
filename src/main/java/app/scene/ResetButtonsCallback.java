/*
 * When the watched action finishes, puts owner.owner.outer into state 0 and hides two sprites and
 * two text buttons. onActionStarted takes no action.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class ResetButtonsCallback implements Action.ActionListener {
    /**
     * owner.owner.outer must offer changeState, sprites up to index 15 and textButtons up to index
     * 1.
     */
    public final LevelSelectCallback owner;
    
    public ResetButtonsCallback (LevelSelectCallback outer) {
        owner = outer;
    }
    
    @Override public final void onActionFinished(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
        
        // State is set to 0 first. Then images 14 and 15 and labels 0 and 1 have visible cleared.
        owner.owner.outer.changeState(0);
        
        owner.owner.outer.sprites.get(14).visible = false;
        owner.owner.outer.textButtons.get(0).visible = false;
        owner.owner.outer.sprites.get(15).visible = false;
        owner.owner.outer.textButtons.get(1).visible = false;
    }
    
    @Override public final void onActionStarted(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
    }
}
