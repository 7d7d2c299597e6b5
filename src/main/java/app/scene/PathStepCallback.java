/*
 * A listener built with a Board, a start step, a note index, a path of direction codes, a layer
 * and a speed. g only casts, and c does the work each time a step ends. While path has entries
 * left, c advances step, calls spawnHitEffect, makes the g calls for path[step] and calls
 * Board.animateStep; otherwise it finishes the note. Because step is updated in place, one
 * instance follows the path to its end.
 */
package app.scene;

// Advances a path by one step; after the last step the note is marked "perfect".
public final class PathStepCallback implements k3.g_2.a_2 {
   public final Board board;
   public final int index;
   public int step;
   public final int[] path;
   public final int layer;
   public final float speed;

   public PathStepCallback(Board board, int step, int index, int[] path, int layer, float speed) {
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
      this.board.ghostChains.get(this.index).get(this.step).a_5 = false;
      this.board.ghostChains.get(this.index).get(this.step).b_4 = true;
      // With a path of length 2 from step 0, the first call touches chain 1 and advances to step
      // 1, and the second touches chain 2 and finishes. So chains needs path.length + 1 entries.
      this.board.chains.get(this.index).get(this.step + 1).a_5 = false;
      this.board.chains.get(this.index).get(this.step + 1).b_4 = true;
      int next = this.step + 1;
      // next equal to path.length means the last step has ended, and path[next] would then be out
      // of range, so this test comes before any read of path.
      if (next < this.path.length) {
         this.step = next;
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

         // animateStep gets the already advanced step. A code other than 1 to 4 leaves out the g
         // calls but still reaches this call.
         Board.animateStep(this.board, this.path, this.step, this.index, this.layer, this.speed);
      } else {
         this.board.glows.get(this.index).b();
         this.board.mainNotes.get(this.index).B = "perfect";
         if (!this.board.paused) {
            this.board.judgeNote(this.index, 0, 4, 1, this.layer);
         }

         this.board.chains.get(this.index).get(0).a_5 = false;
         this.board.chains.get(this.index).get(0).b_4 = true;
      }
   }
}
