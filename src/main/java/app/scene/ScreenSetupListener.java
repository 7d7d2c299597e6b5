package app.scene;

import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import actions.Sequence;
import actions.Tween;
import animation.AccountRevokeCallbacks;
import events.ActionEvent;
import support.Clock;

/**
 * The play screen's HUD coming in once the top bar's animation has slid down at the start of a
 * round: the eight parts grow in, the reverse of TaskRunner 7 at the round's end (the song
 * position fades in instead). ExitClickHandler rides on the pause button: it shows the parts as
 * the growth starts and starts the round when it ends.
 */
public final class ScreenSetupListener implements Action.ActionListener {
    public final ButtonEnableCallback owner;

    public ScreenSetupListener(ButtonEnableCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        final ButtonEnableCallback o = owner;
        final Tween easeOut = o.owner.nextButton.easeOut;
        o.button1.addAction(new Sequence(new ExitClickHandler(this), new Tween(easeOut)));
        AccountRevokeCallbacks.forwardRequest(easeOut, o.button2);
        o.button3.addAction(new Tween(0.5f, 0.0f, 1.4f, Clock.getInstance()));
        o.button4.addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f), new AlphaAnimation(0.5f, 0.0f, 1.0f)));
        o.button5.addAction(new Tween(0.5f, 0.0f, 1.0f, Clock.getInstance()));
        AccountRevokeCallbacks.forwardRequest(easeOut, o.button6);
        AccountRevokeCallbacks.forwardRequest(easeOut, o.button7);
        o.button8.addAction(new Tween(0.5f, 0.0f, o.delay, Clock.getInstance()));
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
    }
}
