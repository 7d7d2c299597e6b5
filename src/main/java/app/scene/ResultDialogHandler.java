package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import animation.TileAnimation;

/**
 * payload is cast to a String in onResult() and to a TileAnimation in onReady(). Passing the other type throws
 * ClassCastException.
 */
public final class ResultDialogHandler implements f0.Callback, sprite.Scroller.ScrollerListener {
   public final BBVMgame game;
   public final Object payload;

   public ResultDialogHandler(BBVMgame game, Object payload) {
      this.game = game;
      this.payload = payload;
   }

   @Override public final void onResult(f0.ActivityResult result) {
      BBVMgame game = this.game;
      String name = (String)this.payload;
      int code = result.resultCode;
      // isSuccess is tested first, then isCancelled. Any code matching neither takes the ERR branch.
      if (f0.ResultUtils.isSuccess(code)) {
         game.postMessage(11);
      } else if (f0.ResultUtils.isCancelled(code)) {
         System.out.println("NO");
         game.editorOverlay.ignoreUpdate = false;
         game.editorOverlay.visible = true;
         game.menuSprites.get(41).ignoreUpdate = false;
         game.menuSprites.get(41).visible = true;
         game.buttonLabels.get(7).ignoreUpdate = false;
         game.buttonLabels.get(7).visible = true;
         game.buttonLabels.get(5).ignoreUpdate = false;
         game.buttonLabels.get(5).visible = true;
         // Label 6 is flagged only when secondary storage exists. The later check registers it
         // only when visible is true.
         if (game.getSecondaryStorage() != null) {
            game.buttonLabels.get(6).ignoreUpdate = false;
            game.buttonLabels.get(6).visible = true;
         }

         // Each registerTouchArea call is guarded by contains, so this handler does not add a label
         // already registered.
         if (!game.audioEngine.touchAreas.contains(game.buttonLabels.get(5))) {
            game.audioEngine.registerTouchArea(game.buttonLabels.get(5));
         }

         if (game.buttonLabels.get(6).visible && !game.audioEngine.touchAreas.contains(game.buttonLabels.get(6))) {
            game.audioEngine.registerTouchArea(game.buttonLabels.get(6));
         }

         if (!game.audioEngine.touchAreas.contains(game.buttonLabels.get(7))) {
            game.audioEngine.registerTouchArea(game.buttonLabels.get(7));
         }
      } else {
         System.out.println("ERR");
         // This branch restores the same controls as the NO branch, then also checks the name.
         game.editorOverlay.ignoreUpdate = false;
         game.editorOverlay.visible = true;
         game.menuSprites.get(41).ignoreUpdate = false;
         game.menuSprites.get(41).visible = true;
         game.buttonLabels.get(7).ignoreUpdate = false;
         game.buttonLabels.get(7).visible = true;
         game.buttonLabels.get(5).ignoreUpdate = false;
         game.buttonLabels.get(5).visible = true;
         if (game.getSecondaryStorage() != null) {
            game.buttonLabels.get(6).ignoreUpdate = false;
            game.buttonLabels.get(6).visible = true;
         }

         if (!game.audioEngine.touchAreas.contains(game.buttonLabels.get(5))) {
            game.audioEngine.registerTouchArea(game.buttonLabels.get(5));
         }

         if (game.buttonLabels.get(6).visible && !game.audioEngine.touchAreas.contains(game.buttonLabels.get(6))) {
            game.audioEngine.registerTouchArea(game.buttonLabels.get(6));
         }

         if (!game.audioEngine.touchAreas.contains(game.buttonLabels.get(7))) {
            game.audioEngine.registerTouchArea(game.buttonLabels.get(7));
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

   @Override public final void onReady() {
      BBVMgame game = this.game;
      TileAnimation tile = (TileAnimation)this.payload;
      // The tile is handed to a new LoadTask, with 1 as its last argument.
      game.engine.post(new LoadTask(game, tile, 1));
   }
}
