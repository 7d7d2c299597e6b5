/*
 * Runs a screen change chosen by kind. Kind 0 treats target as a GameBoard and tears it down: the
 * board and visualizer are released, bars, beat labels and markers are detached, and the frame set
 * and pending list are dropped. It also hides every item in five display lists and then uses arg
 * as a mode. Any other kind executes a SceneTransitionTask on target as a GameScene. Modes 3, 4
 * and 5 end with setStage(2); modes 1 and 2 free the layers and hand off to cache-clearing tasks.
 */
package app.scene;

import animation.TileAnimation;
import entity.Actor;
import shape.BarSprite;
import sprite.Sprite;
import text.Label;
import text.Label2;

import com.meldeto.BBVM.game.BBVMgame;

import animation.AccountAuthCallbacks;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionTask implements Runnable {
   /**
    * For kind 0, arg is the mode read at the start of run; for other kinds it goes unchanged to
    * SceneTransitionTask.
    */
   public final int arg;
   public final Object target;
   public final int kind;

   public TransitionTask(Object target, int arg, int kind) {
      this.kind = kind;
      this.target = target;
      this.arg = arg;
   }

   @Override
   public final void run() {
      int mode;
      // kind 0 tears down the game board and then acts on arg; other kinds start a scene transition
      dispatch:
      switch(this.kind) {
      case 0:
         // target must be a GameBoard, or the cast throws ClassCastException before anything is
         // torn down.
         GameBoard gameBoard = (GameBoard)this.target;
         mode = this.arg;
         gameBoard.scene.clearTouchAreas();
         Board rhythmBoard;
         // board is released with argument 1 and then set to null, so a repeated run skips this
         // step.
         if ((rhythmBoard = gameBoard.board) != null) {
            rhythmBoard.releaseAll(1);
            gameBoard.board = null;
         }

         AudioVisualizer visualizer;
         if ((visualizer = gameBoard.endCallback) != null) {
            visualizer.release();
         }

         StringBuilder builder;
         if (gameBoard.bars.size() > 0) {
            // Each list is walked from last to first and only cleared after every element has had
            // detachSelf() called.
            for(int i = gameBoard.bars.size() - 1; i >= 0; --i) {
               gameBoard.bars.get(i).detachSelf();
            }

            gameBoard.bars.clear();
         }

         if (gameBoard.beatLabels.size() > 0) {
            for(int i = gameBoard.beatLabels.size() - 1; i >= 0; --i) {
               gameBoard.beatLabels.get(i).detachSelf();
            }

            gameBoard.beatLabels.clear();
         }

         if (gameBoard.markers.size() > 0) {
            for(int i = gameBoard.markers.size() - 1; i >= 0; --i) {
               // Each marker gets clearActions, clearUpdateHandlers, then detachSelf;
               // noteLayer.detachChildren runs only when there were markers.
               gameBoard.markers.get(i).clearActions();
               gameBoard.markers.get(i).clearUpdateHandlers();
               gameBoard.markers.get(i).detachSelf();
            }

            gameBoard.noteLayer.detachChildren();
            gameBoard.markers.clear();
         }

         // Only mode 3 keeps cellData; every other mode calls clear2() here, and mode 2 calls it
         // again below.
         if (mode != 3) {
            gameBoard.cellData.clear2();
         }

         gameBoard.dragSources.clear();
         Actor frameSet;
         // The frame set is hidden before it is detached, and the field is then nulled.
         if ((frameSet = gameBoard.frameSet) != null) {
            frameSet.visible = false;
            gameBoard.frameSet.detachSelf();
            gameBoard.frameSet = null;
         }

         // pending is emptied and dropped here; mode 4 below may assign a newly parsed list to it.
         if (gameBoard.pending != null) {
            gameBoard.pending.clear();
            gameBoard.pending = null;
         }

         // These five loops only hide items and stop their updates, and the items stay in their
         // lists. Each element is cast to the list's expected type, so an element of another type
         // throws ClassCastException partway through.
         Iterator iterator = gameBoard.sprites.iterator();

         while(iterator.hasNext()) {
            Actor sprite;
            (sprite = (Sprite)iterator.next()).visible = false;
            sprite.ignoreUpdate = true;
         }

         iterator = gameBoard.buttons.iterator();

         while(iterator.hasNext()) {
            Actor button;
            (button = (TileAnimation)iterator.next()).visible = false;
            button.ignoreUpdate = true;
         }

         iterator = gameBoard.buttons2.iterator();

         while(iterator.hasNext()) {
            Actor button;
            (button = (BarSprite)iterator.next()).visible = false;
            button.ignoreUpdate = true;
         }

         iterator = gameBoard.labels.iterator();

         while(iterator.hasNext()) {
            Actor label;
            (label = (Label)iterator.next()).visible = false;
            label.ignoreUpdate = true;
         }

         iterator = gameBoard.buttons3.iterator();

         while(iterator.hasNext()) {
            Actor button;
            (button = (Label2)iterator.next()).visible = false;
            button.ignoreUpdate = true;
         }

         // Modes 1 and 2 leave through break dispatch and skip the shared ending at the bottom.
         // Mode 3 leaves only this inner switch and so runs that ending. Modes 4, 5 and 6 run
         // their own version and return. Any other mode, including 0, returns right after the
         // teardown.
         switch(mode) {
         case 1:
            // Mode 1 resets round values and unloads the beat clock's stop, play and button
            // textures before freeing the layers.
            GameState.resetRoundValues();
            gameBoard.beatClock.unloadStopTextures();
            gameBoard.beatClock.unloadPlayTextures();
            gameBoard.beatClock.unloadButtonTextures();
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.hintView);
            gameBoard.hintView.detachChildren();
            gameBoard.hintView.detachSelf();
            gameBoard.hintView = null;
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.leftChannel);
            gameBoard.leftChannel.detachChildren();
            gameBoard.leftChannel.detachSelf();
            gameBoard.leftChannel = null;
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.buttonLayer);
            gameBoard.buttonLayer.detachChildren();
            gameBoard.buttonLayer.detachSelf();
            gameBoard.buttonLayer = null;
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.cursorLayer);
            gameBoard.cursorLayer.detachChildren();
            gameBoard.cursorLayer.detachSelf();
            gameBoard.cursorLayer = null;
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.leftScroll);
            gameBoard.leftScroll.detachChildren();
            gameBoard.leftScroll.detachSelf();
            gameBoard.leftScroll = null;
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.logo);
            gameBoard.logo.detachChildren();
            System.gc();
            builder = new StringBuilder();
            // Only plain files directly inside makercache are deleted, and the delete results are
            // ignored; File.delete fails on a non-empty subdirectory. listFiles returns null when
            // the path is not a directory or cannot be read, which the null check covers.
            // editorcache below is emptied the same way.
            File makerCache = new File(AccountAuthCallbacks.buildExternalPath(gameBoard.context, null, builder, "/temp/makercache"));
            if (makerCache.exists()) {
               File[] files = makerCache.listFiles();
               if (files != null && files.length > 0) {
                  for (File file : files) {
                     file.delete();
                  }
               }
            }

            builder = new StringBuilder();
            File editorCache = new File(AccountAuthCallbacks.buildExternalPath(gameBoard.context, null, builder, "/temp/editorcache"));
            if (editorCache.exists()) {
               File[] files = editorCache.listFiles();
               if (files != null && files.length > 0) {
                  for (File file : files) {
                     file.delete();
                  }
               }
            }

            (new TaskRunner()).execute(new MakerCacheClearTask(gameBoard));
            break dispatch;
         // Mode 2 repeats the list cleanup with ignoreUpdate set on each item, clears cellData a
         // second time and frees the same layers as mode 1. It deletes no cache directories itself
         // and starts an EditorCacheClearTask instead.
         case 2:
            gameBoard.logo.visible = false;
            if (gameBoard.bars.size() > 0) {
               // Bars are walked from first to last here, while beat labels and markers are walked
               // in reverse; each list is cleared only after its loop.
               for(int i = 0; i < gameBoard.bars.size(); ++i) {
                  gameBoard.bars.get(i).ignoreUpdate = true;
                  gameBoard.bars.get(i).detachSelf();
               }

               gameBoard.bars.clear();
            }

            if (gameBoard.beatLabels.size() > 0) {
               for(int i = gameBoard.beatLabels.size() - 1; i > -1; --i) {
                  gameBoard.beatLabels.get(i).ignoreUpdate = true;
                  gameBoard.beatLabels.get(i).detachSelf();
               }

               gameBoard.beatLabels.clear();
            }

            if (gameBoard.markers.size() > 0) {
               for(int i = gameBoard.markers.size() - 1; i > -1; --i) {
                  gameBoard.markers.get(i).clearActions();
                  gameBoard.markers.get(i).clearUpdateHandlers();
                  gameBoard.markers.get(i).detachSelf();
               }

               gameBoard.noteLayer.detachChildren();
               gameBoard.markers.clear();
               // In mode 2, beatClock.unloadStopTextures runs only when there were markers.
               gameBoard.beatClock.unloadStopTextures();
            }

            gameBoard.cellData.clear2();
            gameBoard.dragSources.clear();
            GameState.resetRoundValues();
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.hintView);
            gameBoard.hintView.detachChildren();
            gameBoard.hintView.detachSelf();
            gameBoard.hintView = null;
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.leftChannel);
            gameBoard.leftChannel.detachChildren();
            gameBoard.leftChannel.detachSelf();
            gameBoard.leftChannel = null;
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.buttonLayer);
            gameBoard.buttonLayer.detachChildren();
            gameBoard.buttonLayer.detachSelf();
            gameBoard.buttonLayer = null;
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.cursorLayer);
            gameBoard.cursorLayer.detachChildren();
            gameBoard.cursorLayer.detachSelf();
            gameBoard.cursorLayer = null;
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.leftScroll);
            gameBoard.leftScroll.detachChildren();
            gameBoard.leftScroll.detachSelf();
            gameBoard.leftScroll = null;
            ((BBVMgame)gameBoard.host).removeSprite(gameBoard.logo);
            gameBoard.logo.detachChildren();
            System.gc();
            (new TaskRunner()).execute(new EditorCacheClearTask(gameBoard));
            break dispatch;
         case 3:
            // Mode 3 restores the timer from the text of labels.get(4), so labels needs at least
            // five entries and that text must parse as a double, or parseDouble throws
            // NumberFormatException. For example, the text 12.5 sets timerValue to 12.5.
            GameState.timerValue = Double.parseDouble(gameBoard.labels.get(4).text);
            GameState.comboCount = 0;
            gameBoard.locked = false;
            // This break leaves only the inner switch, so mode 3 goes on to the shared ending
            // below.
            break;
         case 4:
            builder = new StringBuilder();
            // The level data is read from info.btm inside editorcache, the directory whose files
            // mode 1 deletes.
            File infoFile = new File(AccountAuthCallbacks.buildExternalPath(gameBoard.context, null, builder, "/temp/editorcache/info.btm"));

            // the screen is reset whether or not the cached info could be read
            try {
               // A missing or unreadable file is caught and only its message is printed, which
               // leaves pending null, as the teardown set it.
               gameBoard.pending = (ArrayList)gameBoard.parseLevelXml(new FileInputStream(infoFile));
            } catch (Exception e) {
               System.out.println(e.getMessage());
            } finally {
               gameBoard.buttonLayer.visible = false;
               gameBoard.cursorLayer.visible = true;
               gameBoard.leftScroll.visible = true;
               ((BBVMgame)gameBoard.host).resetProgress();
               ((BBVMgame)gameBoard.host).setTransitionVisible(0);
               gameBoard.setStage(2);
            }

            // The return skips the shared ending, since the finally block has already run those
            // steps.
            return;
         case 5:
            gameBoard.buttonLayer.visible = false;
            gameBoard.cursorLayer.visible = true;
            gameBoard.leftScroll.visible = true;
            ((BBVMgame)gameBoard.host).resetProgress();
            ((BBVMgame)gameBoard.host).setTransitionVisible(0);
            gameBoard.setStage(2);
            // Mode 5 is the shared reset plus clearing inputLocked.
            GameState.inputLocked = false;
            return;
         case 6:
            gameBoard.buttonLayer.visible = false;
            gameBoard.cursorLayer.visible = true;
            gameBoard.leftScroll.visible = true;
            ((BBVMgame)gameBoard.host).resetProgress();
            ((BBVMgame)gameBoard.host).setTransitionVisible(0);
            // Mode 6 shows the same layers and resets progress but does not call setStage. It runs
            // a TaskRunner with code 3 on a new thread and does not wait for it.
            animation.TaskRunner loader = new animation.TaskRunner(gameBoard, 3);
            (new Thread(loader)).start();
            return;
         default:
            return;
         }

         gameBoard.buttonLayer.visible = false;
         gameBoard.cursorLayer.visible = true;
         gameBoard.leftScroll.visible = true;
         ((BBVMgame)gameBoard.host).resetProgress();
         ((BBVMgame)gameBoard.host).setTransitionVisible(0);
         gameBoard.setStage(2);
         break;
      // Kinds other than 0 need target to be a GameScene, or the cast throws ClassCastException.
      default:
         (new TaskRunner()).execute(new SceneTransitionTask((GameScene)this.target, this.arg));
      }

   }
}
