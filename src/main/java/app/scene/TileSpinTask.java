/*
 * Ticker that, on each tick, starts the scene's tile animations. The background's tween is
 * sequenced with ButtonPulseCallback. Sprite 0 and hidden tile 0 move in from minus their height,
 * while hidden tile 1 and sprite 1 move from 720. Sprite 1's move is sequenced with
 * MenuLayoutCallback, and index i is passed to both callbacks.
 */
package app.scene;

import actions.KeyFrameTween;
import actions.Sequence;
import actions.Tween;
import timing.Ticker;

    public final class TileSpinTask implements Ticker {

        public final GameScene board;
        public final int i;

        @Override
        public final void onTick() {
            GameScene gameScene = board;
            int i = this.i;
            gameScene.background.addAction(new Sequence(new ButtonPulseCallback(gameScene, i), new Tween(0.5f, 0.0f, 1.0f)));
            gameScene.sprites.get(0).addAction(new KeyFrameTween(0.25f, -gameScene.sprites.get(0).height, 0.0f));
            gameScene.hiddenTiles.get(0).addAction(new KeyFrameTween(0.25f, -gameScene.hiddenTiles.get(0).height, 0.0f));
            // The end value is 720 minus the tile's height; a height of 120 gives 600.
            gameScene.hiddenTiles.get(1).addAction(new KeyFrameTween(0.25f, 720.0f, 720.0f - gameScene.hiddenTiles.get(1).height));
            gameScene.sprites.get(1).addAction(new Sequence(new MenuLayoutCallback(gameScene, i), new KeyFrameTween(0.25f, 720.0f, 720.0f - gameScene.sprites.get(1).height)));
        }

        public TileSpinTask(GameScene gameScene, int i2) {
            this.board = gameScene;
            this.i = i2;
        }
    }
