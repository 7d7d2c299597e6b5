/*
 * Buttons of the export form: mode 0 submits it back to the caller, any other mode opens the
 * folder browser with request code 1.
 */
package animation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldeto.BBVM.engine.ExportFileBrowserActivity;
import com.meldeto.BBVM.engine.Export_activity;
import com.meldeto.BBVM.game.BBVMgame;

public final class ExportMenuListener implements View.OnClickListener {

	public final Export_activity activity;
	public final int mode;
	
	public ExportMenuListener(Export_activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
		case 0:
			// Inputs are locked and the saving view shown before finishing, so the form's controls
			// cannot fire again meanwhile.
			activity.saveText.setFocusable(false);
			activity.saveText.setEnabled(false);
			activity.exportButton.setEnabled(false);
			activity.cancelButton.setEnabled(false);
			activity.savingView.setVisibility(View.VISIBLE);
			Intent intent = new Intent(activity, BBVMgame.class);
			Bundle bundle = new Bundle();
			bundle.putString("path", activity.pathView.getText().toString());
			// The extension is appended to the typed name, so song becomes song.btm; path is the
			// folder shown in pathView.
			bundle.putString("filename", activity.saveText.getText().toString() + ".btm");
			intent.putExtras(bundle);
			activity.setResult(2, intent);
			activity.finish();
			break;
		default:
			activity.startActivityForResult(new Intent(activity, ExportFileBrowserActivity.class), 1);
			break;
		}
	}
	
}
