/*
 * Click handler whose mode sets how target is read: mode 0 treats it as a FileBrowserActivity and
 * goes up to parentPath if backButton has no colour filter, other modes treat it as a
 * MessageDialog.Builder.
 */
package animation;

import android.view.View;

import com.meldeto.BBVM.engine.FileBrowserActivity;
import com.meldeto.BBVM.engine.MessageDialog;

public final class FileClickListener implements View.OnClickListener {

	public final Object target;
	public final int mode;
	
	public FileClickListener(Object target, int mode) {
		this.target = target;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
		case 0:
			if (((FileBrowserActivity) target).backButton.getColorFilter() == null) {
				((FileBrowserActivity) target).loadDirectory(((FileBrowserActivity) target).parentPath);
            }
			break;
		// The dialog is cancelled before cancelListener runs.
		default:
			((MessageDialog.Builder) target).dialog.cancel();
			((MessageDialog.Builder) target).cancelListener.onClick(view);
			break;
		}
	}

}
