/*
 * Builds the loading view from four entities: a background image, a wait label, a progress bar and
 * its fill. It adds each one hidden but enabled to the given runner, then sorts the runner's
 * children once. The label's text is animated by WaitTextAnimator, and the fill starts at zero
 * width so it can be scaled up later.
 */
package app.scene;

import android.content.Context;

import com.meldeto.BBVM.R;

import layout.LayoutMath;
import text.Font;
import animation.GuardedRunner;
import shape.BarSprite;
import sprite.Sprite;
import text.Label;
import timer.DelayedCall;
import util.EntityUtils;

public final class LoadingScreen {
   public final Context context;
   public final GuardedRunner scene;
   public Sprite background;
   public Label label;
   public BarSprite progressBar;
   public BarSprite progressBarFill;

   public LoadingScreen(Context context, Font audio, UiAssetManager assets, GuardedRunner scene) {
      this.context = context;
      this.scene = scene;
      // Centres the background on (640, 360) by subtracting half the texture size; for example, a
      // 400x200 texture lands at (440, 260).
      this.background = new Sprite(640 - assets.getPrivacySprite().width / 2, 360 - assets.getPrivacySprite().height / 2, assets.getPrivacySprite());
      this.background.depth = 0;
      this.background.setScaleCenter(this.background.width / 2.0F, this.background.height / 2.0F);
      this.background.visible = false;
      this.background.enabled = true;
      scene.add(this.background);
      this.label = new Label(640.0F, 360.0F, audio, context.getResources().getString(R.string.maker_wait) + "...", 10);
      this.label.depth = 1;
      float labelX = LayoutMath.offsetFromCenter(this.label.width, 2.0F, 640.0F, 5.0F);
      EntityUtils.setPositionCentered(this.label.height, 2.0F, 360.0F, this.label, labelX);
      this.label.setScaleCenter(0.0F, this.label.height / 2.0F);
      this.label.visible = false;
      this.label.enabled = true;
      // Every 0.5 this runs WaitTextAnimator, which changes the number of dots after the wait
      // text.
      this.label.registerUpdateHandler(new DelayedCall(0.5F, true, new WaitTextAnimator(this)));
      scene.add(this.label);
      // The bar sits directly under the label, starting at x 540 with a width of 200.
      this.progressBar = new BarSprite(540.0F, this.label.y + this.label.height, 200.0F, 4.0F);
      this.progressBar.setColor(0.0F, 0.55F, 0.78F);
      this.progressBar.depth = 0;
      this.progressBar.visible = false;
      this.progressBar.enabled = true;
      scene.add(this.progressBar);
      this.progressBarFill = new BarSprite(this.progressBar.x, this.progressBar.y, 200.0F, 4.0F);
      this.progressBarFill.depth = 1;
      // With the scale centre on the left edge and scaleX set to 0, the fill starts empty and
      // grows rightward from the bar's start as scaleX rises toward 1.
      this.progressBarFill.setScaleCenter(0.0F, this.progressBarFill.height / 2.0F);
      this.progressBarFill.setScaleX(0.0F);
      this.progressBarFill.visible = false;
      this.progressBarFill.enabled = true;
      scene.add(this.progressBarFill);
      // Sorting happens once, after every add, so the depth values set above are applied to all
      // four entities.
      scene.sortChildren();
   }
}
