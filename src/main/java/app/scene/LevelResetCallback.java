/*
 * When its action finishes, this listener either unlocks the board or resets it completely. A
 * locked board gets fixed index ranges hidden, its layers swapped and its tool buttons registered
 * for touch, with some registrations depending on whether sprites 80 and 79 are visible, before
 * GameBoard.clear runs and the lock is lifted. An unlocked board gets its title recentred, every
 * list item hidden, its beat labels, bars and markers detached and cleared, its cell data and drag
 * sources emptied, and stage 0 set again.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

    public final class LevelResetCallback implements Action.ActionListener {

        public final GameBoard.ResetSprite owner;

        @Override
        public final void onActionFinished(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            // The locked branch returns early, so the full reset below runs only when locked is
            // false.
            if (owner.board.locked) {
                // Each range is half-open: sprites 42 to 56, buttons3 8 to 22 and labels 3 and 4.
                // Every item that is hidden here also gets hidden set to true.
                for (int i = 42; i < 57; i++) {
                    owner.board.sprites.get(i).visible = false;
                    owner.board.sprites.get(i).hidden = true;
                }
                for (int i = 8; i < 23; i++) {
                    owner.board.buttons3.get(i).visible = false;
                    owner.board.buttons3.get(i).hidden = true;
                }
                for (int i = 3; i < 5; i++) {
                    owner.board.labels.get(i).visible = false;
                    owner.board.labels.get(i).hidden = true;
                }
                owner.board.sprites.get(82).visible = false;
                owner.board.sprites.get(82).hidden = true;
                owner.board.buttons3.get(45).visible = false;
                owner.board.buttons3.get(45).hidden = true;
                // The button layer is hidden while the cursor layer and the left scroll are shown.
                owner.board.buttonLayer.visible = false;
                owner.board.cursorLayer.visible = true;
                owner.board.leftScroll.visible = true;
                
                // Each registration checks activeSprites first, so an area that is already active
                // is not registered a second time.
                if (!owner.board.scene.activeSprites.contains(owner.board.buttons2.get(0))) {
                    owner.board.scene.registerTouchArea(owner.board.buttons2.get(0));
                }
                if (!owner.board.scene.activeSprites.contains(owner.board.buttons2.get(1))) {
                    owner.board.scene.registerTouchArea(owner.board.buttons2.get(1));
                }
                if (!owner.board.scene.activeSprites.contains(owner.board.buttons2.get(2))) {
                    owner.board.scene.registerTouchArea(owner.board.buttons2.get(2));
                }
                // This covers buttons3 items 2, 3 and 4.
                for (int i2 = 2; i2 < 5; i2++) {
                    if (!owner.board.scene.activeSprites.contains(owner.board.buttons3.get(i2))) {
                        owner.board.scene.registerTouchArea(owner.board.buttons3.get(i2));
                    }
                }
                // When sprite 80 is visible, buttons3 23 and 38 to 42 are registered; when sprite
                // 79 is visible, buttons3 34 to 37 are registered.
                if (owner.board.sprites.get(80).visible) {
                    if (!owner.board.scene.activeSprites.contains(owner.board.buttons3.get(23))) {
                        owner.board.scene.registerTouchArea(owner.board.buttons3.get(23));
                    }
                    for (int i3 = 38; i3 < 43; i3++) {
                        if (!owner.board.scene.activeSprites.contains(owner.board.buttons3.get(i3))) {
                            owner.board.scene.registerTouchArea(owner.board.buttons3.get(i3));
                        }
                    }
                }
                if (owner.board.sprites.get(79).visible) {
                    for (int i4 = 34; i4 < 38; i4++) {
                        if (!owner.board.scene.activeSprites.contains(owner.board.buttons3.get(i4))) {
                            owner.board.scene.registerTouchArea(owner.board.buttons3.get(i4));
                        }
                    }
                }
                // Buttons3 23, 34 and 35 are registered whether or not sprites 80 and 79 are
                // visible. The contains checks keep this overlap with the blocks above from adding
                // any area twice.
                if (!owner.board.scene.activeSprites.contains(owner.board.buttons3.get(23))) {
                    owner.board.scene.registerTouchArea(owner.board.buttons3.get(23));
                }
                if (!owner.board.scene.activeSprites.contains(owner.board.buttons3.get(34))) {
                    owner.board.scene.registerTouchArea(owner.board.buttons3.get(34));
                }
                if (!owner.board.scene.activeSprites.contains(owner.board.buttons3.get(35))) {
                    owner.board.scene.registerTouchArea(owner.board.buttons3.get(35));
                }
                // The menu closed when its BPM was chosen, so what the lines above register (the
                // panels' catcher, the history panel) gives way to the editor's own areas, its grid
                // and top row, as after the editor's other ways back.
                GameBoard.clear(owner.board);
                owner.board.locked = false;
                return;
            }
            // On the unlocked path the title is emptied, centred over the subtitle and then scaled
            // about its own centre.
            owner.titleText.setText("");
            // The new x is the subtitle's centre minus half the title's width, and y is kept. For
            // example, subtitle x 100 and width 200 with title width 60 give 100 + 100 - 30 = 170.
            owner.titleText.setPosition((owner.subtitleText.x + (owner.subtitleText.width / 2.0f)) - (owner.titleText.width / 2.0f), owner.titleText.y);
            // The scale centre is set before setScale, so the 1.4 scale is applied about the
            // title's middle.
            owner.titleText.setScaleCenter(owner.titleText.width / 2.0f, owner.titleText.height / 2.0f);
            owner.titleText.setScale(1.4f);
            // Every item in every list is hidden and paused (hidden, the flag GameBoard's stages
            // clear as they show it again) before the dynamic content is released.
            for (int i5 = 0; i5 < owner.board.sprites.size(); i5++) {
                owner.board.sprites.get(i5).visible = false;
                owner.board.sprites.get(i5).hidden = true;
            }
            for (int i6 = 0; i6 < owner.board.buttons.size(); i6++) {
                owner.board.buttons.get(i6).visible = false;
                owner.board.buttons.get(i6).hidden = true;
            }
            for (int i7 = 0; i7 < owner.board.buttons2.size(); i7++) {
                owner.board.buttons2.get(i7).visible = false;
                owner.board.buttons2.get(i7).hidden = true;
            }
            for (int i8 = 0; i8 < owner.board.buttons3.size(); i8++) {
                owner.board.buttons3.get(i8).visible = false;
                owner.board.buttons3.get(i8).hidden = true;
            }
            for (int i9 = 0; i9 < owner.board.labels.size(); i9++) {
                owner.board.labels.get(i9).visible = false;
                owner.board.labels.get(i9).hidden = true;
            }
            
            if (owner.board.beatLabels.size() > 0) {
                // Beat labels are walked from the last index down to 0. Each is detached from
                // itself and from leftChannel, and the list is cleared only after the loop.
                for (int i11 = owner.board.beatLabels.size() - 1; i11 > -1; i11--) {
                    owner.board.beatLabels.get(i11).hidden = true;
                    owner.board.beatLabels.get(i11).detachSelf();
                    owner.board.leftChannel.detachChild(owner.board.beatLabels.get(i11));
                }
                owner.board.beatLabels.clear();
            }
            if (owner.board.bars.size() > 0) {
                for (int i12 = owner.board.bars.size() - 1; i12 > -1; i12--) {
                    owner.board.bars.get(i12).hidden = true;
                    owner.board.bars.get(i12).detachSelf();
                    owner.board.leftChannel.detachChild(owner.board.bars.get(i12));
                }
                owner.board.bars.clear();
            }
            // Each marker has its actions cleared and is reset before being detached. The note
            // layer is reset and the beat clock stopped only when at least one marker existed.
            if (owner.board.markers.size() > 0) {
                for (int i13 = owner.board.markers.size() - 1; i13 > -1; i13--) {
                    owner.board.markers.get(i13).clearActions();
                    owner.board.markers.get(i13).reset();
                    owner.board.markers.get(i13).detachSelf();
                }
                owner.board.noteLayer.reset();
                owner.board.markers.clear();
                owner.board.beatClock.stop();
            }
            // Cell data and drag sources are cleared on every unlocked reset, whatever the sizes
            // of the lists above.
            owner.board.cellData.clear2();

            owner.board.dragSources.clear();
             
            owner.board.buttons2.get(0).hidden = true;
            // setStage(0) runs last, after every list and store has been emptied.
            owner.board.setStage(0);
        }

        @Override
        public final void onActionStarted(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
        }

        public LevelResetCallback(GameBoard.ResetSprite owner1) {
            owner = owner1;
        }
    }
