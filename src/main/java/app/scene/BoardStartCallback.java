/*
 * On each tick, resets the board's bars and then starts its media player, so playback always
 * begins after the bars are cleared.
 */
package app.scene;

import loading.Loader;
import timing.Ticker;

public final class BoardStartCallback implements Loader.Listener, Ticker
{
    public final GameBoard board;
    
    public BoardStartCallback(final GameBoard board) {
        this.board = board;
    }
    
    @Override
    public final void onTick() {
        final GameBoard board = this.board;
        board.resetBars();
        board.mediaPlayer.start();
    }
}
