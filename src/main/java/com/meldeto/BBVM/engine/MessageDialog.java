/*
 * Provides a dialog in the app's dialog style. Its Builder inflates a shared layout and exposes
 * its icon, title, message and two buttons for callers to fill in. The listener fields are only
 * stored here; callers wire the buttons themselves. show() hides the navigation bar before
 * displaying the dialog.
 */
package com.meldeto.BBVM.engine;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldeto.BBVM.R;

public final class MessageDialog extends Dialog {
    public MessageDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Creating a Builder creates the dialog and attaches the inflated view straight away, so the
     * view fields are usable as soon as the constructor returns.
     */
    public static final class Builder {
        public final MessageDialog dialog;
        public final View contentView;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView messageView;
        public final Button okButton, cancelButton;
        public View.OnClickListener okListener, cancelListener;
        public Builder(Context context) {
            dialog = new MessageDialog(context);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog, null, false);
            // Full width and content height; the view is added to the dialog window here, before
            // any caller changes it.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            iconView = contentView.findViewById(R.id.dialog_icon);
            titleView = contentView.findViewById(R.id.dialog_title);
            messageView = contentView.findViewById(R.id.dialog_message);
            okButton = contentView.findViewById(R.id.ok_button);
            cancelButton = contentView.findViewById(R.id.cancel_button);
        }
    }
    @Override
    public final void show() {
        /* hide the virtual key */
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The flags are applied before super.show, so the window appears with the navigation bar
        // already hidden, and they are set again on every show.
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
        super.show();
    }
}
