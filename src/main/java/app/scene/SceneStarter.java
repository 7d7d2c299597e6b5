/*
 * On each tick, starts two panel animations. panelA gets a KeyFrameTween over 0.25 from its
 * negative height to 0. panelB gets a sequence that first runs a BoardLayoutAction built from the
 * scene and every other stored element, then tweens from 720 to 720 minus its height. Each tick
 * queues a new set of actions on both panels.
 */
package app.scene;

import actions.KeyFrameTween;
import actions.Sequence;
import animation.TileAnimation;
import sprite.Sprite;
import text.Label;
import timing.Ticker;

/**
 * Holds a scene's elements so onTick() can start both panel steps later. All fields are final and
 * set once.
 */
public final class SceneStarter implements Ticker {
    public final GameScene stage;
    public final Sprite panelA;
    public final Sprite panelB;
    public final TileAnimation spriteA;
    public final TileAnimation spriteB;
    public final Sprite boxA;
    public final Sprite boxB;
    public final Label labelA;
    public final Sprite boxC;
    public final Label labelB;
    public final Label labelC;
    public final Label labelD;
    public final Label labelE;
    public final Sprite boxD;
    public final Sprite boxE;
    public final Label labelF;
    public final Sprite boxF;
    public final Sprite boxG;
    public final Sprite boxH;

    /**
     * Stores each argument as given; no argument is checked here.
     */
    public SceneStarter(GameScene stage, Sprite panelA, Sprite panelB, TileAnimation spriteA, TileAnimation spriteB, Sprite boxA, Sprite boxB, Label labelA, Sprite boxC, Label labelB, Label labelC, Label labelD, Label labelE, Sprite boxD, Sprite boxE, Label labelF, Sprite boxF, Sprite boxG, Sprite boxH) {
        this.stage = stage;
        this.panelA = panelA;
        this.panelB = panelB;
        this.spriteA = spriteA;
        this.spriteB = spriteB;
        this.boxA = boxA;
        this.boxB = boxB;
        this.labelA = labelA;
        this.boxC = boxC;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.labelE = labelE;
        this.boxD = boxD;
        this.boxE = boxE;
        this.labelF = labelF;
        this.boxF = boxF;
        this.boxG = boxG;
        this.boxH = boxH;
    }

    @Override
    public final void onTick() {
        // Fields are copied to locals of the same values before the actions are built.
        GameScene stage = this.stage;
        Sprite panelA = this.panelA;
        Sprite panelB = this.panelB;
        TileAnimation spriteA = this.spriteA;
        TileAnimation spriteB = this.spriteB;
        Sprite boxA = this.boxA;
        Sprite boxB = this.boxB;
        Label labelA = this.labelA;
        Sprite boxC = this.boxC;
        Label labelB = this.labelB;
        Label labelC = this.labelC;
        Label labelD = this.labelD;
        Label labelE = this.labelE;
        Sprite boxD = this.boxD;
        Sprite boxE = this.boxE;
        Label labelF = this.labelF;
        Sprite boxF = this.boxF;
        Sprite boxG = this.boxG;
        Sprite boxH = this.boxH;
        // panelA's height is read at tick time, so its value then sets the start of the tween.
        panelA.addAction(new KeyFrameTween(0.25f, -panelA.height, 0.0f));
        // BoardLayoutAction comes first in the sequence, ahead of panelB's tween. Example: with a
        // height of 200, the tween runs from 720 to 520.
        panelB.addAction(new Sequence(new BoardLayoutAction(stage, spriteA, spriteB, boxA, boxB, labelA, boxC, labelB, labelC, labelD, labelE, boxD, boxE, labelF, boxF, boxG, boxH), new KeyFrameTween(0.25f, 720.0f, 720.0f - panelB.height)));
    }
}
