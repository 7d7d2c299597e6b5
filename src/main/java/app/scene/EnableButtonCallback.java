/*
 * Finish handler for an action owned by NoteScene.NoteClearCallback that takes sprite 40 of
 * owner.outer off screen and out of updates. The start handler only casts its argument.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class EnableButtonCallback implements Action.ActionListener {
    /**
     * owner.outer must hold a sprite at index 40.
     */
    public final NoteScene.NoteClearCallback owner;
    
    public EnableButtonCallback (NoteScene.NoteClearCallback outer) {
        owner = outer;
    }
    
    @Override public final void onActionFinished(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
        
        // Entity 40 gets visible cleared and ignoreUpdate set, nothing else. onActionStarted does
        // nothing.
        owner.outer.sprites.get(40).visible = false;
        owner.outer.sprites.get(40).ignoreUpdate = true;
    }
    
    @Override public final void onActionStarted(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
    }
}
