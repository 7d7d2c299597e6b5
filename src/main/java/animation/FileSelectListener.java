/*
 * Click handler for one file row in the file browser that returns result code 2 with the row's
 * file name and buy set to 0, then closes the browser.
 */
package animation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldeto.BBVM.engine.FileBrowserActivity;
import com.meldeto.BBVM.game.BBVMgame;

public final class FileSelectListener implements View.OnClickListener {

	public final FileBrowserActivity.FileBrowserAdapter handler;
	public final String fileName;
	
	public FileSelectListener(FileBrowserActivity.FileBrowserAdapter handler, String fileName) {
		this.handler = handler;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(handler.activity, BBVMgame.class);
		Bundle bundle = new Bundle();
		bundle.putString("file", fileName);
		// ActionClickListener mode 1 returns the same code with buy set to 1 and no file.
		bundle.putInt("buy", 0);
		intent.putExtras(bundle);
		handler.activity.setResult(2, intent);
		handler.activity.finish();
	}
	
}
