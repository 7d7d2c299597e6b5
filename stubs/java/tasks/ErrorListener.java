package tasks;

/** Stand-in for the Google Play services OnFailureListener. */
public interface ErrorListener {
    void onError(Exception exception);
}
