package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

public final class ScrollCallback implements Action.ActionListener {
   public final ScrollCallback2 owner;

   public ScrollCallback(ScrollCallback2 owner) {
      this.owner = owner;
   }

   @Override public final void onActionStarted(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
   }

   @Override public final void onActionFinished(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
      owner.screen.outer.frameSprite.visible = false;
      owner.screen.outer.frameSprite.ignoreUpdate = true;
      // ignoreUpdate is cleared before the logo is placed and the move attached.
      owner.screen.outer.logo.ignoreUpdate = false;
      // Place the logo one target width to the left, then slide it back to x 0.
      owner.screen.outer.logo.setPosition(-owner.screen.target.width, owner.screen.outer.logo.y);
      ItemResetListener listener = new ItemResetListener(this);
      // The move starts at the same -width used for placement, so the logo does not jump. It lasts
      // 0.25.
      MoveBy move = new MoveBy(0.25F, -owner.screen.target.width, 0.0F);
      Sequence sequence = new Sequence(listener, move);
      owner.screen.outer.logo.addAction(sequence);
   }
}
