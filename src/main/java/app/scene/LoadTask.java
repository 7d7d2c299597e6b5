/*
 * Runnable whose mode picks the job. Mode 0 loads a beatmap for a GameBoard from
 * GameState.convertedPath and builds its spectrum. Any other mode lets a TileAnimation update
 * again and detaches it from the game's audioEngine. target and payload are cast according to
 * mode, so they must match it.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import animation.TileAnimation;
import beatmap.Beatmap;

public final class LoadTask implements Runnable {

    public LoadTask(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    public final Object target, payload;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                final GameBoard board = (GameBoard) target;
                final Beatmap.Source source = (Beatmap.Source) payload;

                final Beatmap beatmap;
                try {
                    beatmap = Beatmap.load(GameState.convertedPath, source, board.host);
                    // A null beatmap and a thrown exception take the same recovery steps; only the
                    // null case also shows the load-error toast.
                    if (beatmap != null) {
                        // When the board is not ready, a loaded beatmap is dropped without any
                        // further step.
                        if (board.isReady) {
                            System.out.println("成功,开始处理");
                            board.buildSpectrum(beatmap);
                        }
                    } else {
                        System.out.println("失败1");
                        ((BBVMgame) board.host).showLoadErrorToast();
                        ((BBVMgame) board.host).setTransitionVisible(1);
                        // Recovery clears the scene's touch areas, returns the board to stage 0
                        // and empties GameState's media path and type.
                        board.scene.clearTouchAreas();
                        board.setStage(0);
                        GameState.mediaPath = "";
                        GameState.mediaType = "";
                    }
                } catch (Exception e) {
                    // Any Exception from load or buildSpectrum lands here, with its message
                    // printed.
                    System.out.println("失败2:" + e.getMessage());
                    ((BBVMgame) board.host).setTransitionVisible(1);
                    board.scene.clearTouchAreas();
                    board.setStage(0);
                    GameState.mediaPath = "";
                    GameState.mediaType = "";
                }
            }

            default -> {
                final BBVMgame game = (BBVMgame) target;
                final TileAnimation tile = (TileAnimation) payload;
                // The tile's ignoreUpdate is reset before it leaves audioEngine.
                tile.ignoreUpdate = false;
                game.audioEngine.detachChild(tile);
            }
        }
    }
}
