/*
 * Click handler for the file browser: mode 0 jumps back to rootPath, but only while returnButton
 * has no colour filter; any other mode closes the activity without setting a result.
 */
package animation;

import android.view.View;

import com.meldeto.BBVM.engine.FileBrowserActivity;

public final class FileBrowserClickListener implements View.OnClickListener {

	public final FileBrowserActivity activity;
	public final int mode;
	
	public FileBrowserClickListener(FileBrowserActivity activity, int mode) {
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
			activity.finish();
			break;
		}
	}
	
}
