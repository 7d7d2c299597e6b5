package app.scene;

import beatmap.Beatmap;
import com.meldeto.BBVM.game.BBVMgame;

/**
 * Follows the decoding of the maker's audio (LoadTask 0, started by startAnalysis) on the loading
 * screen's bar. Decoding runs on its own thread, so the bar is set on the engine's.
 */
public final class StartOnReadyHandler implements Beatmap.Source {
    public final GameBoard board;

    public StartOnReadyHandler(GameBoard board) {
        this.board = board;
    }

    @Override
    public void onProgress(int percent) {
        board.animator.post(() -> ((BBVMgame) board.host).tutorialOverlay.progressBarFill.setScaleX(percent / 100.0f));
    }
}
