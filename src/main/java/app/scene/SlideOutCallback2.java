/*
 * Last link in the slide chain started by CameraPanCallback. When its action ends, it hides and
 * freezes the back button. It then unfreezes the next button, places it at x = -item.height and
 * runs a Sequence of a MenuListener and a 0.25 s MoveBy.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action;
import actions.MoveBy;
import actions.Sequence;
import events.ActionEvent;

public final class SlideOutCallback2 implements Action.ActionListener {

	public final CameraPanCallback callback;

	public SlideOutCallback2(final CameraPanCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onActionStarted(final ActionEvent e, final Object data) {

	}

	@Override
	public void onActionFinished(final ActionEvent e, final Object data) {
		callback.owner.owner.backButton.visible = false;
		callback.owner.owner.backButton.frozen = true;

		callback.owner.owner.nextButton.frozen = false;
		// The x is reset before the move, so each slide starts the next button from the same place
		// whatever it was before.
		callback.owner.owner.nextButton.setPosition(-callback.owner.item.height, callback.owner.owner.nextButton.y);
		callback.owner.owner.nextButton.addAction(new Sequence(
			new MenuListener(this),
			new MoveBy(0.25f, -callback.owner.item.height, 0.0f))
		);
	}
}
