/*
 * Click handler for the import browser: mode 0 jumps back to rootPath while returnButton has no
 * colour filter; any other mode closes with result code 1 and no extras, unlike the code 2 a file
 * pick returns.
 */
package animation;

import android.content.Intent;
import android.view.View;

import com.meldeto.BBVM.engine.ImportFileBrowserActivity;
import com.meldeto.BBVM.game.BBVMgame;

public final class ImportClickListener implements View.OnClickListener {

	public final ImportFileBrowserActivity activity;
	public final int mode;
	
	public ImportClickListener(ImportFileBrowserActivity activity, int mode) {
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
			activity.setResult(1, new Intent(activity, BBVMgame.class));
			activity.finish();
			break;
		}
	}
	
}
