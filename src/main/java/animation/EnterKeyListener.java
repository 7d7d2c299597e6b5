/*
 * Key handler for the export name field that prints its text when Enter is released, consuming
 * only that event; Enter press-down and other keys return false for default handling.
 */
package animation;

import android.view.KeyEvent;
import android.view.View;

import com.meldeto.BBVM.engine.Export_activity;

public final class EnterKeyListener implements View.OnKeyListener {

	public final Export_activity activity;
	
	public EnterKeyListener(Export_activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
        {
            System.out.println(activity.saveText.getText().toString());
            return true;
        }
        return false;
	}

}
