/*
 * Click handler for the export file browser: mode 0 moves up to parentPath, but only while
 * backButton has no colour filter; any other mode closes the activity without setting a result.
 */
package animation;

import android.view.View;

import com.meldeto.BBVM.engine.ExportFileBrowserActivity;

public final class BrowserCloseListener implements View.OnClickListener {

	public final ExportFileBrowserActivity owner;
	public final int mode;
	
	public BrowserCloseListener(ExportFileBrowserActivity owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
		case 0:
			if (owner.backButton.getColorFilter() == null) {
				owner.loadDirectory(owner.parentPath);
            }
			break;
		default:
			owner.finish();
			break;
		}
	}
	
}
