package app.scene;

import actors.ActionArgs;
import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;

public final class CameraPanCallback implements Action.ActionListener {
	public final EditorScreenSlide owner;

	public CameraPanCallback(final EditorScreenSlide owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(final ActionEvent e, final ActionArgs data) {
		
	}

	@Override
	public void onAnimationEnd(final ActionEvent e, final ActionArgs data) {
		owner.owner.background.addAction(new MoveBy(0.25f,
			owner.owner.background.startX,
			owner.item.height + 5.0f));
		owner.owner.backButton.addAction(new Sequence(
			new SlideOutCallback2(this),
			new MoveBy(0.25f, 0.0f, -owner.panel.height))
		);
	}
}
