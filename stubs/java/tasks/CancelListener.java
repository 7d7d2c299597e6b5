package tasks;

/** Stand-in for the Google Play services OnCanceledListener. */
public interface CancelListener {
    void onCancel();
}
