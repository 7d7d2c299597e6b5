package app.scene;

import actions.Action;
import actions.Delay;
import actions.Sequence;
import actions.Tween;
import events.ActionEvent;
import support.Clock;
import util.EntityUtils;

/**
 * Sets visible to false and the scale to 0.0f on the overlay, board sprites 0 to 5 and buttons 0
 * to 2. Then shows label 1 with the text "3" and starts its modifiers.
 */
public final class ResetScoreboardListener implements Action.ActionListener {
    public final TouchInputHandler owner;

    public ResetScoreboardListener(final TouchInputHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(final ActionEvent modifier, final Object item) {
        owner.overlay.visible = false;
        owner.overlay.setScale(0.0f);
        owner.board.sprites.get(0).visible = false;
        owner.board.sprites.get(0).setScale(0.0f);
        owner.board.sprites.get(1).visible = false;
        owner.board.sprites.get(1).setScale(0.0f);
        owner.board.sprites.get(2).visible = false;
        owner.board.sprites.get(2).setScale(0.0f);
        owner.board.sprites.get(3).visible = false;
        owner.board.sprites.get(3).setScale(0.0f);
        owner.board.sprites.get(4).visible = false;
        owner.board.sprites.get(4).setScale(0.0f);
        owner.board.sprites.get(5).visible = false;
        owner.board.sprites.get(5).setScale(0.0f);
        owner.board.icons.get(0).visible = false;
        owner.board.icons.get(0).setScale(0.0f);
        owner.board.icons.get(1).visible = false;
        owner.board.icons.get(1).setScale(0.0f);
        owner.board.icons.get(2).visible = false;
        owner.board.icons.get(2).setScale(0.0f);
        owner.board.labels.get(1).ignoreUpdate = false;
        owner.board.labels.get(1).setScale(0.0f);
        owner.board.labels.get(1).visible = true;
        owner.board.labels.get(1).setText("3");
        // setScaleCenter gets half the label's width and height. For an 80 by 40 label that is 40
        // and 20.
        owner.board.labels.get(1).setScaleCenter(owner.board.labels.get(1).width / 2.0f, owner.board.labels.get(1).height / 2.0f);
        // The last argument is 640 minus half the label's width. For width = 100 it is 590.
        EntityUtils.setPositionCentered(owner.board.labels.get(1).height, 2.0f, 360.0f, owner.board.labels.get(1), 640.0f - owner.board.labels.get(1).width / 2.0f);
        // setScale(0.0f) is set again after setPositionCentered, so the value still holds if that
        // call changes it.
        owner.board.labels.get(1).setScale(0.0f);
        // PageTwoShowHandler is the callback for the two chained modifiers.
        owner.board.labels.get(1).addAction(new Sequence(new PageTwoShowHandler(this),
                new Tween(0.5f, 0.0f, 3.0f, Clock.getInstance()),
                new Delay(0.5f)));
    }

    @Override
    public final void onActionStarted(final ActionEvent modifier, final Object item) {
    }
}
