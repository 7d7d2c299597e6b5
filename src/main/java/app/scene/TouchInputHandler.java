/*
 * Sprite that works as a press button on a StageScreen, scaling itself together with sprite 3 and
 * icon 1. An accepted press enlarges all three, a drag out of bounds restores their sizes, and a
 * release adds sprites 0, 2 and 4 to the stage and tweens all three back, with
 * ResetScoreboardListener sequenced on icon 1.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

import actions.Sequence;
import actions.Tween;
import support.Clock;
import input.TouchEvent;
import shape.BarSprite;
import sprite.Sprite;
import region.TextureRegion;

    public final class TouchInputHandler extends Sprite {

        /**
         * This flag is set by an accepted press and cleared by a drag-out or a release; move and
         * up events do nothing unless it is set.
         */
        public boolean touchActive = false;
        public final Sprite overlay;
        public final BarSprite marker;
        public final StageScreen board;
        // The countdown's names (PageTwoShowHandler, PageOneShowHandler) for board and marker.
        public final StageScreen listHeight;
        public final BarSprite customNames;

        public TouchInputHandler(StageScreen board, float x, float y, TextureRegion region, Sprite pulserSprite, BarSprite table) {
            super(x, y, region);
            this.board = board;
            overlay = pulserSprite;
            marker = table;
            listHeight = board;
            customNames = table;
        }

        // Pressing enlarges the button, dragging off it cancels, releasing on it triggers it.
        @Override
        public boolean onAreaTouched(TouchEvent event) {
            switch (event.action) {
                case 0: // down
                    ((BBVMgame) board.host).spawnEffect(event.x, event.y);
                    // The effect is spawned on every down event, before any of these checks.
                    if (!touchActive) {
                        // Presses are ignored once tutorialDone is true or while the game is
                        // paused, and the same two checks guard the release.
                        if (!GameState.tutorialDone) {
                            if (!GameState.isPaused) {
                                touchActive = true;
                                setScale(1.3f);
                                board.sprites.get(3).setScale(1.3f);
                                board.icons.get(1).setScale(1.56f);
                            }
                        }
                    }
                    break;
                case 2: // move
                    if (touchActive) {
                        // The bounds run from x to x + width and from y to y + height, so with x
                        // 100 and width 50 a move to event.x 151 cancels the press.
                        if (event.x < x || event.y < y || event.x > x + width || event.y > y + height) {
                            touchActive = false;
                            setScale(1.0f);
                            board.sprites.get(3).setScale(1.0f);
                            // Icon 1 returns to 1.2 while the button and sprite 3 return to 1.0.
                            // When pressed the icon is at 1.56, which is 1.2 × 1.3.
                            board.icons.get(1).setScale(1.2f);
                            break;
                        } 
                        return true;
                    }
                    break;
                case 1: // up
                    if (touchActive) {
                        if (!GameState.tutorialDone) {
                            if (!GameState.isPaused) {
                                board.gameState.getSound(2).play();
                                // If tutorialDone or the pause flag changed between press and
                                // release, touchActive stays set and the enlarged scales remain.
                                touchActive = false;
                                board.stage.addActor(board.sprites.get(0));
                                board.stage.addActor(board.sprites.get(2));
                                board.stage.addActor(board.sprites.get(4));
                                // These tweens go from the pressed scales back to rest: 1.3 to 1.0
                                // for the button and sprite 3, and 1.56 to 1.2 for icon 1.
                                addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
                                board.sprites.get(3).addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
                                board.icons.get(1).addAction(new Sequence(new ResetScoreboardListener(this), new Tween(0.5f, 1.56f, 1.2f, Clock.getInstance())));
                                
                            }
                        }
                    }
                    break;
            }
            // Every event, including action codes not handled above, is reported as handled.
            return true;
        }
    }
