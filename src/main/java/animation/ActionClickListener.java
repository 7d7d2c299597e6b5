/*
 * One click listener shared by four screens, where mode picks both the action and the type target
 * is cast to: 0 an Export_activity, 1 a FileBrowserActivity.FileBrowserAdapter, 2 an
 * ImportFileBrowserActivity, any other a MessageDialog.Builder. A mode paired with the wrong
 * target type throws ClassCastException on click.
 */
package animation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldeto.BBVM.engine.Export_activity;
import com.meldeto.BBVM.engine.FileBrowserActivity;
import com.meldeto.BBVM.engine.ImportFileBrowserActivity;
import com.meldeto.BBVM.engine.MessageDialog;
import com.meldeto.BBVM.game.BBVMgame;

public final class ActionClickListener implements View.OnClickListener {

	public final Object target;
	public final int mode;
	
	public ActionClickListener(Object target, int mode) {
		this.target = target;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
		// Locks the export form's field and buttons, then returns result code 3 to the caller and
		// closes.
		case 0:
			((Export_activity) target).saveText.setFocusable(false);
			((Export_activity) target).saveText.setEnabled(false);
			((Export_activity) target).exportButton.setEnabled(false);
			((Export_activity) target).cancelButton.setEnabled(false);
			((Export_activity) target).setResult(3, new Intent(((Export_activity) target), BBVMgame.class));
			((Export_activity) target).finish();
			break;
		case 1:
			Intent intent = new Intent(((FileBrowserActivity.FileBrowserAdapter) target).activity, BBVMgame.class);
			Bundle bundle = new Bundle();
			// Returns result code 2 with buy set to 1; FileSelectListener returns the same code
			// with buy 0 and a file name.
			bundle.putInt("buy", 1);
			intent.putExtras(bundle);
			((FileBrowserActivity.FileBrowserAdapter) target).activity.setResult(2, intent);
			((FileBrowserActivity.FileBrowserAdapter) target).activity.finish();
			break;
		case 2:
			// Goes up a directory only while backButton has no colour filter.
			if (((ImportFileBrowserActivity) target).backButton.getColorFilter() == null) {
				((ImportFileBrowserActivity) target).loadDirectory(((ImportFileBrowserActivity) target).parentPath);
            }
			break;
		default:
			((MessageDialog.Builder) target).dialog.cancel();
			((MessageDialog.Builder) target).okListener.onClick(view);
			break;
		}
	}

}
