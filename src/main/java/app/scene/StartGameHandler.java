/*
 * When the listened action finishes, shows menu sprites 0, 2, 3, 4 and 5 and clears the audio
 * manager's resources. It then removes the rootScene GuardedRunner from the game and posts a
 * TaskRunner built with 12 to the textures object. MakerAssetLoader holds this handler as owner to
 * reach the same scene.
 */
package app.scene;

import actions.Action;
import actors.ActionArgs;
import com.meldeto.BBVM.game.BBVMgame;
import events.ActionEvent;
import animation.GuardedRunner;
import animation.TaskRunner;

public final class StartGameHandler
implements Action.ActionListener {
	public final MenuScene.ButtonListener owner;

	public StartGameHandler(MenuScene.ButtonListener buttonListener) {
		this.owner = buttonListener;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		// Each listed sprite gets hidden set to false and visible set to true; sprite 1 is left
		// untouched.
		this.owner.outer.sprites.get(0).hidden = false;
		this.owner.outer.sprites.get(5).hidden = false;
		this.owner.outer.sprites.get(2).hidden = false;
		this.owner.outer.sprites.get(3).hidden = false;
		this.owner.outer.sprites.get(4).hidden = false;
		this.owner.outer.sprites.get(0).visible = true;
		this.owner.outer.sprites.get(5).visible = true;
		this.owner.outer.sprites.get(2).visible = true;
		this.owner.outer.sprites.get(3).visible = true;
		this.owner.outer.sprites.get(4).visible = true;
		// clearResources runs before the TaskRunner is posted, so the posted task cannot start
		// before the clear.
		this.owner.outer.audio.clearResources();
		MenuScene menuScene = this.owner.outer;
		GuardedRunner guardedRunner = menuScene.rootScene;
		// hidden is set to false on the runner before it is removed from the game.
		guardedRunner.hidden = false;
		((BBVMgame)menuScene.game).removeSprite(guardedRunner);
		this.owner.outer.textures.post(new TaskRunner(this, 12));
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
