/*
 * Reacts to the intro animation handler's action, reaching every piece of state through
 * screen.owner. The constructor's handler must therefore have its owner set before the action
 * fires. On start, it makes eight title parts visible, attaches four of them (extraPanel, overlay,
 * frame, effect) to the scene background, and clears GameState.inputLocked. On finish, it gives
 * extraSprite an AnimationSet wrapping two Tweens that run from 1.0 to 1.2 and back to 1.0.
 */
package app.scene;

import actions.Action;
import actions.AnimationSet;
import actions.Sequence;
import actions.Tween;
import actors.ActionArgs;
import events.ActionEvent;

/**
 * As the title logo (extraSprite) grows in, the title's parts show and input unlocks; once it is
 * in, it pulses.
 */
public final class ScreenFadeListener implements Action.ActionListener {
    /**
     * The intro animation handler whose owner holds the title sprites, labels and scene that this
     * listener changes.
     */
    public final IntroAnimationHandler screen;

    @Override // actions.Action.ActionListener
    public final void onActionStarted(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        // extraSprite, menuItem, labelA and labelB are only made visible here. The other four
        // parts are also attached to the background below.
        this.screen.owner.extraSprite.visible = true;
        this.screen.owner.extraPanel.visible = true;
        this.screen.owner.overlay.visible = true;
        this.screen.owner.frame.visible = true;
        this.screen.owner.menuItem.visible = true;
        this.screen.owner.labelA.visible = true;
        this.screen.owner.labelB.visible = true;
        this.screen.owner.effect.visible = true;
        // Each child is added only if the background does not already hold it, so replaying the
        // intro does not attach the same actor twice.
        if (!this.screen.owner.scene.background.children.contains(this.screen.owner.extraPanel)) {
            this.screen.owner.scene.background.addChild(this.screen.owner.extraPanel);
        }
        if (!this.screen.owner.scene.background.children.contains(this.screen.owner.overlay)) {
            this.screen.owner.scene.background.addChild(this.screen.owner.overlay);
        }
        if (!this.screen.owner.scene.background.children.contains(this.screen.owner.frame)) {
            this.screen.owner.scene.background.addChild(this.screen.owner.frame);
        }
        if (!this.screen.owner.scene.background.children.contains(this.screen.owner.effect)) {
            this.screen.owner.scene.background.addChild(this.screen.owner.effect);
        }
        // The inputLocked flag is cleared each time the screen is shown again.
        GameState.inputLocked = false;
    }

    public ScreenFadeListener(IntroAnimationHandler resultScreen) {
        this.screen = resultScreen;
    }

    @Override // actions.Action.ActionListener
    public final void onActionFinished(ActionEvent actionEvent, Object obj) {
        ActionArgs actionArgs = (ActionArgs) obj;
        // The AnimationSet wraps a two-step Sequence: the first Tween's values go from 1.0 to 1.2
        // and the second's from 1.2 back to 1.0.
        this.screen.owner.extraSprite.addAction(new AnimationSet(new Sequence(new Tween(1.0f, 1.0f, 1.2f), new Tween(1.0f, 1.2f, 1.0f))));
    }
}
