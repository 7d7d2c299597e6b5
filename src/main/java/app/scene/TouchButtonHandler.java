package app.scene;

import com.meldeto.BBVM.game.BBVMgame;

/**
 * Press-and-release handler for one menu button. pressed is the only state kept between events.
 */
public final class TouchButtonHandler extends p3.c_2 {
    public final MenuDialog owner;
    public boolean pressed = false;
    
    public TouchButtonHandler (MenuDialog outer, float initPosY, i4.b_2 r) {
        super(100.0F, initPosY, r);
        
        this.owner = outer;
    }
    
    @Override
    public final boolean i (u3.a_2 event) {
        final float px, py;
        
        switch (event.d) {
            // The effect spawns on every down event, even when the press itself is refused below.
            case 0: // down
                ((BBVMgame)owner.window).spawnEffect(event.b, event.c);
                
                // A press starts only if none is in progress, the tutorial, ads and pause flags
                // are all false, and a_5 is set.
                if (pressed == false
                    && GameState.tutorialDone == false
                    && GameState.adsShown == false
                    && GameState.isPaused == false
                    && a_5 == true) {
                    pressed = true;
                    
                    P(1.3F);
                    
                    // quitButton takes priority over helpButton. When both have a_5 set, only
                    // quitButton gets P(1.3F).
                    if (owner.quitButton.a_5 == true)
                        owner.quitButton.P(1.3F);
                    else if (owner.helpButton.a_5 == true)
                        owner.helpButton.P(1.3F);
                }
                break;
                
            case 1: // up
                // Release does not recheck tutorialDone. pressed can only be true if tutorialDone
                // was false when the press began.
                if (pressed == true
                    && GameState.adsShown == false
                    && GameState.isPaused == false
                    && a_5 == true) {
                    owner.settings.p(3).c();
                    
                    pressed = false;
                    
                    // pressed is cleared before the scene list and buttons change, so later move
                    // events on this press do nothing.
                    owner.sceneList.X();
                    owner.restartButton.a_5 = false;
                    owner.restartButton.P(0.0F);
                    owner.labelText.a_5 = false;
                    
                    owner.sceneList.c0(this);
                    owner.sceneList.c0(owner.restartButton);
                    
                    // Only the quit path clears firstRun and stores "showprivacy" as false.
                    if (owner.quitButton.a_5 == true) {
                        GameState.firstRun = false;
                        owner.resources.z("showprivacy",
                                                             false);
                        
                        owner.quitButton.L(new k3.m_2(0.5F,
                                                                1.3F,
                                                                1.0F,
                                                                b0.a_2.w()));
                    } else if (owner.helpButton.a_5 == true) {
                        owner.helpButton.L(new k3.m_2(0.5F,
                                                                 1.3F,
                                                                 1.0F,
                                                                 b0.a_2.w()));
                    }
                    
                    L(new k3.n_2(new MenuTransitionHandler(this),
                                new k3.m_2(0.5F,
                                                     1.3F,
                                                     1.0F,
                                                     b0.a_2.w())));
                }
                break;
                
            case 2: // move
                if (pressed == true && a_5 == true) {
                    px = event.b;
                    py = event.c;

                    // Releasing the press once the pointer leaves the button bounds
                    if (px < m
                        || py < n
                        || px > m + H
                        || py > n + I) {
                        pressed = false;

                        P(1.0F);

                        if (owner.quitButton.a_5 == true)
                            owner.quitButton.P(1.0F);
                        else if (owner.helpButton.a_5 == true)
                            owner.helpButton.P(1.0F);
                    }
                }
                break;
        }
        
        // Every event code is reported as handled, including codes other than 0, 1 and 2.
        return true;
    }
}
