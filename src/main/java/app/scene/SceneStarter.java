package app.scene;

/**
 * Holds a scene's elements so a() can start both panel steps later. All fields are final and set
 * once.
 */
public final class SceneStarter implements g3.a_2 {
    public final GameScene stage;
    public final p3.c_2 panelA;
    public final p3.c_2 panelB;
    public final s1.a_2 spriteA;
    public final s1.a_2 spriteB;
    public final p3.c_2 boxA;
    public final p3.c_2 boxB;
    public final q3.a_2 labelA;
    public final p3.c_2 boxC;
    public final q3.a_2 labelB;
    public final q3.a_2 labelC;
    public final q3.a_2 labelD;
    public final q3.a_2 labelE;
    public final p3.c_2 boxD;
    public final p3.c_2 boxE;
    public final q3.a_2 labelF;
    public final p3.c_2 boxF;
    public final p3.c_2 boxG;
    public final p3.c_2 boxH;

    public SceneStarter(GameScene stage, p3.c_2 panelA, p3.c_2 panelB, s1.a_2 spriteA, s1.a_2 spriteB, p3.c_2 boxA, p3.c_2 boxB, q3.a_2 labelA, p3.c_2 boxC, q3.a_2 labelB, q3.a_2 labelC, q3.a_2 labelD, q3.a_2 labelE, p3.c_2 boxD, p3.c_2 boxE, q3.a_2 labelF, p3.c_2 boxF, p3.c_2 boxG, p3.c_2 boxH) {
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
    public final void a() {
        GameScene stage = this.stage;
        p3.c_2 panelA = this.panelA;
        p3.c_2 panelB = this.panelB;
        s1.a_2 spriteA = this.spriteA;
        s1.a_2 spriteB = this.spriteB;
        p3.c_2 boxA = this.boxA;
        p3.c_2 boxB = this.boxB;
        q3.a_2 labelA = this.labelA;
        p3.c_2 boxC = this.boxC;
        q3.a_2 labelB = this.labelB;
        q3.a_2 labelC = this.labelC;
        q3.a_2 labelD = this.labelD;
        q3.a_2 labelE = this.labelE;
        p3.c_2 boxD = this.boxD;
        p3.c_2 boxE = this.boxE;
        q3.a_2 labelF = this.labelF;
        p3.c_2 boxF = this.boxF;
        p3.c_2 boxG = this.boxG;
        p3.c_2 boxH = this.boxH;
        panelA.L(new k3.j_2(-panelA.I, 0.0f, e0.r_2.b()));
        // BoardLayoutAction is paired with panelB's step and receives every stored element except
        // the two panels.
        panelB.L(new k3.n_2(new BoardLayoutAction(stage, spriteA, spriteB, boxA, boxB, labelA, boxC, labelB, labelC, labelD, labelE, boxD, boxE, labelF, boxF, boxG, boxH), new k3.j_2(720.0f, 720.0f - panelB.I, e0.r_2.b())));
    }
}
