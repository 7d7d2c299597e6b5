/*
 * Moves a note on a RhythmBoard along its path, one step per onPressed call. Each call hides the
 * ghost chain link at the current step and the chain link at step + 1. At the end of the
 * directions, the note's glow is hidden, its status text is set to perfect and it is judged.
 * Otherwise step advances, a hit effect spawns at the note's centre, five parts rotate to the new
 * direction, and RhythmBoard.animateStep begins the next move.
 */
package app.scene;

import actions.Action.ActionListener;
import events.ActionEvent;
import entities.ActionArgs;

public final class PathStepListenerAlt implements ActionListener {
   public final RhythmBoard board;
   public final int noteIndex;
   public final int[] directions;
   public final int noteKind;
   public final float speed;
   /**
    * The position in directions of the move just handled, increased by one on every call that is
    * not the last.
    */
   public int step;

   public PathStepListenerAlt(RhythmBoard board, int step, int noteIndex, int[] directions, int noteKind, float speed) {
      this.board = board;
      this.noteIndex = noteIndex;
      this.directions = directions;
      this.noteKind = noteKind;
      this.speed = speed;
      this.step = step;
   }

   @Override
   public void onPressed(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      // For n directions the final call has step n - 1, so this note needs n ghost chain links and
      // n + 1 chain links, or get throws.
      this.board.ghostChains.get(this.noteIndex).get(this.step).visible = false;
      this.board.ghostChains.get(this.noteIndex).get(this.step).enabled = true;
      this.board.chains.get(this.noteIndex).get(this.step + 1).visible = false;
      this.board.chains.get(this.noteIndex).get(this.step + 1).enabled = true;
      // For example, with 4 directions and step 3, nextStep is 4 and the path ends here.
      int nextStep = this.step + 1;
      if (nextStep >= this.directions.length) {
         // The glow is hidden, not only stopped, once the path is complete.
         this.board.glows.get(this.noteIndex).hide();
         this.board.mainNotes.get(this.noteIndex).statusText = "perfect";
         // When the board is paused, the status text and the first chain link still change, but
         // judgeNote is skipped.
         if (!this.board.paused) {
            this.board.judgeNote(this.noteIndex, 0, 4, 1, this.noteKind);
         }

         this.board.chains.get(this.noteIndex).get(0).visible = false;
         this.board.chains.get(this.noteIndex).get(0).enabled = true;
      } else {
         this.step = nextStep;
         // The effect origin is the main note's box centre: x + width / 2 and y + height / 2.
         float centerX = this.board.mainNotes.get(this.noteIndex).x + this.board.mainNotes.get(this.noteIndex).width / 2.0F;
         float centerY = this.board.mainNotes.get(this.noteIndex).y + this.board.mainNotes.get(this.noteIndex).height / 2.0F;
         RhythmBoard.spawnHitEffect(this.board, centerX, centerY, 1, this.noteKind);
         // Codes 1 to 4 give rotations of 180, -90, 0 and 90. An unknown code keeps whatever
         // rotation the five parts had before.
         if (this.directions[this.step] == 1) {
            this.board.heads.get(this.noteIndex).setRotation(180.0F);
            this.board.glows.get(this.noteIndex).setRotation(180.0F);
            this.board.rings.get(this.noteIndex).setRotation(180.0F);
            this.board.mainNotes.get(this.noteIndex).setRotation(180.0F);
            this.board.halos.get(this.noteIndex).setRotation(180.0F);
         } else if (this.directions[this.step] == 2) {
            this.board.heads.get(this.noteIndex).setRotation(-90.0F);
            this.board.glows.get(this.noteIndex).setRotation(-90.0F);
            this.board.rings.get(this.noteIndex).setRotation(-90.0F);
            this.board.mainNotes.get(this.noteIndex).setRotation(-90.0F);
            this.board.halos.get(this.noteIndex).setRotation(-90.0F);
         } else if (this.directions[this.step] == 3) {
            this.board.heads.get(this.noteIndex).setRotation(0.0F);
            this.board.glows.get(this.noteIndex).setRotation(0.0F);
            this.board.rings.get(this.noteIndex).setRotation(0.0F);
            this.board.mainNotes.get(this.noteIndex).setRotation(0.0F);
            this.board.halos.get(this.noteIndex).setRotation(0.0F);
         } else if (this.directions[this.step] == 4) {
            this.board.heads.get(this.noteIndex).setRotation(90.0F);
            this.board.glows.get(this.noteIndex).setRotation(90.0F);
            this.board.rings.get(this.noteIndex).setRotation(90.0F);
            this.board.mainNotes.get(this.noteIndex).setRotation(90.0F);
            this.board.halos.get(this.noteIndex).setRotation(90.0F);
         }

         // This is called with the updated step, so the next move reads directions[step].
         RhythmBoard.animateStep(this.board, this.directions, this.step, this.noteIndex, this.noteKind, this.speed);
      }
   }

   @Override
   public void onReleased(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
   }
}
