/*
 * Result-screen listener. When its action starts, it shows the bar. When the action ends, it
 * tweens label over 0.5 from 0 to 3.3 and slides sprites 0 to 3 onto the centre. The constructor
 * stores every part twice, under a numbered name and a descriptive one, so both sets name the same
 * objects. Sprite 3's move carries a ShowPanelsAction built with this callback, which gives it the
 * descriptive fields.
 */
package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import actions.Tween;
import actors.ActionArgs;
import support.Clock;
import events.ActionEvent;
import shape.BarSprite;
import sprite.Sprite;
import text.Label2;
import text.Label;

public final class SlideInCallback2 implements Action.ActionListener {

    public SlideInCallback2(
        ResultScreen owner, BarSprite bar, Label label,
        Sprite sprite0, Sprite sprite1, Sprite sprite2, Sprite sprite3, Sprite sprite4, Sprite sprite5,
        Label2 label0, Sprite sprite6, Sprite sprite7,
        Label2 label1, Label2 label2, Label2 label3, Label2 label4, Label2 label5, float speed,
        Label2 label6, Label2 label7, Label2 label8, Label2 label9, Label2 label10,
        Label2 label11, Label2 label12, Label2 label13, Label2 label14, Label2 label15,
        Label2 label16, Label2 label17, Label2 label18, Label2 label19,
        int slot, Label2 label20) {
        this.owner = owner;
        this.bar = bar;
        this.label = label;
        this.sprite0 = sprite0; this.sprite1 = sprite1; this.sprite2 = sprite2;
        this.sprite3 = sprite3; this.sprite4 = sprite4; this.sprite5 = sprite5;
        this.label0 = label0;
        this.sprite6 = sprite6; this.sprite7 = sprite7;
        this.label1 = label1; this.label2 = label2; this.label3 = label3; this.label4 = label4; this.label5 = label5;
        this.speed = speed;
        this.label6 = label6; this.label7 = label7; this.label8 = label8; this.label9 = label9; this.label10 = label10;
        this.label11 = label11; this.label12 = label12; this.label13 = label13; this.label14 = label14; this.label15 = label15;
        this.label16 = label16; this.label17 = label17; this.label18 = label18; this.label19 = label19;
        this.slot = slot;
        this.label20 = label20;
        // screen and owner name the same ResultScreen. Each descriptive field below is likewise
        // its numbered twin, for example retryButton and sprite4, or playMode and slot.
        this.screen = owner;
        this.retryButton = sprite4; this.retryIcon = sprite5; this.resultPanel = label0;
        this.menuButton = sprite6; this.menuIcon = sprite7; this.titleLabel = label1;
        this.scoreLabel = label2; this.scoreValue = label3; this.rankValue = label4; this.rankLabel = label5;
        this.clearLabel = label6; this.clearIcon = label7;
        this.perfectLabel = label8; this.perfectCount = label9; this.greatLabel = label10; this.greatCount = label11;
        this.goodLabel = label12; this.goodCount = label13; this.badLabel = label14; this.badCount = label15;
        this.missLabel = label16; this.missCount = label17; this.maxComboLabel = label18; this.maxComboValue = label19;
        this.playMode = slot;
        this.newRecordBadge = label20;
    }

    // LevelStartCallback's names (through ShowPanelsAction) for the same parts, in the same order:
    // the retry button, its backing and caption, the exit button, its backing and caption, the
    // captions and values, the two rank labels it shows only on a clear, the judgement counts, the
    // mode and the new-score label.
    public final ResultScreen screen;
    /**
     * Sprites 0 to 3 have no descriptive names; they are the four slides run by onActionFinished.
     */
    public final Sprite retryButton, retryIcon, menuButton, menuIcon;
    public final Label2 resultPanel, titleLabel, scoreLabel, scoreValue, rankValue, rankLabel, clearLabel, clearIcon,
            perfectLabel, perfectCount, greatLabel, greatCount, goodLabel, goodCount, badLabel, badCount,
            missLabel, missCount, maxComboLabel, maxComboValue, newRecordBadge;
    public final int playMode;

    public final Sprite sprite0, sprite1, sprite2, sprite3, sprite4, sprite5, sprite6, sprite7;
    public final Label2 label0, label1, label2, label3, label4, label5, label6, label7, label8, label9, label10, label11, label12, label13, label14, label15, label16, label17, label18, label19, label20;
    public final int slot;
    public final float speed;
    public final BarSprite bar;
    public final ResultScreen owner;
    public final Label label;

    @Override
    public final void onActionFinished(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        // Clock.getInstance() is passed as the fourth argument, as in StageScreen's easeOut.
        label.addAction(new Tween(0.5f, 0f, 3.3f, Clock.getInstance()));

        // Sprites 0 and 2 slide in from 1280, and sprites 1 and 3 from minus their own width. All
        // four end at 640 - width/2 after 0.4. Example: width = 200 ends at 540.
        sprite0.addAction(new MoveBy(0.4f, (float) (1280), 640 - sprite0.width / 2));
        // Example: width = 200 starts at -200 and ends at 540, coming in from the left while
        // sprites 0 and 2 come from the right.
        sprite1.addAction(new MoveBy(0.4f, -sprite1.width, 640 - sprite1.width / 2));
        sprite2.addAction(new MoveBy(0.4f, (float) (1280), 640 - sprite2.width / 2));
        // Only sprite 3's move carries ShowPanelsAction, so the panels come up with the last of
        // the four slides rather than with each of them.
        sprite3.addAction(new Sequence(
            new ShowPanelsAction(this),
            new MoveBy(0.4f, -sprite3.width, 640 - sprite3.width / 2)));
    }

    @Override
    public final void onActionStarted(ActionEvent modifier, Object item) {
        ActionArgs entity = (ActionArgs) item;
        // The bar becomes visible as the action starts, before any slide or fade has begun.
        bar.visible = true;
    }
}
