package app.scene;

public final class SlideInCallback2 implements k3.g_2.a_2 {

    public SlideInCallback2(
        ResultScreen owner, l3.c_2 bar, q3.a_2 label,
        p3.c_2 sprite0, p3.c_2 sprite1, p3.c_2 sprite2, p3.c_2 sprite3, p3.c_2 sprite4, p3.c_2 sprite5,
        q3.b_2 label0, p3.c_2 sprite6, p3.c_2 sprite7,
        q3.b_2 label1, q3.b_2 label2, q3.b_2 label3, q3.b_2 label4, q3.b_2 label5, float speed,
        q3.b_2 label6, q3.b_2 label7, q3.b_2 label8, q3.b_2 label9, q3.b_2 label10,
        q3.b_2 label11, q3.b_2 label12, q3.b_2 label13, q3.b_2 label14, q3.b_2 label15,
        q3.b_2 label16, q3.b_2 label17, q3.b_2 label18, q3.b_2 label19,
        int slot, q3.b_2 label20) {
        this.owner = owner;
        this.bar = bar;
        this.label = label;
        this.sprite0 = sprite0; this.sprite1 = sprite1; this.sprite2 = sprite2;
        this.sprite3 = sprite3; this.sprite4 = sprite4; this.sprite5 = sprite5;
        this.label0 = label0;
        this.sprite6 = sprite6; this.sprite7 = sprite7;
        this.label1 = label1; this.label2 = label2; this.label3 = label3; this.label4 = label4; this.label5 = label5;
        this.speed = speed;
        this.label6 = label6; this.label7 = label7; this.label8 = label8; this.label9 = label9; this.label10 = label10;
        this.label11 = label11; this.label12 = label12; this.label13 = label13; this.label14 = label14; this.label15 = label15;
        this.label16 = label16; this.label17 = label17; this.label18 = label18; this.label19 = label19;
        this.slot = slot;
        this.label20 = label20;
    }

    public final p3.c_2 sprite0, sprite1, sprite2, sprite3, sprite4, sprite5, sprite6, sprite7;
    public final q3.b_2 label0, label1, label2, label3, label4, label5, label6, label7, label8, label9, label10, label11, label12, label13, label14, label15, label16, label17, label18, label19, label20;
    public final int slot;
    public final float speed;
    public final l3.c_2 bar;
    public final ResultScreen owner;
    public final q3.a_2 label;

    @Override
    public final void c(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        label.L(new k3.m_2(0.5f, 0f, 3.3f, b0.a_2.w()));

        // Sprites 0 and 2 slide in from 1280, and sprites 1 and 3 from minus their own H. All four
        // end at 640 - H/2 after 0.4. Example: H = 200 ends at 540.
        sprite0.L(new k3.i_2(0.4f, (float) (1280), 640 - sprite0.H / 2));
        sprite1.L(new k3.i_2(0.4f, -sprite1.H, 640 - sprite1.H / 2));
        sprite2.L(new k3.i_2(0.4f, (float) (1280), 640 - sprite2.H / 2));
        // Only sprite 3 carries ShowPanelsAction. Because all four slides last 0.4, that listener
        // is tied to the whole group's timing, and changing one duration breaks that link.
        sprite3.L(new k3.n_2(
            new ShowPanelsAction(this),
            new k3.i_2(0.4f, -sprite3.H, 640 - sprite3.H / 2)));
    }

    @Override
    public final void g(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        bar.a_5 = true;
    }
}
