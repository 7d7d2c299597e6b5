/*
 * Reveals a board's statistics panel when an action finishes. Five labels show a localised caption
 * followed by the owner's total, taps, drags, hits and presses, and buttons 43 and 44 from
 * buttons3 appear with them. Each element has updates re-enabled, is scaled up and set fully
 * transparent, then receives the same colour-then-alpha sequence and is made visible. Only button
 * 44 is registered for touches.
 */
package app.scene;

import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import com.meldeto.BBVM.R;
import actors.ActionArgs;
import events.ActionEvent;

public final class StatsLabelAction implements Action.ActionListener {
    public final GameBoard.StatsOwner owner;

    public StatsLabelAction(GameBoard.StatsOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onActionFinished(ActionEvent actionEvent, Object args) {
        ActionArgs arguments = (ActionArgs)args;
        this.owner.board.labels.get(11).ignoreUpdate = false;
        // The caption and value are joined with " : ", so a resource text of Total and a
        // totalValue of 42 give "Total : 42".
        this.owner.board.labels.get(11).setText(this.owner.board.context.getResources().getString(R.string.total) + " : " + this.owner.totalValue);
        // Centred on sprite 81 using x = sprite.x + sprite.width / 2 − label.width / 2. A sprite
        // 200 wide at x 100 with an 80-wide label gives 100 + 100 − 40 = 160, and y is kept.
        // setText runs first, so the width used is read after the new text is set.
        this.owner.board.labels.get(11).setPosition(this.owner.board.sprites.get(81).x + (this.owner.board.sprites.get(81).width / 2.0f) - (this.owner.board.labels.get(11).width / 2.0f), this.owner.board.labels.get(11).y);
        // The total label scales about its centre, while labels 12 to 15 scale from their origin
        // (0, 0).
        this.owner.board.labels.get(11).setScaleCenter(this.owner.board.labels.get(11).width / 2.0f, this.owner.board.labels.get(11).height / 2.0f);
        this.owner.board.labels.get(11).setScale(1.4f);
        // All four channels start at zero, so the label stays invisible until the ColorAnimation
        // and AlphaAnimation raise it; every element here gets this same pair.
        this.owner.board.labels.get(11).setColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.owner.board.labels.get(11).addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.37f), new AlphaAnimation(0.5f, 0.0f, 1.0f)));
        this.owner.board.labels.get(11).visible = true;
        this.owner.board.labels.get(12).ignoreUpdate = false;
        this.owner.board.labels.get(12).setText(this.owner.board.context.getResources().getString(R.string.taps) + " : " + this.owner.tapCount);
        // x comes from userData parsed as a float, so "120.5" gives 120.5. A null userData throws
        // NullPointerException and non-numeric text throws NumberFormatException; the same holds
        // for labels 13 to 15.
        this.owner.board.labels.get(12).setPosition(Float.parseFloat(this.owner.board.labels.get(12).userData.toString()), this.owner.board.labels.get(12).y);
        this.owner.board.labels.get(12).setScaleCenter(0.0f, 0.0f);
        this.owner.board.labels.get(12).setScale(1.4f);
        this.owner.board.labels.get(12).setColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.owner.board.labels.get(12).addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.37f), new AlphaAnimation(0.5f, 0.0f, 1.0f)));
        this.owner.board.labels.get(12).visible = true;
        this.owner.board.labels.get(13).ignoreUpdate = false;
        this.owner.board.labels.get(13).setText(this.owner.board.context.getResources().getString(R.string.drags) + " : " + this.owner.dragCount);
        this.owner.board.labels.get(13).setPosition(Float.parseFloat(this.owner.board.labels.get(13).userData.toString()), this.owner.board.labels.get(13).y);
        this.owner.board.labels.get(13).setScaleCenter(0.0f, 0.0f);
        this.owner.board.labels.get(13).setScale(1.4f);
        this.owner.board.labels.get(13).setColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.owner.board.labels.get(13).addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.37f), new AlphaAnimation(0.5f, 0.0f, 1.0f)));
        this.owner.board.labels.get(13).visible = true;
        this.owner.board.labels.get(14).ignoreUpdate = false;
        this.owner.board.labels.get(14).setText(this.owner.board.context.getResources().getString(R.string.hits) + " : " + this.owner.hitCount);
        this.owner.board.labels.get(14).setPosition(Float.parseFloat(this.owner.board.labels.get(14).userData.toString()), this.owner.board.labels.get(14).y);
        this.owner.board.labels.get(14).setScaleCenter(0.0f, 0.0f);
        this.owner.board.labels.get(14).setScale(1.4f);
        this.owner.board.labels.get(14).setColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.owner.board.labels.get(14).addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.37f), new AlphaAnimation(0.5f, 0.0f, 1.0f)));
        this.owner.board.labels.get(14).visible = true;
        this.owner.board.labels.get(15).ignoreUpdate = false;
        this.owner.board.labels.get(15).setText(this.owner.board.context.getResources().getString(R.string.presses) + " : " + this.owner.pressCount);
        this.owner.board.labels.get(15).setPosition(Float.parseFloat(this.owner.board.labels.get(15).userData.toString()), this.owner.board.labels.get(15).y);
        this.owner.board.labels.get(15).setScaleCenter(0.0f, 0.0f);
        this.owner.board.labels.get(15).setScale(1.4f);
        this.owner.board.labels.get(15).setColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.owner.board.labels.get(15).addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.37f), new AlphaAnimation(0.5f, 0.0f, 1.0f)));
        this.owner.board.labels.get(15).visible = true;
        // Buttons 43 and 44 get no text or position change, only the reveal steps.
        this.owner.board.buttons3.get(43).ignoreUpdate = false;
        this.owner.board.buttons3.get(43).setColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.owner.board.buttons3.get(43).setScaleCenter(this.owner.board.buttons3.get(43).width / 2.0f, this.owner.board.buttons3.get(43).height / 2.0f);
        // Button 43 grows to 2.0, while every other element here uses 1.4.
        this.owner.board.buttons3.get(43).setScale(2.0f);
        this.owner.board.buttons3.get(43).addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.37f), new AlphaAnimation(0.5f, 0.0f, 1.0f)));
        this.owner.board.buttons3.get(43).visible = true;
        this.owner.board.buttons3.get(44).ignoreUpdate = false;
        this.owner.board.buttons3.get(44).setColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.owner.board.buttons3.get(44).setScaleCenter(this.owner.board.buttons3.get(44).width / 2.0f, this.owner.board.buttons3.get(44).height / 2.0f);
        this.owner.board.buttons3.get(44).setScale(1.4f);
        this.owner.board.buttons3.get(44).addAction(new ActionSequence(new ColorAnimation(0.5f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.37f), new AlphaAnimation(0.5f, 0.0f, 1.0f)));
        this.owner.board.buttons3.get(44).visible = true;
        // The contains check keeps a repeated run from passing button 44 to registerTouchArea
        // twice.
        if (!this.owner.board.scene.touchAreas.contains(this.owner.board.buttons3.get(44))) {
            this.owner.board.scene.registerTouchArea(this.owner.board.buttons3.get(44));
        }
    }

    @Override
    public void onActionStarted(ActionEvent actionEvent, Object args) {
        ActionArgs arguments = (ActionArgs)args;
    }
}
