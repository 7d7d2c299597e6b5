package app.scene;

import java.util.ArrayList;

import timing.Ticker;

/**
 * Runs once per tick for 3000 ticks to release notes, then starts the music on tick 3000.
 */
public final class TimedStepRunner implements Ticker {
   public final StageScreen screen;
   public int tick;
   public final int noteCount;
   public double interval;

   public TimedStepRunner(StageScreen screen) {
      this.screen = screen;
      this.tick = 0;
      // Example: 5 path points give 5 * 4 - 3 = 17 notes.
      this.noteCount = screen.pathPoints.size() * 4 - 3;
      // Example: timerBase 120 gives 1000 / 2 / 4 = 125.
      this.interval = 1000.0 / ((double)Globals.timerBase / 60.0) / 4.0;
   }

   @Override
   public void run() {
      // Ticks past 3000 do nothing at all.
      if (this.tick < 3000) {
         // At most one note is released per tick, and multiplier stops at noteCount.
         if ((double)this.tick >= (double)Globals.timerIndex + 2400.0 + this.interval && this.screen.multiplier < this.noteCount) {
            // Index 0 and notes of kind -1 show nothing, but multiplier still advances past them.
            if (this.screen.multiplier != 0 && this.screen.gameState.kind(this.screen.multiplier - 1) != -1) {
               // Display priority is data first, then tracker, then duration, then a plain note.
               if (this.screen.gameState.data(this.screen.multiplier - 1) != 0) {
                  // Duration is data * 15 / scrollSpeed / 1000. Example: data 200 with scrollSpeed
                  // 3 gives 1.0.
                  this.screen
                     .hud
                     .showValueNote(
                        this.screen.multiplier - 1,
                        this.screen.gameState.kind(this.screen.multiplier - 1),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.gameState, this.screen.notePositions)).get(0),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.gameState, this.screen.notePositions)).get(1),
                        this.screen.gameState.data(this.screen.multiplier - 1),
                        2,
                        (float)this.screen.gameState.data(this.screen.multiplier - 1) * 15.0F / (float)Globals.scrollSpeed / 1000.0F
                     );
               } else if (this.screen.gameState.getTracker(this.screen.multiplier - 1) != 0L) {
                  // Duration scales with digit count. Example: tracker 1234 has 4 digits, so with
                  // scrollSpeed 3 it is 4 * 2 * 15 / 3 / 1000 = 0.04.
                  this.screen
                     .hud
                     .showDigitsNote(
                        this.screen.multiplier - 1,
                        this.screen.gameState.kind(this.screen.multiplier - 1),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.gameState, this.screen.notePositions)).get(0),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.gameState, this.screen.notePositions)).get(1),
                        StageScreen.digitsOf(this.screen, this.screen.gameState.getTracker(this.screen.multiplier - 1)),
                        2,
                        (float)String.valueOf((long)this.screen.gameState.getTracker(this.screen.multiplier - 1)).length() * 2.0F * 15.0F / (float)Globals.scrollSpeed / 1000.0F
                     );
               } else if (this.screen.gameState.getDuration(this.screen.multiplier - 1) != 0.0) {
                  this.screen
                     .hud
                     .showTimedNote(
                        this.screen.multiplier - 1,
                        this.screen.gameState.kind(this.screen.multiplier - 1),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.gameState, this.screen.notePositions)).get(0),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.gameState, this.screen.notePositions)).get(1),
                        2,
                        (float)this.screen.gameState.getDuration(this.screen.multiplier - 1)
                     );
               } else {
                  this.screen
                     .hud
                     .showNote(
                        this.screen.multiplier - 1,
                        this.screen.gameState.kind(this.screen.multiplier - 1),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.gameState, this.screen.notePositions)).get(0),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.gameState, this.screen.notePositions)).get(1),
                        2
                     );
               }
            }

            this.interval += this.interval;
            this.screen.multiplier++;
         }

         this.tick++;
      } else if (this.tick == 3000) {
         // tick moves past 3000 before the try, so this branch runs only once even if start
         // throws.
         ++this.tick;
         try {
            this.screen.music.start();
            this.screen.overlays.get(1).schedule(new StagePlaybackAction(this.screen));
         } catch (Exception e) {
            System.out.println("\u64ad\u653e\u5931\u8d25");
            System.out.println(e.getMessage());
         }
         // Counting in ends and the icon hides whether or not playback started.
         Globals.countingIn = false;
         this.screen.iconSprites.get(0).hide();
      }
   }
}
