/*
 * Reaches the board and marker through three owner links. When its action starts, the marker's
 * colour is set. When it finishes, the board's label 1 is reset to scale zero and shown, the video
 * restarts, input is unlocked and the music player is shown in place of introTween.
 */
package app.scene;

import actors.ActionArgs;
import actions.Action.ActionListener;
import events.ActionEvent;

import java.util.Objects;

/**
 * Resets the board label, resumes the video and the notes. The marker is darkened to alpha
 * 0.9 on activate and lightened to 0.3 on deactivate.
 */
public final class ResetListener2 implements ActionListener
{
	public final PageOneShowHandler parent;

	public ResetListener2(PageOneShowHandler parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onActionFinished(ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		parent.owner.owner.owner.board.labels.get(
				1).dirty = false;
		parent.owner.owner.owner.board.labels.get(
				1).setScale(0.f);
				parent.owner.owner.owner.board.labels.get(
				1).visible = true;
		parent.owner.owner.owner.board.stopped = false;
		parent.owner.owner.owner.board.videoView.start();
		// requireNonNull throws NullPointerException if the board's stage is null, before input is
		// unlocked and before the marker and music player change.
		Objects.requireNonNull(parent.owner.owner.owner.board.stage);
		GameState.inputLocked = false;
		parent.owner.owner.owner.board.musicPlayer.ignoreUpdate = false;
		parent.owner.owner.owner.marker.setColor(
				0, 0, 0, 0.9f);
		parent.owner.owner.owner.board.musicPlayer.visible = true;
		parent.owner.owner.owner.board.introTween.visible = false;
		// Clearing the music player's actions after it is shown drops any animation still queued
		// on it.
		parent.owner.owner.owner.board.musicPlayer.clearActions();
	}

	@Override
	public final void onActionStarted (ActionEvent evt, Object data)
	{
		ActionArgs args = (ActionArgs)data;
		parent.owner.owner.owner.marker.setColor(
				0, 0, 0, 0.3f);
	}
}
