/*
 * Runs exit on every given LevelState in doInBackground, then runs enter on each of them in
 * onPostExecute. Every exit finishes before any enter starts.
 */
package app.scene;

import android.os.AsyncTask;

public final class TaskRunner extends AsyncTask<LevelState, Void, Boolean> {
	public LevelState[] states;

	@Override
	public final Boolean doInBackground(LevelState... scenes) {
		// Keeps the varargs array so that onPostExecute, which receives only the Boolean, can
		// reach the same states.
		this.states = scenes;
		for (LevelState scene : this.states)
			scene.exit();
		return Boolean.valueOf(true);
	}

	@Override
	public final void onPostExecute(Boolean status) {
		for (LevelState scene : this.states)
			scene.enter();
	}
}
