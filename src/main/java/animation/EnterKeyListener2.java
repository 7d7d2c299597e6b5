package animation;

import android.view.KeyEvent;
import android.view.View;

import com.meldeto.BBVM.engine.Save_edittext;

import java.util.Objects;

/** Prints the text of the file name field when the Enter key is released. */
public final class EnterKeyListener2 implements View.OnKeyListener {
    public final Save_edittext activity;

    public EnterKeyListener2(Save_edittext activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        Save_edittext this_ = activity;
        Objects.requireNonNull(this_);
        // Only Enter's release is consumed; all other keys return false, so normal handling
        // continues.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        System.out.println(this_.editText.getText().toString());
        return true;
    }
}
