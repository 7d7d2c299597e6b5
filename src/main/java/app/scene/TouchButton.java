/*
 * A sprite that works as a press-and-release button on a StageScreen. While held, it scales
 * itself, the screen's button 7 and icon 3 up, and scales them back when released or dragged off.
 * A release starts the screen's transition unless the screen is stopped.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import input.TouchEvent;
import sprite.Sprite;
import region.TextureRegion;

public final class TouchButton extends Sprite {
    public boolean pressed = false;
    public final StageScreen owner;

    public TouchButton(StageScreen owner, float f, float f2, TextureRegion textureRegion) {
        super(f, f2, textureRegion);
        this.owner = owner;

    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent) {
        switch (touchEvent.action) {
            case 0:
                ((BBVMgame) owner.host).spawnEffect(touchEvent.x, touchEvent.y);
                // Every action-0 touch spawns an effect, but the button only arms when it is not
                // already pressed and tutorialDone, isPaused and inputLocked are all clear. Icon 3
                // goes from 1.4 to 1.82, which is 1.4 × 1.3.
                if (!(this.pressed || GameState.tutorialDone || GameState.isPaused || GameState.inputLocked)) {
                    this.pressed = true;
                    setScale(1.3f);
                    this.owner.buttons.get(7).setScale(1.3f);
                    this.owner.icons.get(3).setScale(1.82f);
                    break;
                }
                break;
            case 1:
                if (this.pressed && !GameState.tutorialDone && !GameState.isPaused && !GameState.inputLocked) {
                    owner.gameState.getSound(2).play();
                    this.pressed = false;
                    setScale(1.0f);
                    this.owner.buttons.get(7).setScale(1.0f);
                    this.owner.icons.get(3).setScale(1.4f);
                    if (!this.owner.stopped) {
                        this.owner.startTransition();
                        break;
                    }
                }
                break;
            case 2:
                // Moving off the sprite cancels the press without sound or transition; points on
                // the edges count as inside.
                if (this.pressed && ((touchEvent.x < this.x || touchEvent.y < this.y || touchEvent.x > this.x + this.width || touchEvent.y > this.y + this.height))) {
                    this.pressed = false;
                    setScale(1.0f);
                    this.owner.buttons.get(7).setScale(1.0f);
                    this.owner.icons.get(3).setScale(1.4f);
                    break;
                }
        }
        return true;

    }
}
