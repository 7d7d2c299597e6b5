/*
 * Action listener that, when its action finishes, hides the next button and slides the frame
 * sprite and the background by amounts taken from sprite 3's height. Its start handler does
 * nothing.
 */
package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

    public final class CameraPanCallback2 implements Action.ActionListener {

        public final ReplayAction owner;

        @Override
        public final void onActionFinished(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
            owner.owner.scene.nextButton.visible = false;
            owner.owner.scene.nextButton.dirty = true;
            
            owner.owner.scene.frameSprite.dirty = false;
            // The frame sprite's sequence carries a TapItemsListener holding this callback, then a
            // 0.25 MoveBy with minus sprite 3's height and 0; a height of 80 gives -80.
            owner.owner.scene.frameSprite.addAction(new Sequence(new TapItemsListener(this),
            		new MoveBy(0.25f, -owner.owner.scene.sprites.get(3).height, 0.0f)));
            
            // The background's MoveBy is given its current x and sprite 3's height plus 5, so a
            // height of 80 gives 85.
            owner.owner.scene.background.addAction(new MoveBy(0.25f, owner.owner.scene.background.x,
            		owner.owner.scene.sprites.get(3).height + 5.0f));
        }

        @Override
        public final void onActionStarted(ActionEvent action, Object arg1) {
            ActionArgs actArgs = (ActionArgs) arg1;
        }

        public CameraPanCallback2(ReplayAction owner1) {
            owner = owner1;
        }
    }
