/*
 * When an action finishes, this listener greys or highlights the two arrow buttons depending on
 * where frameIndex sits among the groups. It then resets a fixed set of buttons and sprites, fades
 * them in, and registers six touch areas. The colors go into the holder's leftColor and rightColor
 * arrays before the arrow animations read them, so the color step must come first. Maker mode
 * decides whether button 1 or sprite 83 is the one shown. Each touch area is registered only if
 * the scene does not already hold it, so a repeated callback adds no duplicates.
 */
package app.scene;

import com.meldeto.BBVM.game.BBVMgame;
import actors.ActionArgs;
import actions.Action;
import actions.ActionSequence;
import actions.AlphaAnimation;
import actions.ColorAnimation;
import events.ActionEvent;

public final class ButtonStateUpdater implements Action.ActionListener {
	public final LevelSceneRef holder;

	@Override
	public void onActionStarted(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;
	}

	@Override
	public void onActionFinished(ActionEvent ae, Object source) {
		ActionArgs args = (ActionArgs) source;

		// The left arrow is highlighted only when an earlier group exists. With 3 groups,
		// frameIndex 0 gives a grey left arrow and a highlighted right arrow, and frameIndex 2
		// gives the reverse. With no groups, both arrows are grey.
		if (this.holder.owner.groups.size() > 0 && this.holder.owner.frameIndex > 0) {
			this.holder.leftColor[0] = 1.0F;
			this.holder.leftColor[1] = 0.0F;
			this.holder.leftColor[2] = 0.37F;
		} else {
			this.holder.leftColor[0] = 0.3F;
			this.holder.leftColor[1] = 0.3F;
			this.holder.leftColor[2] = 0.3F;
		}

		if (this.holder.owner.groups.size() > 0 && this.holder.owner.frameIndex < this.holder.owner.groups.size() - 1) {
			this.holder.rightColor[0] = 1.0F;
			this.holder.rightColor[1] = 0.0F;
			this.holder.rightColor[2] = 0.37F;
		} else {
			this.holder.rightColor[0] = 0.3F;
			this.holder.rightColor[1] = 0.3F;
			this.holder.rightColor[2] = 0.3F;
		}

		// Each element follows the same steps: unfreeze its updates, reset it, start it as
		// transparent black, then run a 0.5-second color and alpha fade, and finally make it
		// visible.
		this.holder.owner.buttons3.get(0).ignoreUpdate = false;
		this.holder.owner.buttons3.get(0).reset();
		this.holder.owner.buttons3.get(0).setColor(0.0F, 0.0F, 0.0F, 0.0F);
		this.holder.owner.buttons3.get(0).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F),
				new AlphaAnimation(0.5F, 0.0F, 1.0F)));
		this.holder.owner.buttons3.get(0).visible = true;

		this.holder.owner.buttons3.get(1).ignoreUpdate = false;
		this.holder.owner.buttons3.get(1).reset();
		this.holder.owner.buttons3.get(1).setColor(0.0F, 0.0F, 0.0F, 0.0F);
		// In maker mode, button 1 fades in like the others, and sprite 83 is hidden and its
		// updates are frozen.
		if(((BBVMgame)holder.owner.host).isMakerMode()){
		this.holder.owner.buttons3.get(1).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F),
				new AlphaAnimation(0.5F, 0.0F, 1.0F)));
			this.holder.owner.sprites.get(83).visible=false;
			this.holder.owner.sprites.get(83).ignoreUpdate=true;
		}else {
		// Outside maker mode, button 1 stays black at alpha 0.5, and sprite 83 is unfrozen and
		// fades toward white.
		this.holder.owner.buttons3.get(1).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F),
				new AlphaAnimation(0.5F, 0.0F, 0.5F)));
			this.holder.owner.sprites.get(83).ignoreUpdate=false;
			this.holder.owner.sprites.get(83).reset();
			this.holder.owner.sprites.get(83).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F),
					new AlphaAnimation(0.5F, 0.0F, 1.0F)));
			this.holder.owner.sprites.get(83).visible=true;
		}
		this.holder.owner.buttons3.get(1).visible = true;

		this.holder.owner.sprites.get(77).ignoreUpdate = false;
		this.holder.owner.sprites.get(77).reset();
		this.holder.owner.sprites.get(77).setColor(0.0F, 0.0F, 0.0F, 0.0F);
		this.holder.owner.sprites.get(77).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F),
				new AlphaAnimation(0.5F, 0.0F, 1.0F)));
		this.holder.owner.sprites.get(77).visible = true;

		this.holder.owner.sprites.get(78).ignoreUpdate = false;
		this.holder.owner.sprites.get(78).reset();
		this.holder.owner.sprites.get(78).setColor(0.0F, 0.0F, 0.0F, 0.0F);
		this.holder.owner.sprites.get(78).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F),
				new AlphaAnimation(0.5F, 0.0F, 1.0F)));
		this.holder.owner.sprites.get(78).visible = true;

		// Buttons2 entries 1 and 2 only get their updates unfrozen here; they get no reset and no
		// animation.
		this.holder.owner.buttons2.get(1).ignoreUpdate = false;
		this.holder.owner.buttons2.get(2).ignoreUpdate = false;

		this.holder.owner.buttons3.get(4).ignoreUpdate = false;
		this.holder.owner.buttons3.get(4).reset();
		this.holder.owner.buttons3.get(4).setColor(0.0F, 0.0F, 0.0F, 0.0F);
		this.holder.owner.buttons3.get(4).addAction(new ActionSequence(new ColorAnimation(0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.37F),
				new AlphaAnimation(0.5F, 0.0F, 1.0F)));
		this.holder.owner.buttons3.get(4).visible = true;

		this.holder.owner.buttons3.get(2).ignoreUpdate = false;
		this.holder.owner.buttons3.get(2).reset();
		this.holder.owner.buttons3.get(2).setColor(0.0F, 0.0F, 0.0F, 0.0F);
		// The arrow buttons fade toward the colors chosen above, not toward the fixed accent.
		this.holder.owner.buttons3.get(2).addAction(new ActionSequence(
				new ColorAnimation(0.5F, 0.0F, this.holder.leftColor[0], 0.0F, this.holder.leftColor[1], 0.0F, this.holder.leftColor[2]),
				new AlphaAnimation(0.5F, 0.0F, 1.0F)));
		this.holder.owner.buttons3.get(2).visible = true;

		this.holder.owner.buttons3.get(3).ignoreUpdate = false;
		this.holder.owner.buttons3.get(3).reset();
		this.holder.owner.buttons3.get(3).setColor(0.0F, 0.0F, 0.0F, 0.0F);
		this.holder.owner.buttons3.get(3).addAction(new ActionSequence(
				new ColorAnimation(0.5F, 0.0F, this.holder.rightColor[0], 0.0F, this.holder.rightColor[1], 0.0F, this.holder.rightColor[2]),
				new AlphaAnimation(0.5F, 0.0F, 1.0F)));
		this.holder.owner.buttons3.get(3).visible = true;
		// The contains check keeps a repeated callback from registering the same touch area twice.
		if (!this.holder.owner.scene.touchAreas.contains(this.holder.owner.buttons2.get(0))) {
			this.holder.owner.scene.registerTouchArea(this.holder.owner.buttons2.get(0));
		}
		if (!this.holder.owner.scene.touchAreas.contains(this.holder.owner.buttons2.get(1))) {
			this.holder.owner.scene.registerTouchArea(this.holder.owner.buttons2.get(1));
		}
		if (!this.holder.owner.scene.touchAreas.contains(this.holder.owner.buttons2.get(2))) {
			this.holder.owner.scene.registerTouchArea(this.holder.owner.buttons2.get(2));
		}
		if (!this.holder.owner.scene.touchAreas.contains(this.holder.owner.buttons3.get(4))) {
			this.holder.owner.scene.registerTouchArea(this.holder.owner.buttons3.get(4));
		}
		if (!this.holder.owner.scene.touchAreas.contains(this.holder.owner.buttons3.get(2))) {
			this.holder.owner.scene.registerTouchArea(this.holder.owner.buttons3.get(2));
		}
		if (!this.holder.owner.scene.touchAreas.contains(this.holder.owner.buttons3.get(3))) {
			this.holder.owner.scene.registerTouchArea(this.holder.owner.buttons3.get(3));
		}
	}

	public ButtonStateUpdater(LevelSceneRef owner) {
		this.holder = owner;
	}
}
