/*
 * When its action finishes, hides sprites.get(40) of the owner's scene and stops its updates; the
 * start callback only casts item. sprites needs at least 41 entries, or get(40) throws.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;

public final class Slot40Listener implements Action.ActionListener {
   public final Slot40Owner owner;

   public Slot40Listener(Slot40Owner owner) {
      this.owner = owner;
   }

   @Override
   public final void onActionFinished(ActionEvent modifier, Object item) {
      ActionArgs entity = (ActionArgs)item;
      this.owner.scene.sprites.get(40).visible = false;
      this.owner.scene.sprites.get(40).ignoreUpdate = true;
   }

   @Override
   public final void onActionStarted(ActionEvent modifier, Object item) {
      ActionArgs entity = (ActionArgs)item;
   }
}
