/*
 * Listener on a StageAction, reaching the board through three owner links. On start it hides the
 * board's left scroll. On finish it pops in sprites 63 and 64 and buttons3 24 and 25 from scale 0
 * with tweens, then registers sprites 63, 64 and 38 as touch areas if they are not already active.
 */
package app.scene;

import actions.Action;
import actions.Tween;
import support.Clock;
import actors.ActionArgs;
import events.ActionEvent;

    public final class ShowBonusCallback implements Action.ActionListener {

        public final StageAction owner;

        @Override
        public final void onActionFinished(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            GameBoard board = owner.owner.owner.board;
            // Each item is set to scale 0 and made visible before its tween is added.
            board.sprites.get(63).dirty = false;
            board.sprites.get(63).setScale(0.0f);
            board.sprites.get(63).visible = true;
            // The first Tween argument is 0.5 for all four items. The third is 0.5 for both
            // sprites, 0.8 for button 24 and 0.6 for button 25.
            board.sprites.get(63).addAction(new Tween(0.5f, 0.0f, 0.5f, Clock.getInstance()));
            board.sprites.get(64).dirty = false;
            board.sprites.get(64).setScale(0.0f);
            board.sprites.get(64).visible = true;
            board.sprites.get(64).addAction(new Tween(0.5f, 0.0f, 0.5f, Clock.getInstance()));
            board.buttons3.get(24).dirty = false;
            board.buttons3.get(24).setScale(0.0f);
            board.buttons3.get(24).visible = true;
            board.buttons3.get(24).addAction(new Tween(0.5f, 0.0f, 0.8f, Clock.getInstance()));
            board.buttons3.get(25).dirty = false;
            board.buttons3.get(25).setScale(0.0f);
            board.buttons3.get(25).visible = true;
            board.buttons3.get(25).addAction(new Tween(0.5f, 0.0f, 0.6f, Clock.getInstance()));
            // Only sprites 63, 64 and 38 are registered here; buttons 24 and 25 are shown but are
            // not made touchable. The contains checks keep an already active area from being added
            // twice.
            if (!owner.owner.owner.board.scene.activeSprites.contains(owner.owner.owner.board.sprites.get(63))) {
                owner.owner.owner.board.scene.registerTouchArea(owner.owner.owner.board.sprites.get(63));
            }
            if (!owner.owner.owner.board.scene.activeSprites.contains(owner.owner.owner.board.sprites.get(64))) {
                owner.owner.owner.board.scene.registerTouchArea(owner.owner.owner.board.sprites.get(64));
            }
            if (!owner.owner.owner.board.scene.activeSprites.contains(owner.owner.owner.board.sprites.get(38))) {
                owner.owner.owner.board.scene.registerTouchArea(owner.owner.owner.board.sprites.get(38));
            }
        }

        @Override
        public final void onActionStarted(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            owner.owner.owner.board.leftScroll.visible = false;
        }

        public ShowBonusCallback(StageAction stageAction) {
            this.owner = stageAction;
        }
    }
