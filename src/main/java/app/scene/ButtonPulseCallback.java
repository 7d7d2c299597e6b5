/*
 * When its action finishes, shows sprite 9 and label 10 of the owner, plus sprite 10 and label 11
 * if anyCountPositive() is true. It then gives each of those four a 0.25 MoveBy of 200. Label 11's
 * move is queued behind an ItemSyncListener made from this callback, and onActionStarted only
 * casts.
 */
package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import events.ActionEvent;

public final class ButtonPulseCallback implements Action.ActionListener {
   public final GameScene owner;
   public final int index;

   public ButtonPulseCallback(GameScene owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override public final void onActionStarted(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
   }

   @Override public final void onActionFinished(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
      owner.sprites.get(9).visible = true;
      owner.labels.get(10).visible = true;
      // Sprite 10 and label 11 still get their moves below when this is false, with their
      // visibility left as it was.
      if (owner.anyCountPositive()) {
         owner.sprites.get(10).visible = true;
         owner.labels.get(11).visible = true;
      }

      // The first pair moves +200 from its x and the second pair -200. x 300 ends at 500 or at
      // 100.
      MoveBy moveFirstSprite = new MoveBy(0.25F, owner.sprites.get(9).x, owner.sprites.get(9).x + 200.0F);
      owner.sprites.get(9).addAction(moveFirstSprite);
      MoveBy moveSecondSprite = new MoveBy(0.25F, owner.sprites.get(10).x, owner.sprites.get(10).x - 200.0F);
      owner.sprites.get(10).addAction(moveSecondSprite);
      MoveBy moveFirstLabel = new MoveBy(0.25F, owner.labels.get(10).x, owner.labels.get(10).x + 200.0F);
      owner.labels.get(10).addAction(moveFirstLabel);
      ItemSyncListener listener = new ItemSyncListener(this);
      MoveBy moveSecondLabel = new MoveBy(0.25F, owner.labels.get(11).x, owner.labels.get(11).x - 200.0F);
      Sequence sequence = new Sequence(listener, moveSecondLabel);
      owner.labels.get(11).addAction(sequence);
   }
}
