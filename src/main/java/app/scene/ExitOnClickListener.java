package app.scene;

import android.content.DialogInterface;

import com.meldeto.BBVM.game.PermissionsActivity;

/**
 * Dialog listener that finishes the permissions activity with result code 1.
 */
public final class ExitOnClickListener implements DialogInterface.OnClickListener {
    /**
     * The parent activity.
     */
    public final PermissionsActivity activity;
    
    /**
     * Constructor.
     *
     * @param permissionsActivity The parent activity.
     */
    public ExitOnClickListener(final PermissionsActivity permissionsActivity) {
        super();
        this.activity = permissionsActivity;
    }
    
    /**
     * When the user presses the button,
     * sets result code 1 and finishes the activity.
     *
     * @param dialogInterface The dialog interface.
     * @param n               The clicked button.
     */
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // setResult has to come before finish for the caller to receive code 1.
        this.activity.setResult(1);
        // The clicked button n is not checked, so any button finishes the activity.
        this.activity.finish();
    }
}
