/*
 * Click handler for the export folder browser: mode 0 jumps back to rootPath while returnButton
 * has no colour filter, and any other mode returns a folder to Export_activity and closes.
 */
package animation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.scene.GameState;

import com.meldeto.BBVM.engine.ExportFileBrowserActivity;
import com.meldeto.BBVM.engine.Export_activity;

public final class ExportClickListener implements View.OnClickListener {

	public final ExportFileBrowserActivity activity;
	public final int mode;
	
	public ExportClickListener(ExportFileBrowserActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
		case 0:
			if (activity.returnButton.getColorFilter() == null) {
				activity.loadDirectory(activity.rootPath);
            }
			break;
		default:
			Intent intent = new Intent(activity, Export_activity.class);
			Bundle bundle = new Bundle();
			// The folder comes from the shared GameState.browseFolder and goes back under path
			// with result code 2.
			bundle.putString("path", GameState.browseFolder);
			intent.putExtras(bundle);
			activity.setResult(2, intent);
			activity.finish();
			break;
		}
	}
	
}
