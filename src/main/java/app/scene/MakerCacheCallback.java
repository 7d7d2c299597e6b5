package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

public final class MakerCacheCallback implements k3.g_2.a_2 {
   public final GameScene.MakerCacheOwner owner;

   public MakerCacheCallback(GameScene.MakerCacheOwner owner) {
      this.owner = owner;
   }

   @Override public final void g(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
   }

   @Override public final void c(q4.f_2 modifier, Object entity) {
      j3.b_2 item = (j3.b_2)entity;
      // shopTag is cleared before the write, so it stays empty even if writeFile fails.
      GameState.shopTag = "";
      // getExternalFilesDir(null) returns null when shared storage is unavailable, and getPath
      // would then throw.
      if (owner.outer.recorder
         .writeFile(
            owner.outer.makerInfo,
            owner.outer.context.getExternalFilesDir(null).getPath() + "/temp/makercache/",
            "info.btm"
         )) {
         ((BBVMgame)owner.outer.game).loadMakerCache(1);
      }
   }
}
