package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import world.World.Listener;
import input.TouchEvent;

public final class GameMessageHandler implements Listener {
   public final BBVMgame game;

   public GameMessageHandler(BBVMgame game) {
      this.game = game;
   }

   @Override
   public void onMessage(TouchEvent event) {
      BBVMgame game = this.game;
      // Only touch-downs reach the game, with their coordinates. All other actions are ignored.
      if (event.action == TouchEvent.ACTION_DOWN) {
         game.postEvent(event.x, event.y);
      }
   }
}
