/*
 * Finish handler for an action owned by NoteScene.NoteResetCallback that takes sprite 81 of
 * owner.outer off screen and out of updates. The start handler only casts its argument.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class EnableLabelCallback implements Action.ActionListener {
    /**
     * owner.outer must hold a sprite at index 81.
     */
    public final NoteScene.NoteResetCallback owner;
    
    public EnableLabelCallback (NoteScene.NoteResetCallback outer) {
        owner = outer;
    }
    
    @Override public final void onActionFinished(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
        
        // Entity 81 gets visible cleared and ignoreUpdate set, nothing else. onActionStarted does
        // nothing.
        owner.outer.sprites.get(81).visible = false;
        owner.outer.sprites.get(81).ignoreUpdate = true;
    }
    
    @Override public final void onActionStarted(ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
    }
}
