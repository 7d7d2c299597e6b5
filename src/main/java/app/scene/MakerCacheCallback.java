package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import actions.Action;
import actors.ActionArgs;
import events.ActionEvent;
import java.io.File;

public final class MakerCacheCallback implements Action.ActionListener {
   public final GameBoard.MakerCacheOwner owner;

   public MakerCacheCallback(GameBoard.MakerCacheOwner owner) {
      this.owner = owner;
   }

   @Override public final void onActionStarted(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
   }

   @Override public final void onActionFinished(ActionEvent modifier, Object entity) {
      ActionArgs item = (ActionArgs)entity;
      // saveFileName is cleared before the write, so it stays empty even if writeFile fails.
      GameState.saveFileName = "";
      // getExternalFilesDir(null) returns null when shared storage is unavailable, so the save
      // is skipped then.
      File externalDir = owner.outer.context.getExternalFilesDir(null);
      if (externalDir == null) {
         return;
      }
      if (owner.outer.cellData
         .saveXml(
            owner.outer.attempts,
            externalDir.getPath() + "/temp/makercache/",
            "info.btm"
         )) {
         ((BBVMgame)owner.outer.host).loadMakerCache(1);
      }
   }
}
