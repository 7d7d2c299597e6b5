/*
 * Click handler for one file row in the import browser that returns result code 2 with the row's
 * file name and closes.
 */
package animation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldeto.BBVM.engine.ImportFileBrowserActivity;
import com.meldeto.BBVM.game.BBVMgame;

public final class ImportSelectListener implements View.OnClickListener {

	public final ImportFileBrowserActivity.FileListAdapter handler;
	public final String fileName;
	
	public ImportSelectListener(ImportFileBrowserActivity.FileListAdapter handler, String fileName) {
		this.handler = handler;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(handler.activity, BBVMgame.class);
		Bundle bundle = new Bundle();
		// Unlike FileSelectListener, no buy value is put in the bundle.
		bundle.putString("file", fileName);
		intent.putExtras(bundle);
		handler.activity.setResult(2, intent);
		handler.activity.finish();
	}
	
}
