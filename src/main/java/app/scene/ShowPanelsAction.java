package app.scene;

import actions.Action;
import actions.Sequence;
import actions.Tween;
import entity.Actor;
import events.ActionEvent;
import support.Clock;
import text.Label2;

/**
 * The result screen's second step, once the four side sprites are in: the retry and exit buttons
 * with their backings, the captions and the counts grow from 0 to the scales startAnimations
 * later shrinks them from. LevelStartCallback rides on the retry button: it shows the pieces as
 * the growth starts and makes retry and exit touchable when it ends.
 */
public final class ShowPanelsAction implements Action.ActionListener {
    public final SlideInCallback2 owner;

    public ShowPanelsAction(SlideInCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent action, Object item) {
        SlideInCallback2 o = owner;
        o.sprite4.addAction(new Sequence(new LevelStartCallback(this), new Tween(0.5f, 0.0f, 1.0f, Clock.getInstance())));
        o.sprite5.addAction(new Tween(0.5f, 0.0f, 1.0f, Clock.getInstance()));
        o.sprite6.addAction(new Tween(0.5f, 0.0f, 1.0f, Clock.getInstance()));
        o.sprite7.addAction(new Tween(0.5f, 0.0f, 1.0f, Clock.getInstance()));
        grow(o.label0, 1.6f);
        grow(o.label1, 1.5f);
        grow(o.label2, 1.0f);
        grow(o.label3, 1.0f);
        grow(o.label4, 2.0f);
        grow(o.label5, o.speed);
        grow(o.label6, 4.0f);
        grow(o.label7, 4.0f);
        for (Label2 count : new Label2[]{o.label8, o.label9, o.label10, o.label11, o.label12, o.label13,
                o.label14, o.label15, o.label16, o.label17, o.label18, o.label19}) {
            grow(count, 1.6f);
        }
    }

    private static void grow(Label2 label, float scale) {
        label.addAction(new Tween(0.5f, 0.0f, scale, Clock.getInstance()));
    }

    // The four side sprites slide in (SlideInCallback2) and the congratulations, or game over,
    // grows: they show as they start, and HidePanelCallback hides them on the way out.
    @Override
    public final void onActionStarted(ActionEvent action, Object item) {
        for (Actor part : new Actor[]{owner.sprite0, owner.sprite1, owner.sprite2, owner.sprite3, owner.label}) {
            part.visible = true;
        }
    }
}
