/*
 * On finish, shows backPanel, hides slidePanel and moves it to the left of x 0 by one
 * panel-region-5 width. It then starts two 0.25 s MoveBy actions: one on slidePanel, inside a
 * Sequence that passes on to ReadyListener, and one on menuPanel. Start does nothing.
 */
package app.scene;

import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import actors.ActionArgs;
import entity.Actor;
import events.ActionEvent;

public final class PanelSlideHandler
implements Action.ActionListener {
	public final SlideCameraListener owner;

	public PanelSlideHandler(SlideCameraListener slideCameraListener) {
		this.owner = slideCameraListener;
	}

	@Override
	public final void onActionFinished(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
		GameScene gameScene = this.owner.owner.outer;
		gameScene.backPanel.hidden = false;
		gameScene.backPanel.visible = true;
		Actor actor = gameScene.slidePanel;
		actor.visible = false;
		// x is minus the width of panelRegions 5, so a region 300 wide puts the panel at -300; y
		// is left unchanged.
		actor.setPosition(-gameScene.panelRegions.get(5).width, this.owner.owner.outer.slidePanel.y);
		GameScene gameScene2 = this.owner.owner.outer;
		gameScene2.slidePanel.addAction(new Sequence(new ReadyListener(this), new MoveBy(0.25f, -gameScene2.panelRegions.get(5).width, 0.0f)));
		GameScene gameScene3 = this.owner.owner.outer;
		Actor actor2 = gameScene3.menuPanel;
		// The MoveBy receives menuPanel's current x and region 4's width plus 5; with a region 200
		// wide, the second value is 205.
		actor2.addAction(new MoveBy(0.25f, actor2.x, gameScene3.panelRegions.get(4).width + 5.0f));
	}

	@Override
	public final void onActionStarted(ActionEvent actionEvent, Object object) {
		ActionArgs actionArgs = (ActionArgs)object;
	}
}
