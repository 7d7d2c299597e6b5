package animation;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.meldeto.BBVM.engine.Save_edittext;

/**
 * Listener for the x button text clear feature: clears the text when a touch is
 * released within 100 px of the right edge of the edit text.
 */
public final class ClearButtonTouchListener implements android.view.View.OnTouchListener {

    public final Save_edittext editor;


    public ClearButtonTouchListener(Save_edittext save_edittext) {
        editor = save_edittext;

    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Acts only on release, and only while a clear icon is set.
        if (editor.clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            /*
            If the touch was released over the clear area at the right edge of the field.
             */

            int x= (int) event.getRawX();
            int y = (int) event.getRawY();

            Rect bounds = new Rect();
            editor.editText.getGlobalVisibleRect(bounds);
            // Narrows the hit area to the rightmost 100 px of the field, at full height.
            bounds.left = bounds.right - 100;

            if (bounds.contains(x, y)) {
                editor.editText.setText("");

            }
        }
        // Returning false leaves the touch unconsumed, so the field still handles it normally.
        return false;
    }


}
