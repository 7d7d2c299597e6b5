package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import animation.TileAnimation;
import java.util.ArrayList;

/**
 * payload is cast to a String in b() and to a TileAnimation in a(). Passing the other type throws
 * ClassCastException.
 */
public final class ResultDialogHandler implements f0.c_2, p3.a_2.a_3 {
   public final BBVMgame game;
   public final Object payload;

   public ResultDialogHandler(BBVMgame game, Object payload) {
      this.game = game;
      this.payload = payload;
   }

   @Override public final void b(f0.b_2 result) {
      BBVMgame game = this.game;
      String name = (String)this.payload;
      final ArrayList<String> recentSongs = BBVMgame.recentSongs;
      int code = result.j;
      // f0.h_2.b is tested first, then a. Any code matching neither takes the ERR branch.
      if (f0.h_2.b(code)) {
         game.postMessage(11);
      } else if (f0.h_2.a(code)) {
         System.out.println("NO");
         game.editorOverlay.b_4 = false;
         game.editorOverlay.a_5 = true;
         game.menuSprites.get(41).b_4 = false;
         game.menuSprites.get(41).a_5 = true;
         game.buttonLabels.get(7).b_4 = false;
         game.buttonLabels.get(7).a_5 = true;
         game.buttonLabels.get(5).b_4 = false;
         game.buttonLabels.get(5).a_5 = true;
         // Label 6 is flagged only when secondary storage exists. The later check registers it
         // only when a_5 is true.
         if (game.getSecondaryStorage() != null) {
            game.buttonLabels.get(6).b_4 = false;
            game.buttonLabels.get(6).a_5 = true;
         }

         // Each b0 call is guarded by contains, so this handler does not add a label already in F.
         if (!game.audioEngine.F.contains(game.buttonLabels.get(5))) {
            game.audioEngine.b0(game.buttonLabels.get(5));
         }

         if (game.buttonLabels.get(6).a_5 && !game.audioEngine.F.contains(game.buttonLabels.get(6))) {
            game.audioEngine.b0(game.buttonLabels.get(6));
         }

         if (!game.audioEngine.F.contains(game.buttonLabels.get(7))) {
            game.audioEngine.b0(game.buttonLabels.get(7));
         }
      } else {
         System.out.println("ERR");
         // This branch restores the same controls as the NO branch, then also checks the name.
         game.editorOverlay.b_4 = false;
         game.editorOverlay.a_5 = true;
         game.menuSprites.get(41).b_4 = false;
         game.menuSprites.get(41).a_5 = true;
         game.buttonLabels.get(7).b_4 = false;
         game.buttonLabels.get(7).a_5 = true;
         game.buttonLabels.get(5).b_4 = false;
         game.buttonLabels.get(5).a_5 = true;
         if (game.getSecondaryStorage() != null) {
            game.buttonLabels.get(6).b_4 = false;
            game.buttonLabels.get(6).a_5 = true;
         }

         if (!game.audioEngine.F.contains(game.buttonLabels.get(5))) {
            game.audioEngine.b0(game.buttonLabels.get(5));
         }

         if (game.buttonLabels.get(6).a_5 && !game.audioEngine.F.contains(game.buttonLabels.get(6))) {
            game.audioEngine.b0(game.buttonLabels.get(6));
         }

         if (!game.audioEngine.F.contains(game.buttonLabels.get(7))) {
            game.audioEngine.b0(game.buttonLabels.get(7));
         }

         // Characters that are not allowed in the name.
         if (name.contains("'")
            || name.contains(" ")
            || name.contains("\\")
            || name.contains("/")
            || name.contains(":")
            || name.contains("*")
            || name.contains("?")
            || name.contains("\"")
            || name.contains("<")
            || name.contains(">")
            || name.contains("|")
            || name.contains("!")) {
            // The name is checked only in the error branch, after the controls are restored. A
            // null name throws NullPointerException on the first contains.
            game.showInvalidFileNameToast();
         }
      }
   }

   @Override public final void a() {
      BBVMgame game = this.game;
      TileAnimation tile = (TileAnimation)this.payload;
      ArrayList<String> recentSongs = BBVMgame.recentSongs;
      // The tile is handed to a new LoadTask, with 1 as its last argument.
      game.a_5.f(new LoadTask(game, tile, 1));
   }
}
