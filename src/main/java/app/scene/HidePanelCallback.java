package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

public final class HidePanelCallback implements Action.ActionListener {
    public final ResultScreen.CloseCallback owner;
    
    public HidePanelCallback (ResultScreen.CloseCallback outer) {
        owner = outer;
    }
    
    @Override public final void onActionFinished (ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
        
        // Image 17 and labels 0 to 3 lose visible before panel 0 moves. ResetLevelAction leads its
        // sequence, and the 1280 end matches the start used in SlideInAction.
        // (Image 17 is the congratulations label; labels 0 to 3 are the four side sprites.)
        owner.screen.labels.get(17).visible = false;
        owner.screen.buttons.get(0).visible = false;
        owner.screen.buttons.get(1).visible = false;
        owner.screen.buttons.get(2).visible = false;
        owner.screen.buttons.get(3).visible = false;
        
        owner.screen.panels.get(0)
            .addAction(new Sequence(new ResetLevelAction(this),
                            new MoveBy(0.4f,
                            				owner.screen.panels.get(0).x,
                            				1280.0F)));
    }
    
    @Override public final void onActionStarted (ActionEvent source, Object arg) {
        ActionArgs obj = (ActionArgs)arg;
    }
}
