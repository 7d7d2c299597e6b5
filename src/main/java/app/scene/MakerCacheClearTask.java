package app.scene;

import animation.AccountAuthCallbacks;

import com.meldeto.BBVM.game.BBVMgame;

import java.io.File;

import timer.DelayedCall;

/**
 * Run by TransitionTask when the maker is left (mode 1, from the editor). exit(), off the UI
 * thread, empties temp/makercache and loads the title's textures; enter() then schedules StateTask
 * 1, the way back to the title menu.
 */
public final class MakerCacheClearTask extends LevelState {
    public final GameBoard board;

    public MakerCacheClearTask(GameBoard board) {
        this.board = board;
    }

    @Override
    public final void enter() {
        board.animator.registerUpdateHandler(new DelayedCall(3.0f, false, new StateTask(this, 1)));
    }

    @Override
    public final void exit() {
        File[] files = new File(AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/makercache")).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // The title's textures, which the title released when the maker was opened.
        ((BBVMgame) board.host).audioController.loadTitleTextures();
    }
}
