package app.scene;

import align.VerticalAlign;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import cells.BarSprite;
import cells.CellSprite;
import java.util.ArrayList;
import java.util.HashMap;
import label.Label;
import layout.HorizontalAlign;
import motion.ActionEvent;
import app.fragment.ActionRecorder;
import sprite.Sprite;
import timing.Clock;
import tween.Action;
import tween.Sequence;
import tween.Tween;
import animation.GuardedRunner;
import animation.OutlinedText;
import animation.TileAnimation;
import world.World;

/**
 * Holds the board's scene objects in index-addressed lists. sprites.get(73) serves as the slot
 * marker, and buttons 2 to 6 are the options laid out around it.
 */
public final class GameBoard {
    public final World scene;
    public final OutlinedText clickCounter;
    public final GuardedRunner hintView;
    public final ArrayList<Sprite> sprites;
    public final ArrayList<Label> labels;
    public final ArrayList<CellSprite> bars;
    public final ArrayList<TileAnimation> buttons;
    public GuardedRunner leftScroll;
    public GuardedRunner logo;
    public final ArrayList<BarSprite> buttons2;
    public final Handler handler = new Handler();
    public MediaPlayer mediaPlayer;
    public CellSprite frameSet;
    public boolean isReady;
    public boolean locked = false;
    public int rightReach = 0;
    public float playbackSpeed = 1.0F;
    public int attempts = 0;
    public Board board;
    public String statusText = "";
    public final ActionRecorder cellData = new ActionRecorder(6);
    public final HashMap<Integer, int[]> dragSources = new HashMap<>();
    public EndCallback endCallback;
    public final ArrayList<Effect> activeSprites = new ArrayList<>();
    public final ArrayList<ArrayList<BoardTile>> groups = new ArrayList<>();

    // Centres the marker on the given slot and lays the option buttons out around it;
    // touch areas are registered again once the marker has faded in.
    public final void layoutSlots(int row) {
        // All touch areas are dropped first, so nothing on the board answers taps during the 0.5F
        // fade until the callback adds the marker and the enabled buttons back.
        scene.clearTouchAreas();
        // This is left fully transparent, and nothing in this method fades it in. Only the
        // callback makes it touchable again.
        buttons2.get(0).setIgnoreUpdate(false);
        buttons2.get(0).setRgba(0.0F, 0.0F, 0.0F, 0.0F);
        buttons2.get(0).setVisible(true);

        sprites.get(73).setIgnoreUpdate(false);
        sprites.get(73).setTileIndex(row);
        sprites.get(73).setAlpha(0.0F);
        // The marker is centred on sprites.get(row), so row must also be a valid index into
        // sprites. It is also used as the marker's tile index.
        sprites.get(73).setPosition(
                HorizontalAlign.center(sprites.get(row), 2.0F, sprites.get(row).getX()) - sprites.get(73).getWidth() / 2.0F,
                VerticalAlign.center(sprites.get(row), 2.0F, sprites.get(row).getY()) - sprites.get(73).getHeight() / 2.0F);
        sprites.get(73).addAction(new Sequence(new Action.ActionListener() {
            @Override
            public final void onActionStarted(ActionEvent event, Object data) {
            }

            @Override
            public final void onActionFinished(ActionEvent event, Object data) {
                // Each area is checked before it is added because several calls can leave more
                // than one fade callback pending. Every pending callback still runs, and without
                // the check a second one would register the same area twice.
                if (!GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons2.get(0))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons2.get(0));
                }

                if (!GameBoard.this.scene.touchAreas.contains(GameBoard.this.sprites.get(73))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.sprites.get(73));
                }

                // Only a button whose red channel is exactly 1.0F when the fade ends is made
                // touchable, so the 0.3F dimming below is what keeps disabled options inert. A new
                // "enabled" tint must keep red at 1.0F, and a new "disabled" tint must not.
                if (GameBoard.this.buttons.get(2).red == 1.0F && !GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons.get(2))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons.get(2));
                }

                if (GameBoard.this.buttons.get(3).red == 1.0F && !GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons.get(3))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons.get(3));
                }

                if (GameBoard.this.buttons.get(4).red == 1.0F && !GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons.get(4))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons.get(4));
                }

                if (GameBoard.this.buttons.get(5).red == 1.0F && !GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons.get(5))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons.get(5));
                }

                if (GameBoard.this.buttons.get(6).red == 1.0F && !GameBoard.this.scene.touchAreas.contains(GameBoard.this.buttons.get(6))) {
                    GameBoard.this.scene.registerTouchArea(GameBoard.this.buttons.get(6));
                }

            }
        }, new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance())));
        sprites.get(73).setVisible(true);
        buttons.get(2).setIgnoreUpdate(false);
        // && binds tighter than ||, so isBlocked alone is enough to dim button 2 whatever the
        // recorded button is.
        if (cellData.getButton(GameState.stepCount - 1) == -1 && colorMode() > 1 || isBlocked(0, row, 0)) {
            buttons.get(2).setRgb(0.3F, 0.3F, 0.3F);
        } else {
            buttons.get(2).setRgb(1.0F, 1.0F, 1.0F);
        }

        // Each button starts at alpha 0 and gets the same 0.5F tween as the marker, so all of them
        // finish appearing together with the callback.
        buttons.get(2).setAlpha(0.0F);
        if (row == 0) {
            buttons.get(2).setPosition(
                    sprites.get(73).getX() + sprites.get(73).getWidth(),
                    VerticalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(2).getHeight() / 2.0F);
        } else if (row == 7) {
            buttons.get(2).setPosition(
                    sprites.get(73).getX() - buttons.get(2).getWidth() * 2.0F,
                    VerticalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(2).getHeight() / 2.0F);
        } else if (row == 24) {
            buttons.get(2).setPosition(
                    sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(2).getWidth(),
                    sprites.get(73).getY() - 78.0F);
        } else if (row == 31) {
            buttons.get(2).setPosition(
                    sprites.get(73).getX() - 78.0F - buttons.get(2).getWidth(),
                    sprites.get(73).getY() - 78.0F);
        } else if (row != 8 && row != 15 && row != 16 && row != 23) {
            buttons.get(2).setPosition(
                    sprites.get(73).getX() - buttons.get(2).getWidth(),
                    VerticalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(2).getHeight() / 2.0F);
        } else {
            buttons.get(2).setPosition(
                    HorizontalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getX()) - buttons.get(2).getWidth() / 2.0F,
                    sprites.get(73).getY() - buttons.get(2).getHeight());
        }

        buttons.get(2).addAction(new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance()));
        buttons.get(2).setVisible(true);
        buttons.get(3).setIgnoreUpdate(false);
        if (cellData.getButton(GameState.stepCount - 1) == -1 && colorMode() > 1) {
            buttons.get(3).setRgb(0.3F, 0.3F, 0.3F);
        } else if (isBlocked(1, row, 0)) {
            buttons.get(3).setRgb(0.3F, 0.3F, 0.3F);
        } else {
            buttons.get(3).setRgb(1.0F, 1.0F, 1.0F);
        }

        buttons.get(3).setAlpha(0.0F);
        // The branches sort slots into the same sets each time: 0, 7, 24 and 31 together; 8 and
        // 16; 15 and 23; 1 to 6; and all the rest. A slot outside these named values takes the
        // final fallback branch.
        if (row != 0 && row != 7 && row != 24 && row != 31) {
            if (row != 8 && row != 16) {
                if (row != 15 && row != 23) {
                    if (row >= 1 && row <= 6) {
                        buttons.get(3).setPosition(
                                sprites.get(73).getX() - 78.0F,
                                sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(3).getHeight());
                    } else {
                        buttons.get(3).setPosition(
                                sprites.get(73).getX() - 78.0F,
                                sprites.get(73).getY() - 78.0F);
                    }
                } else {
                    buttons.get(3).setPosition(
                            sprites.get(73).getX() - 78.0F,
                            sprites.get(73).getY() - 78.0F);
                }
            } else {
                buttons.get(3).setPosition(
                        sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(3).getWidth(),
                        sprites.get(73).getY() - 78.0F);
            }
        } else {
            // This reads button 2's final position, so button 2 must be placed before button 3 for
            // slots 0, 7, 24 and 31.
            buttons.get(3).setPosition(
                    buttons.get(2).getX() + buttons.get(2).getWidth(),
                    buttons.get(2).getY());
        }

        buttons.get(3).addAction(new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance()));
        buttons.get(3).setVisible(true);
        buttons.get(4).setIgnoreUpdate(false);
        if (cellData.getButton(GameState.stepCount - 1) == -1 && colorMode() > 1) {
            buttons.get(4).setRgb(0.3F, 0.3F, 0.3F);
        } else if (isBlocked(1, row, 0)) {
            buttons.get(4).setRgb(0.3F, 0.3F, 0.3F);
        } else {
            buttons.get(4).setRgb(1.0F, 1.0F, 1.0F);
        }

        buttons.get(4).setAlpha(0.0F);
        if (row == 0) {
            buttons.get(4).setPosition(
                    sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(4).getWidth(),
                    sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(4).getHeight());
        } else if (row == 7) {
            buttons.get(4).setPosition(
                    sprites.get(73).getX() - 78.0F - buttons.get(4).getWidth(),
                    sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(4).getHeight());
        } else if (row == 24) {
            buttons.get(4).setPosition(
                    sprites.get(73).getX() + sprites.get(73).getWidth(),
                    VerticalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(4).getHeight() / 2.0F);
        } else if (row == 31) {
            buttons.get(4).setPosition(
                    sprites.get(73).getX() - buttons.get(4).getWidth() * 2.0F,
                    VerticalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(4).getHeight() / 2.0F);
        } else if (row != 8 && row != 16) {
            if (row != 15 && row != 23) {
                if (row >= 1 && row <= 6) {
                    buttons.get(4).setPosition(
                            HorizontalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getX()) - buttons.get(4).getWidth() / 2.0F,
                            sprites.get(73).getY() + sprites.get(73).getHeight());
                } else {
                    buttons.get(4).setPosition(
                            HorizontalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getX()) - buttons.get(4).getWidth() / 2.0F,
                            sprites.get(73).getY() - buttons.get(4).getHeight());
                }
            } else {
                buttons.get(4).setPosition(
                        sprites.get(73).getX() - buttons.get(4).getWidth(),
                        VerticalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(4).getHeight() / 2.0F);
            }
        } else {
            buttons.get(4).setPosition(
                    sprites.get(73).getX() + sprites.get(73).getWidth(),
                    VerticalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(4).getHeight() / 2.0F);
        }

        buttons.get(4).addAction(new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance()));
        buttons.get(4).setVisible(true);
        buttons.get(5).setIgnoreUpdate(false);
        // The stepCount check dims button 5 once fewer than four attempts remain after the current
        // step. For example, stepCount 7 with attempts 10 gives 10 >= 10, so the button is dimmed.
        if (cellData.getButton(GameState.stepCount - 1) == -1 && (colorMode() != 0 || GameState.stepCount + 3 >= attempts)) {
            buttons.get(5).setRgb(0.3F, 0.3F, 0.3F);
        } else if (isBlocked(0, row, 1)) {
            buttons.get(5).setRgb(0.3F, 0.3F, 0.3F);
        } else {
            buttons.get(5).setRgb(1.0F, 1.0F, 1.0F);
        }

        buttons.get(5).setAlpha(0.0F);
        if (row != 0 && row != 7 && row != 24 && row != 31) {
            if (row != 8 && row != 16) {
                if (row != 15 && row != 23) {
                    if (row >= 1 && row <= 6) {
                        buttons.get(5).setPosition(
                                sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(5).getWidth(),
                                sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(5).getHeight());
                    } else {
                        buttons.get(5).setPosition(
                                sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(5).getWidth(),
                                sprites.get(73).getY() - 78.0F);
                    }
                } else {
                    buttons.get(5).setPosition(
                            sprites.get(73).getX() - 78.0F,
                            sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(5).getHeight());
                }
            } else {
                buttons.get(5).setPosition(
                        sprites.get(73).getX() + sprites.get(73).getWidth() + 78.0F - buttons.get(5).getWidth(),
                        sprites.get(73).getY() + sprites.get(73).getHeight() + 78.0F - buttons.get(5).getHeight());
            }
        } else {
            // This reads button 4's final position, so button 4 must be placed before button 5 for
            // slots 0, 7, 24 and 31.
            buttons.get(5).setPosition(
                    buttons.get(4).getX() + buttons.get(4).getWidth(),
                    buttons.get(4).getY());
        }

        buttons.get(5).addAction(new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance()));
        buttons.get(5).setVisible(true);
        buttons.get(6).setIgnoreUpdate(false);
        // Button 6 is bright only when the last recorded button equals this slot. Every other
        // case, including an empty record of -1, dims it.
        if (cellData.getButton(GameState.stepCount - 1) == row) {
            buttons.get(6).setRgb(1.0F, 1.0F, 1.0F);
        } else {
            buttons.get(6).setRgb(0.3F, 0.3F, 0.3F);
        }

        buttons.get(6).setAlpha(0.0F);
        if (row != 0 && row != 7 && row != 8 && row != 15 && row != 16 && row != 23) {
            if (row != 24 && row != 31) {
                buttons.get(6).setPosition(
                        sprites.get(73).getX() + sprites.get(73).getWidth(),
                        VerticalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getY()) - buttons.get(6).getHeight() / 2.0F);
            } else {
                buttons.get(6).setPosition(
                        HorizontalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getX()) - buttons.get(6).getWidth() / 2.0F,
                        sprites.get(73).getY() - buttons.get(6).getHeight());
            }
        } else {
            buttons.get(6).setPosition(
                    HorizontalAlign.center(sprites.get(73), 2.0F, sprites.get(73).getX()) - buttons.get(6).getWidth() / 2.0F,
                    sprites.get(73).getY() + sprites.get(73).getHeight());
        }

        buttons.get(6).addAction(new Tween(0.5F, 0.0F, 1.0F, Clock.getInstance()));
        buttons.get(6).setVisible(true);
    }

    /**
     * Applies playbackSpeed to the player and mirrors it into board.speed. mediaPlayer and board
     * must both be set before this is called.
     */
    public final void applyPlaybackSpeed() {
        PlaybackParams params;
        // The player's current params are reused when present, so only the speed changes and any
        // other setting already on the player is carried over.
        if (mediaPlayer.getPlaybackParams() != null) {
            params = mediaPlayer.getPlaybackParams();
        } else {
            params = new PlaybackParams();
        }

        params.setSpeed(playbackSpeed);
        mediaPlayer.setPlaybackParams(params);
        // This runs only after setPlaybackParams returns. If the player rejects the speed and
        // throws, board.speed keeps its previous value.
        board.speed = playbackSpeed;
    }
}
