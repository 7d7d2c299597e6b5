package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

/**
 * Reacts to three values of touchEvent.d. Case 1 only acts after case 0 has set pressed, and case
 * 2 can clear pressed first, so a release outside the button's box does nothing.
 */
public final class PressButton extends p3.c_2 {
    public final MenuScreen scene;
    public boolean pressed;
    
    public PressButton(final MenuScreen scene, final float n, final float n2, final i4.b_2 textureRegion) {
        super(n, n2, textureRegion);
        this.pressed = false;
        this.scene = scene;
    }
    
    @Override
    public final boolean i(final u3.a_2 touchEvent) {
        switch (touchEvent.d) {
            case 0: {
                ((BBVMgame)this.scene.host).spawnEffect(touchEvent.b, touchEvent.c);
                if (!this.pressed && !GameState.tutorialDone && !GameState.isPaused) {
                    this.pressed = true;
                    // The icon's values are 1.3 times its resting 1.6 (1.6 × 1.3 = 2.08), so the
                    // button, buttons[5] and icons[2] all grow by the same factor.
                    this.P(1.3f);
                    this.scene.buttons.get(5).P(1.3f);
                    this.scene.icons.get(2).P(2.08f);
                    break;
                }
                break;
            }
            case 1: {
                if (this.pressed && !GameState.tutorialDone && !GameState.isPaused) {
                    this.scene.gameState.getSound(2).play();
                    this.pressed = false;
                    // Set before the stage is reset and the exit sequence starts.
                    GameState.adsShown = true;
                    this.scene.stage.reset();
                    if (this.scene.videoView.isPlaying()) {
                        this.scene.videoView.pause();
                    }
                    this.scene.dialog.a_5 = false;
                    final AudioVisualizer physics = this.scene.physics;
                    if (physics != null) {
                        physics.clearBars();
                    }
                    this.L(new k3.m_2(0.5f, 1.3f, 1.0f, b0.a_2.w()));
                    this.scene.buttons.get(5).L(new k3.m_2(0.5f, 1.3f, 1.0f, b0.a_2.w()));
                    // Only icons[2]'s sequence carries SceneExitHandler, so the scene exit is
                    // triggered once, not three times.
                    this.scene.icons.get(2).L(new k3.n_2(new SceneExitHandler(this), new k3.m_2(0.5f, 2.08f, 1.6f, b0.a_2.w())));
                    break;
                }
                break;
            }
            case 2: {
                // Clears pressed when (b, c) falls outside the box from (m, n) to (m + H, n + I),
                // and restores the resting values 1.0 and 1.6.
                if (this.pressed && (touchEvent.b < this.m || touchEvent.c < this.n || touchEvent.b > this.m + this.H || touchEvent.c > this.n + this.I)) {
                    this.pressed = false;
                    this.P(1.0f);
                    this.scene.buttons.get(5).P(1.0f);
                    this.scene.icons.get(2).P(1.6f);
                    break;
                }
                break;
            }
        }
        // Always true, whatever the event value or state.
        return true;
    }
}
