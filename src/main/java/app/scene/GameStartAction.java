/*
 * Runs one of two start-up steps each time it is ticked, chosen by the action code given to the
 * constructor. Code 0 restarts the game's video, and any other code queues a sequence on the play
 * sprite.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import timing.Ticker;
import actions.ColorAnimation;
import actions.Sequence;

public final class GameStartAction implements Ticker {
   public final int action;
   public final BBVMgame game;

   @Override
   public final void onTick() {
      switch (this.action) {
         case 0:
            // The seek comes before start so that playback begins at GameState.pendingBonus rather
            // than at the video's current position.
            this.game.videoView.seekTo(GameState.pendingBonus);
            this.game.videoView.start();
            break;
         default:
            // The sequence is built fresh on every tick, so each tick adds another sequence to the
            // play sprite.
            this.game.playSprite.addAction(new Sequence(
               new DatabaseSetup(this.game),
               new ColorAnimation(2.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F),
               new ColorAnimation(3.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F),
               new ColorAnimation(2.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F)
            ));
      }
   }

   public GameStartAction(BBVMgame game, int action) {
      this.action = action;
      this.game = game;
   }
}
