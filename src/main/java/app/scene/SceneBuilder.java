package app.scene;

// Moves the camera bar and lets SlideInCallback2 handle the end of the move.
public final class SceneBuilder implements g3.a_2 {
   public final ResultScreen host;
   public final l3.c_2 camera;
   public final q3.a_2 background;
   public final p3.c_2 titleNode;
   public final p3.c_2 menuNode;
   public final p3.c_2 logoNode;
   public final p3.c_2 bannerNode;
   public final p3.c_2 cursorNode;
   public final p3.c_2 frameNode;
   public final q3.b_2 listView;
   public final p3.c_2 iconNode;
   public final p3.c_2 labelNode;
   public final q3.b_2 panelView;
   public final q3.b_2 label1;
   public final q3.b_2 label2;
   public final q3.b_2 label3;
   public final q3.b_2 label4;
   public final float scale;
   public final q3.b_2 label5;
   public final q3.b_2 label6;
   public final q3.b_2 label7;
   public final q3.b_2 label8;
   public final q3.b_2 label9;
   public final q3.b_2 label10;
   public final q3.b_2 label11;
   public final q3.b_2 label12;
   public final q3.b_2 label13;
   public final q3.b_2 label14;
   public final q3.b_2 label15;
   public final q3.b_2 label16;
   public final q3.b_2 label17;
   public final q3.b_2 label18;
   public final int sceneCount;
   public final q3.b_2 label19;

   /**
    * scale and sceneCount sit among the labels in the same places as in SlideInCallback2's
    * constructor. Most arguments share the type q3.b_2, so a reordering still compiles. Keep the
    * two lists matched.
    */
   public SceneBuilder(ResultScreen host, l3.c_2 camera, q3.a_2 background, p3.c_2 titleNode, p3.c_2 menuNode, p3.c_2 logoNode, p3.c_2 bannerNode, p3.c_2 cursorNode, p3.c_2 frameNode, q3.b_2 listView, p3.c_2 iconNode, p3.c_2 labelNode, q3.b_2 panelView, q3.b_2 label1, q3.b_2 label2, q3.b_2 label3, q3.b_2 label4, float scale, q3.b_2 label5, q3.b_2 label6, q3.b_2 label7, q3.b_2 label8, q3.b_2 label9, q3.b_2 label10, q3.b_2 label11, q3.b_2 label12, q3.b_2 label13, q3.b_2 label14, q3.b_2 label15, q3.b_2 label16, q3.b_2 label17, q3.b_2 label18, int sceneCount, q3.b_2 label19) {
      this.host = host;
      this.camera = camera;
      this.background = background;
      this.titleNode = titleNode;
      this.menuNode = menuNode;
      this.logoNode = logoNode;
      this.bannerNode = bannerNode;
      this.cursorNode = cursorNode;
      this.frameNode = frameNode;
      this.listView = listView;
      this.iconNode = iconNode;
      this.labelNode = labelNode;
      this.panelView = panelView;
      this.label1 = label1;
      this.label2 = label2;
      this.label3 = label3;
      this.label4 = label4;
      this.scale = scale;
      this.label5 = label5;
      this.label6 = label6;
      this.label7 = label7;
      this.label8 = label8;
      this.label9 = label9;
      this.label10 = label10;
      this.label11 = label11;
      this.label12 = label12;
      this.label13 = label13;
      this.label14 = label14;
      this.label15 = label15;
      this.label16 = label16;
      this.label17 = label17;
      this.label18 = label18;
      this.sceneCount = sceneCount;
      this.label19 = label19;
   }

   /**
    * All fields are final, so these locals hold exactly what the constructor received and are
    * passed on unchanged.
    */
   @Override public final void a() { ResultScreen host = this.host;
      l3.c_2 camera = this.camera;
      q3.a_2 background = this.background;
      p3.c_2 titleNode = this.titleNode;
      p3.c_2 menuNode = this.menuNode;
      p3.c_2 logoNode = this.logoNode;
      p3.c_2 bannerNode = this.bannerNode;
      p3.c_2 cursorNode = this.cursorNode;
      p3.c_2 frameNode = this.frameNode;
      q3.b_2 listView = this.listView;
      p3.c_2 iconNode = this.iconNode;
      p3.c_2 labelNode = this.labelNode;
      q3.b_2 panelView = this.panelView;
      q3.b_2 label1 = this.label1;
      q3.b_2 label2 = this.label2;
      q3.b_2 label3 = this.label3;
      q3.b_2 label4 = this.label4;
      float scale = this.scale;
      q3.b_2 label5 = this.label5;
      q3.b_2 label6 = this.label6;
      q3.b_2 label7 = this.label7;
      q3.b_2 label8 = this.label8;
      q3.b_2 label9 = this.label9;
      q3.b_2 label10 = this.label10;
      q3.b_2 label11 = this.label11;
      q3.b_2 label12 = this.label12;
      q3.b_2 label13 = this.label13;
      q3.b_2 label14 = this.label14;
      q3.b_2 label15 = this.label15;
      q3.b_2 label16 = this.label16;
      q3.b_2 label17 = this.label17;
      q3.b_2 label18 = this.label18;
      int sceneCount = this.sceneCount;
      q3.b_2 label19 = this.label19;
      // slideIn is built fresh on every call to a() and goes first in the sequence, before the
      // move.
      SlideInCallback2 slideIn = new SlideInCallback2(host, camera, background, titleNode, menuNode, logoNode, bannerNode, cursorNode, frameNode, listView, iconNode, labelNode, panelView, label1, label2, label3, label4, scale, label5, label6, label7, label8, label9, label10, label11, label12, label13, label14, label15, label16, label17, label18, sceneCount, label19);
      // The arguments are 0.4, 1280 and 640 - camera.H / 2. camera.H is read when a() runs, not at
      // construction; with H 100 the last value is 590.
      k3.i_2 move = new k3.i_2(0.4F, 1280.0F, 640.0F - camera.H / 2.0F);
      k3.n_2 sequence = new k3.n_2(slideIn, move);
      camera.L(sequence);
   }
}
