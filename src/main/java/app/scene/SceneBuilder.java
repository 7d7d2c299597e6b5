/*
 * A Ticker that keeps a ResultScreen host, a camera bar and the screen parts handed to it. On each
 * onTick it passes all of them unchanged to a new SlideInCallback2, then gives the camera a
 * Sequence of that listener followed by a 0.4 MoveBy. The fields are set once in the constructor
 * and only read in onTick. Nothing is kept between ticks, so each onTick call builds a fresh
 * listener and sequence and passes it to camera.addAction, and two calls hand the camera two
 * sequences.
 */
package app.scene;

import actions.MoveBy;
import actions.Sequence;
import shape.BarSprite;
import sprite.Sprite;
import text.Label;
import text.Label2;
import timing.Ticker;

// Moves the camera bar and lets SlideInCallback2 handle the end of the move.
public final class SceneBuilder implements Ticker {
   public final ResultScreen host;
   public final BarSprite camera;
   public final Label background;
   public final Sprite titleNode;
   public final Sprite menuNode;
   public final Sprite logoNode;
   public final Sprite bannerNode;
   public final Sprite cursorNode;
   public final Sprite frameNode;
   public final Label2 listView;
   public final Sprite iconNode;
   public final Sprite labelNode;
   public final Label2 panelView;
   /**
    * label1 to label19 are passed on in number order, with scale between label4 and label5 and
    * sceneCount between label18 and label19.
    */
   public final Label2 label1;
   public final Label2 label2;
   public final Label2 label3;
   public final Label2 label4;
   /**
    * scale is only stored and forwarded; this class does no arithmetic with it.
    */
   public final float scale;
   public final Label2 label5;
   public final Label2 label6;
   public final Label2 label7;
   public final Label2 label8;
   public final Label2 label9;
   public final Label2 label10;
   public final Label2 label11;
   public final Label2 label12;
   public final Label2 label13;
   public final Label2 label14;
   public final Label2 label15;
   public final Label2 label16;
   public final Label2 label17;
   public final Label2 label18;
   /**
    * sceneCount is likewise only forwarded to SlideInCallback2.
    */
   public final int sceneCount;
   public final Label2 label19;

   /**
    * scale and sceneCount sit among the labels in the same places as in SlideInCallback2's
    * constructor. Most arguments share the type Label2, so a reordering still compiles. Keep the
    * two lists matched.
    */
   public SceneBuilder(ResultScreen host, BarSprite camera, Label background, Sprite titleNode, Sprite menuNode, Sprite logoNode, Sprite bannerNode, Sprite cursorNode, Sprite frameNode, Label2 listView, Sprite iconNode, Sprite labelNode, Label2 panelView, Label2 label1, Label2 label2, Label2 label3, Label2 label4, float scale, Label2 label5, Label2 label6, Label2 label7, Label2 label8, Label2 label9, Label2 label10, Label2 label11, Label2 label12, Label2 label13, Label2 label14, Label2 label15, Label2 label16, Label2 label17, Label2 label18, int sceneCount, Label2 label19) {
      // Each argument is stored as the reference given, with no check, so the objects are shared
      // with the caller.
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
    * Every field is first read into a local of the same name holding the same value. Only camera
    * is used again, by the move and by addAction.
    */
   @Override public final void onTick() { ResultScreen host = this.host;
      BarSprite camera = this.camera;
      Label background = this.background;
      Sprite titleNode = this.titleNode;
      Sprite menuNode = this.menuNode;
      Sprite logoNode = this.logoNode;
      Sprite bannerNode = this.bannerNode;
      Sprite cursorNode = this.cursorNode;
      Sprite frameNode = this.frameNode;
      Label2 listView = this.listView;
      Sprite iconNode = this.iconNode;
      Sprite labelNode = this.labelNode;
      Label2 panelView = this.panelView;
      Label2 label1 = this.label1;
      Label2 label2 = this.label2;
      Label2 label3 = this.label3;
      Label2 label4 = this.label4;
      float scale = this.scale;
      Label2 label5 = this.label5;
      Label2 label6 = this.label6;
      Label2 label7 = this.label7;
      Label2 label8 = this.label8;
      Label2 label9 = this.label9;
      Label2 label10 = this.label10;
      Label2 label11 = this.label11;
      Label2 label12 = this.label12;
      Label2 label13 = this.label13;
      Label2 label14 = this.label14;
      Label2 label15 = this.label15;
      Label2 label16 = this.label16;
      Label2 label17 = this.label17;
      Label2 label18 = this.label18;
      int sceneCount = this.sceneCount;
      Label2 label19 = this.label19;
      // slideIn is built fresh on every call to onTick() and goes first in the sequence, before the
      // move.
      SlideInCallback2 slideIn = new SlideInCallback2(host, camera, background, titleNode, menuNode, logoNode, bannerNode, cursorNode, frameNode, listView, iconNode, labelNode, panelView, label1, label2, label3, label4, scale, label5, label6, label7, label8, label9, label10, label11, label12, label13, label14, label15, label16, label17, label18, sceneCount, label19);
      // The arguments are 0.4, 1280 and 640 - camera.width / 2. camera.width is read when
      // onTick() runs, not at construction; with width 100 the last value is 590.
      MoveBy move = new MoveBy(0.4F, 1280.0F, 640.0F - camera.width / 2.0F);
      Sequence sequence = new Sequence(slideIn, move);
      // The sequence goes to the camera, not to host; host reaches only SlideInCallback2.
      camera.addAction(sequence);
   }
}
