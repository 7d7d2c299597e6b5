/*
 * Listener for an editor-screen action that shows the owner's logo when the action starts. When it
 * finishes, it unpauses the owner and puts a fixed set of actors back on the owner's camera:
 * buttons 0 to 3, label 0, sprite 9 and slider 2. Each one is added only if the camera's actor
 * list does not already contain it.
 */
package app.scene;

import app.scene.GameScene.EditorScreenCallback;
import actors.ActionArgs;
import actions.Action;
import events.ActionEvent;

public final class ItemRestoreCallback implements Action.ActionListener {

	public final EditorScreenCallback callback;

	public ItemRestoreCallback(final EditorScreenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onActionStarted(final ActionEvent e, final Object data) {
		callback.owner.logo.visible = true;
	}

	@Override
	public void onActionFinished(final ActionEvent e, final Object data) {
		callback.owner.isPaused = false;
		// The contains guard means a repeated finish, or an actor that is still attached, never
		// leaves a second copy on the camera.
		if (!callback.owner.camera.actors.contains(callback.owner.buttons.get(0))) {
			callback.owner.camera.addActor(callback.owner.buttons.get(0));
		}
		if (!callback.owner.camera.actors.contains(callback.owner.buttons.get(1))) {
			callback.owner.camera.addActor(callback.owner.buttons.get(1));
		}
		if (!callback.owner.camera.actors.contains(callback.owner.buttons.get(2))) {
			callback.owner.camera.addActor(callback.owner.buttons.get(2));
		}
		if (!callback.owner.camera.actors.contains(callback.owner.buttons.get(3))) {
			callback.owner.camera.addActor(callback.owner.buttons.get(3));
		}
		if (!callback.owner.camera.actors.contains(callback.owner.labels.get(0))) {
			callback.owner.camera.addActor(callback.owner.labels.get(0));
		}
		if (!callback.owner.camera.actors.contains(callback.owner.sprites.get(9))) {
			callback.owner.camera.addActor(callback.owner.sprites.get(9));
		}
		if (!callback.owner.camera.actors.contains(callback.owner.sliders.get(2))) {
			callback.owner.camera.addActor(callback.owner.sliders.get(2));
		}
	}
}
