/*
 * Moves a note along its path one step each time a step action finishes. Each finish hides the
 * ghost chain link at the current step and the chain link at step + 1. After the last direction,
 * the note is marked perfect and judged. Otherwise step advances, a hit effect spawns at the
 * note's centre, the note's five parts turn to face the new direction, and Board.animateStep
 * starts the next move.
 */
package app.scene;

import actions.Action.ActionListener;
import events.ActionEvent;
import actors.ActionArgs;

public final class PathStepListener implements ActionListener {
   public final Board board;
   public final int noteIndex;
   public final int[] directions;
   public final int noteKind;
   public final float speed;
   /**
    * The index into directions of the move that just finished, advanced by one on each finish that
    * is not the last.
    */
   public int step;

   public PathStepListener(Board board, int step, int noteIndex, int[] directions, int noteKind, float speed) {
      this.board = board;
      this.noteIndex = noteIndex;
      this.directions = directions;
      this.noteKind = noteKind;
      this.speed = speed;
      this.step = step;
   }

   @Override
   public void onActionFinished(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
      // With n directions, the last finish has step n - 1, so this note needs n ghost chain links
      // and n + 1 chain links, or get throws.
      this.board.ghostChains.get(this.noteIndex).get(this.step).visible = false;
      this.board.ghostChains.get(this.noteIndex).get(this.step).enabled = true;
      this.board.chains.get(this.noteIndex).get(this.step + 1).visible = false;
      this.board.chains.get(this.noteIndex).get(this.step + 1).enabled = true;
      int nextStep = this.step + 1;
      // For example, with 3 directions and step 2, nextStep is 3, so the path is complete.
      if (nextStep >= this.directions.length) {
         // Clears the glow's actions so that nothing keeps animating on a finished note.
         this.board.glows.get(this.noteIndex).clearActions();
         this.board.mainNotes.get(this.noteIndex).userData = "perfect";
         // While the board is paused, the note is still marked perfect and its first chain link is
         // hidden, but it is not judged.
         if (!this.board.paused) {
            this.board.judgeNote(this.noteIndex, 0, 4, 1, this.noteKind);
         }

         this.board.chains.get(this.noteIndex).get(0).visible = false;
         this.board.chains.get(this.noteIndex).get(0).enabled = true;
      } else {
         this.step = nextStep;
         // The hit effect is placed at the centre of the main note's box: x + width / 2 and y +
         // height / 2.
         float centerX = this.board.mainNotes.get(this.noteIndex).x + this.board.mainNotes.get(this.noteIndex).width / 2.0F;
         float centerY = this.board.mainNotes.get(this.noteIndex).y + this.board.mainNotes.get(this.noteIndex).height / 2.0F;
         Board.spawnHitEffect(this.board, centerX, centerY, 1, this.noteKind);
         // Direction codes map to rotations: 1 to 180, 2 to -90, 3 to 0 and 4 to 90. Any other
         // code leaves all five parts at their previous rotation.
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

         // This receives the step already advanced, so the next move uses directions[step].
         Board.animateStep(this.board, this.directions, this.step, this.noteIndex, this.noteKind, this.speed);
      }
   }

   @Override
   public void onActionStarted(ActionEvent event, Object data) {
      ActionArgs args = (ActionArgs)data;
   }
}
