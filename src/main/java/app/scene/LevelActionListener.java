package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

/**
 * Each handler casts item to ActionArgs and ignores it.
 */
public final class LevelActionListener implements Action.ActionListener {
   public final SlideInHandler owner;

   public LevelActionListener(SlideInHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void onActionFinished(ActionEvent modifier, Object item) {
      ActionArgs entity = (ActionArgs)item;
      this.owner.parent.scene.panelAuto.visible = false;
      this.owner.parent.scene.panelAuto.ignoreUpdate = true;
      this.owner.parent.scene.logo.ignoreUpdate = false;
      // The logo is placed at the same -target.width value passed to the MoveBy below, so that tween
      // starts where the logo already sits.
      this.owner.parent.scene.logo.setPosition(-this.owner.parent.target.width, this.owner.parent.scene.logo.y);
      this.owner.parent.scene.logo.addAction(new Sequence(new RefillCallback(this), new MoveBy(0.25F, -this.owner.parent.target.width, 0.0F)));
   }

   @Override
   public final void onActionStarted(ActionEvent modifier, Object item) {
      ActionArgs entity = (ActionArgs)item;
   }
}
