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
        // 66 is KEYCODE_ENTER and 1 is ACTION_UP. Only that pair is consumed; all other keys
        // return false, so normal handling continues.
        if (keyCode != 66 || event.getAction() != 1) {
            return false;
        }
        System.out.println(this_.editText.getText().toString());
        return true;
    }
}
