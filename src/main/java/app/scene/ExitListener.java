package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import actions.Action;
import actors.ActionArgs;
import animation.DispatchTask2;
import events.ActionEvent;

/**
 * Resets the game's transition and runs the follow-up task on a new thread once the action completes.
 */
public final class ExitListener implements Action.ActionListener {

    public final SpinItemsListener owner;

    public ExitListener(SpinItemsListener owner) {
        this.owner = owner;

    }

    @Override
    public void onActionFinished(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        ((BBVMgame) this.owner.owner.game).setTransitionVisible((byte) 0);
        // The transition flag is set on the calling thread before task 7 starts on its own new
        // thread, so the two may overlap.
        new Thread(new DispatchTask2(this, 7)).start();
    }

    @Override
    public void onActionStarted(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
    }
}
