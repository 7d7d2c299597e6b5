/*
 * Built with a Board, a start step, a note index, a path of direction codes, a layer and a speed.
 * Each call to c sets a_5 false and b_4 true on the ghost-chain entry at step and on the chain
 * entry at step + 1. If path has entries left, c then moves step on, calls spawnHitEffect and the
 * g calls for the new code, and passes the step to Board.animateStep. step is the only mutable
 * field, so one instance keeps its place across calls, and g only casts its entity.
 */
package app.scene;

// Advances a path by one step; after the last step the note is marked "perfect".
public final class PathAdvanceCallback implements k3.g_2.a_2 {
   public final Board board;
   public final int index;
   public int step;
   public final int[] path;
   public final int layer;
   public final float speed;

   public PathAdvanceCallback(Board board, int step, int index, int[] path, int layer, float speed) {
      this.board = board;
      this.index = index;
      this.path = path;
      this.layer = layer;
      this.speed = speed;
      this.step = step;
   }

   @Override
   public final void g(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
   }

   @Override
   public final void c(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
      // c reads chains at step + 1, so on the last step (path.length - 1) it reaches index
      // path.length. A path of 3 needs 4 chain entries and 3 ghost-chain entries for that note.
      this.board.ghostChains.get(this.index).get(this.step).a_5 = false;
      this.board.ghostChains.get(this.index).get(this.step).b_4 = true;
      this.board.chains.get(this.index).get(this.step + 1).a_5 = false;
      this.board.chains.get(this.index).get(this.step + 1).b_4 = true;
      int next = this.step + 1;
      if (next < this.path.length) {
         this.step = next;
         // The effect gets the main note's m + H / 2 and n + I / 2, so m 100 and H 40 give 120 as
         // the first value.
         Board.spawnHitEffect(
            this.board,
            this.board.mainNotes.get(this.index).m + this.board.mainNotes.get(this.index).H / 2.0F,
            this.board.mainNotes.get(this.index).n + this.board.mainNotes.get(this.index).I / 2.0F,
            1,
            this.layer
         );
         // Turn every part of the note towards the next direction (1 to 4).
         if (this.path[this.step] == 1) {
            this.board.heads.get(this.index).g(180.0F);
            this.board.glows.get(this.index).g(180.0F);
            this.board.rings.get(this.index).g(180.0F);
            this.board.mainNotes.get(this.index).g(180.0F);
            this.board.halos.get(this.index).g(180.0F);
         } else if (this.path[this.step] == 2) {
            this.board.heads.get(this.index).g(-90.0F);
            this.board.glows.get(this.index).g(-90.0F);
            this.board.rings.get(this.index).g(-90.0F);
            this.board.mainNotes.get(this.index).g(-90.0F);
            this.board.halos.get(this.index).g(-90.0F);
         } else if (this.path[this.step] == 3) {
            this.board.heads.get(this.index).g(0.0F);
            this.board.glows.get(this.index).g(0.0F);
            this.board.rings.get(this.index).g(0.0F);
            this.board.mainNotes.get(this.index).g(0.0F);
            this.board.halos.get(this.index).g(0.0F);
         } else if (this.path[this.step] == 4) {
            this.board.heads.get(this.index).g(90.0F);
            this.board.glows.get(this.index).g(90.0F);
            this.board.rings.get(this.index).g(90.0F);
            this.board.mainNotes.get(this.index).g(90.0F);
            this.board.halos.get(this.index).g(90.0F);
         }

         // A path value outside 1 to 4 matches no branch, so no g call is made, but animateStep
         // still runs with the new step.
         Board.animateStep(this.board, this.path, this.step, this.index, this.layer, this.speed);
      } else {
         this.board.glows.get(this.index).b();
         this.board.mainNotes.get(this.index).B = "perfect";
         // B is already "perfect" before this test. A paused board skips only judgeNote, while
         // chain 0 below is set either way.
         if (!this.board.paused) {
            this.board.judgeNote(this.index, 0, 4, 1, this.layer);
         }

         this.board.chains.get(this.index).get(0).a_5 = false;
         this.board.chains.get(this.index).get(0).b_4 = true;
      }
   }
}
