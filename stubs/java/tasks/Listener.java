package tasks;

/** Stand-in for the Google Play services OnCompleteListener. */
public interface Listener {
    void onComplete(Result result);
}
