package app.scene;

import animation.AccountAuthCallbacks;

import com.meldeto.BBVM.game.BBVMgame;

import java.io.File;

import timer.DelayedCall;

/**
 * Run by TransitionTask when the maker is left (mode 2, from the open-file screen). exit(), off
 * the UI thread, empties temp/editorcache and loads the title's textures; enter() then schedules
 * StateTask 4, the way back to the title menu.
 */
public final class EditorCacheClearTask extends LevelState {
    public final GameBoard board;

    public EditorCacheClearTask(GameBoard board) {
        this.board = board;
    }

    @Override
    public final void enter() {
        board.animator.registerUpdateHandler(new DelayedCall(3.0f, false, new StateTask(this, 4)));
    }

    @Override
    public final void exit() {
        File[] files = new File(AccountAuthCallbacks.buildExternalPath(board.context, null, new StringBuilder(), "/temp/editorcache")).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // The title's textures, which the title released when the maker was opened.
        ((BBVMgame) board.host).audioController.loadTitleTextures();
    }
}
