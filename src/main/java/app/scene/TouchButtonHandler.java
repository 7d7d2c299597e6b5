/*
 * Button sprite that follows one press across touch events with action codes 0, 1 and 2, keeping
 * the pressed flag between them. A down shows an effect at the touch point and, if allowed,
 * enlarges this sprite and quitButton or helpButton to 1.3. A later up, while still allowed, plays
 * scaler 3 of owner.settings, clears sceneList's touch areas and hides restartButton and
 * labelText. It then starts tweens from 1.3 to 1.0. A move beyond the sprite's bounds drops the
 * press and restores scale 1.0.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import sprite.Sprite;
import region.TextureRegion;
import input.TouchEvent;
import actions.Tween;
import support.Clock;
import actions.Sequence;

public final class TouchButtonHandler extends Sprite {
    public final ButtonPanel owner;
    public boolean pressed = false;
    
    public TouchButtonHandler (ButtonPanel outer, float initPosY, TextureRegion r) {
        // x is fixed at 100; only y and the texture region come from the caller.
        super(100.0F, initPosY, r);
        
        this.owner = outer;
    }
    
    @Override
    public final boolean onAreaTouched(TouchEvent event) {
        final float px, py;
        
        // Codes other than 0, 1 and 2 match no case and change nothing.
        switch (event.action) {
            // The effect is spawned on every down, even one the checks below refuse.
            case 0: // down
                ((BBVMgame)owner.window).spawnEffect(event.x, event.y);
                
                // A press starts only if none is in progress, the tutorial, ads and pause flags
                // are all false, and visible is set.
                if (pressed == false
                    && GameState.tutorialDone == false
                    && GameState.inputLocked == false
                    && GameState.isPaused == false
                    && visible == true) {
                    pressed = true;
                    
                    setScale(1.3F);
                    
                    // quitButton takes priority over helpButton. When both have visible set, only
                    // quitButton gets setScale(1.3F).
                    if (owner.quitButton.visible == true)
                        owner.quitButton.setScale(1.3F);
                    else if (owner.helpButton.visible == true)
                        owner.helpButton.setScale(1.3F);
                }
                break;
                
            case 1: // up
                // Unlike down, up does not test tutorialDone. Without pressed set by an earlier
                // down, nothing happens.
                if (pressed == true
                    && GameState.inputLocked == false
                    && GameState.isPaused == false
                    && visible == true) {
                    owner.settings.getScaler(3).play();
                    
                    pressed = false;
                    
                    owner.sceneList.clearTouchAreas();
                    owner.restartButton.visible = false;
                    owner.restartButton.setScale(0.0F);
                    owner.labelText.visible = false;
                    
                    owner.sceneList.unregisterTouchArea(this);
                    owner.sceneList.unregisterTouchArea(owner.restartButton);
                    
                    // Only the quitButton branch writes state: firstRun becomes false, and
                    // showprivacy is saved as false and committed before the tween.
                    if (owner.quitButton.visible == true) {
                        GameState.firstRun = false;
                        owner.resources.saveBoolean("showprivacy",
                                                             false);
                        owner.resources.commitPrefs();
                        
                        owner.quitButton.addAction(new Tween(0.5F,
                                                                1.3F,
                                                                1.0F,
                                                                Clock.getInstance()));
                    } else if (owner.helpButton.visible == true) {
                        owner.helpButton.addAction(new Tween(0.5F,
                                                                 1.3F,
                                                                 1.0F,
                                                                 Clock.getInstance()));
                    }
                    
                    // PanelCloseListener opens this sprite's own Sequence, ahead of its 0.5 s
                    // tween.
                    addAction(new Sequence(new PanelCloseListener(this),
                                new Tween(0.5F,
                                                     1.3F,
                                                     1.0F,
                                                     Clock.getInstance())));
                }
                break;
                
            // Example: with x = 100 and width = 200, px = 300 stays pressed because the edge
            // counts as inside, while px = 301 cancels.
            case 2: // move
                if (pressed == true && visible == true) {
                    px = event.x;
                    py = event.y;

                    // Releasing the press once the pointer leaves the button bounds
                    if (px < x
                        || py < y
                        || px > x + width
                        || py > y + height) {
                        pressed = false;

                        setScale(1.0F);

                        if (owner.quitButton.visible == true)
                            owner.quitButton.setScale(1.0F);
                        else if (owner.helpButton.visible == true)
                            owner.helpButton.setScale(1.0F);
                    }
                }
                break;
        }
        
        // true is returned for every event, including refused and unknown ones.
        return true;
    }
}
