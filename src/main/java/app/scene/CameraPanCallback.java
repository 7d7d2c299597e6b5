/*
 * Once its action ends, starts two follow-on moves on the EditorScreenSlide's owner. The
 * background gets a 0.25 s MoveBy whose second offset is item.height + 5, and the back button runs
 * a Sequence.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action;
import app.scene.GameScene.EditorScreenSlide;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;

public final class CameraPanCallback implements Action.ActionListener {
	public final EditorScreenSlide owner;

	public CameraPanCallback(final EditorScreenSlide owner) {
		this.owner = owner;
	}

	@Override
	public void onActionStarted(final ActionEvent e, final Object data) {
		
	}

	@Override
	public void onActionFinished(final ActionEvent e, final Object data) {
		owner.owner.background.addAction(new MoveBy(0.25f,
			owner.owner.background.x,
			owner.item.height + 5.0f));
		// The Sequence holds a SlideOutCallback2, which is given this listener to reach the same
		// owner chain, followed by a 0.25 s move of -panel.height.
		owner.owner.backButton.addAction(new Sequence(
			new SlideOutCallback2(this),
			new MoveBy(0.25f, 0.0f, -owner.panel.height))
		);
	}
}
