package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import sprite.Sprite;
import region.TextureRegion;
import input.TouchEvent;
import actions.Tween;
import support.Clock;
import actions.Sequence;

/**
 * Reacts to three values of touchEvent.action. Case 1 only acts after case 0 has set pressed, and
 * case 2 can clear pressed first, so a release outside the button's box does nothing.
 */
public final class PressButton extends Sprite {
    public final StageScreen scene;
    public boolean pressed;
    // The same screen under the names its callers use: SceneExitHandler reads screen,
    // MenuActionListener hearts and BonusRoundState menu.
    public final StageScreen screen;
    public final StageScreen hearts;
    public final StageScreen menu;
    
    public PressButton(final StageScreen scene, final float n, final float n2, final TextureRegion textureRegion) {
        super(n, n2, textureRegion);
        this.pressed = false;
        this.scene = scene;
        this.screen = scene;
        this.hearts = scene;
        this.menu = scene;
    }
    
    @Override
    public final boolean onAreaTouched(final TouchEvent touchEvent) {
        switch (touchEvent.action) {
            case 0: {
                ((BBVMgame)this.scene.host).spawnEffect(touchEvent.x, touchEvent.y);
                if (!this.pressed && !GameState.tutorialDone && !GameState.isPaused) {
                    this.pressed = true;
                    // The icon's values are 1.3 times its resting 1.6 (1.6 × 1.3 = 2.08), so the
                    // button, buttons[5] and icons[2] all grow by the same factor.
                    this.setScale(1.3f);
                    this.scene.buttons.get(5).setScale(1.3f);
                    this.scene.icons.get(2).setScale(2.08f);
                    break;
                }
                break;
            }
            case 1: {
                if (this.pressed && !GameState.tutorialDone && !GameState.isPaused) {
                    this.scene.gameState.getSound(2).play();
                    this.pressed = false;
                    // Set before the stage is reset and the exit sequence starts.
                    GameState.inputLocked = true;
                    this.scene.stage.reset();
                    if (this.scene.videoView.isPlaying()) {
                        this.scene.videoView.pause();
                    }
                    this.scene.dialog.visible = false;
                    final AudioVisualizer physics = this.scene.physics;
                    if (physics != null) {
                        physics.clearBars();
                    }
                    this.addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
                    this.scene.buttons.get(5).addAction(new Tween(0.5f, 1.3f, 1.0f, Clock.getInstance()));
                    // Only icons[2]'s sequence carries SceneExitHandler, so the scene exit is
                    // triggered once, not three times.
                    this.scene.icons.get(2).addAction(new Sequence(new SceneExitHandler(this), new Tween(0.5f, 2.08f, 1.6f, Clock.getInstance())));
                    break;
                }
                break;
            }
            case 2: {
                // Clears pressed when the touch point falls outside the box from (x, y) to
                // (x + width, y + height), and restores the resting values 1.0 and 1.6.
                if (this.pressed && (touchEvent.x < this.x || touchEvent.y < this.y || touchEvent.x > this.x + this.width || touchEvent.y > this.y + this.height)) {
                    this.pressed = false;
                    this.setScale(1.0f);
                    this.scene.buttons.get(5).setScale(1.0f);
                    this.scene.icons.get(2).setScale(1.6f);
                    break;
                }
                break;
            }
        }
        // Always true, whatever the event value or state.
        return true;
    }
}
