package app.scene;

import actors.ActionArgs;
import actions.Action;
import events.ActionEvent;

public final class ButtonStateCallback implements Action.ActionListener {

	public final EditorScreenHooks callback;

	public ButtonStateCallback(final EditorScreenHooks callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationStart(final ActionEvent e, final ActionArgs data) {

	}

	@Override
	public void onAnimationEnd(final ActionEvent e, final ActionArgs data) {

		callback.owner.sprites.get(35).visible = false;
		callback.owner.sprites.get(11).visible = false;
		callback.owner.labels.get(14).visible = false;
		callback.owner.sprites.get(11).frozen = true;
		callback.owner.sprites.get(35).frozen = true;
		callback.owner.labels.get(14).frozen = true;
	}
}
