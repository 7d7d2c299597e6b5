package app.scene;

import java.util.ArrayList;

import timing.Ticker;

/**
 * Runs once per tick for 3000 ticks to release notes, then starts the music on tick 3000.
 * Nothing in the game's files builds it: StageScreen's round registers its BeatUpdater when it
 * is built, and the play screen's chart, note spots and video are read under StageScreen's names.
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
      // Example: timerValue (the BPM) 120 gives 1000 / 2 / 4 = 125.
      this.interval = 1000.0 / ((double)GameState.timerValue / 60.0) / 4.0;
   }

   @Override
   public void onTick() {
      // Ticks past 3000 do nothing at all.
      if (this.tick < 3000) {
         // At most one note is released per tick, and multiplier stops at noteCount.
         if ((double)this.tick >= (double)GameState.timerIndex + 2400.0 + this.interval && this.screen.multiplier < this.noteCount) {
            // Index 0 and notes on button -1 show nothing, but multiplier still advances past them.
            if (this.screen.multiplier != 0 && this.screen.renderQueue.getButton(this.screen.multiplier - 1) != -1) {
               // Display priority is a hit count first, then moves, then a press time, then a tap.
               if (this.screen.renderQueue.getHitCount(this.screen.multiplier - 1) != 0) {
                  // Duration is the hit count * 15 / timerBase / 1000. Example: 200 with timerBase
                  // 3 gives 1.0.
                  this.screen
                     .hud
                     .startHit(
                        this.screen.multiplier - 1,
                        this.screen.renderQueue.getButton(this.screen.multiplier - 1),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.renderQueue, this.screen.pathPoints)).get(0),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.renderQueue, this.screen.pathPoints)).get(1),
                        this.screen.renderQueue.getHitCount(this.screen.multiplier - 1),
                        2,
                        (float)this.screen.renderQueue.getHitCount(this.screen.multiplier - 1) * 15.0F / (float)GameState.timerBase / 1000.0F
                     );
               } else if (this.screen.renderQueue.getDuration(this.screen.multiplier - 1) != 0L) {
                  // Duration scales with digit count. Example: moves 1234 has 4 digits, so with
                  // timerBase 3 it is 4 * 2 * 15 / 3 / 1000 = 0.04.
                  this.screen
                     .hud
                     .startDrag(
                        this.screen.multiplier - 1,
                        this.screen.renderQueue.getButton(this.screen.multiplier - 1),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.renderQueue, this.screen.pathPoints)).get(0),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.renderQueue, this.screen.pathPoints)).get(1),
                        StageScreen.digitsOf(this.screen, this.screen.renderQueue.getDuration(this.screen.multiplier - 1)),
                        2,
                        (float)String.valueOf((long)this.screen.renderQueue.getDuration(this.screen.multiplier - 1)).length() * 2.0F * 15.0F / (float)GameState.timerBase / 1000.0F
                     );
               } else if (this.screen.renderQueue.getPressure(this.screen.multiplier - 1) != 0.0) {
                  this.screen
                     .hud
                     .startPress(
                        this.screen.multiplier - 1,
                        this.screen.renderQueue.getButton(this.screen.multiplier - 1),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.renderQueue, this.screen.pathPoints)).get(0),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.renderQueue, this.screen.pathPoints)).get(1),
                        2,
                        (float)this.screen.renderQueue.getPressure(this.screen.multiplier - 1)
                     );
               } else {
                  this.screen
                     .hud
                     .startTap(
                        this.screen.multiplier - 1,
                        this.screen.renderQueue.getButton(this.screen.multiplier - 1),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.renderQueue, this.screen.pathPoints)).get(0),
                        (Float)((ArrayList)LayoutUtil.getOffsetItem(this.screen.multiplier, 1, this.screen.renderQueue, this.screen.pathPoints)).get(1),
                        2
                     );
               }
            }

            this.interval += 1000.0 / ((double)GameState.timerValue / 60.0) / 4.0;
            this.screen.multiplier++;
         }

         this.tick++;
      } else if (this.tick == 3000) {
         // tick moves past 3000 before the try, so this branch runs only once even if start
         // throws.
         ++this.tick;
         try {
            this.screen.videoView.start();
            this.screen.panels.get(1).registerUpdateHandler(new BeatUpdater(this.screen));
         } catch (Exception e) {
            System.out.println("\u64ad\u653e\u5931\u8d25");
            System.out.println(e.getMessage());
         }
         // Counting in ends and the icon hides whether or not playback started.
         GameState.countingIn = false;
         this.screen.icons.get(0).clearActions();
      }
   }
}
