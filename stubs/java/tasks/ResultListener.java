package tasks;

/** Stand-in for the Google Play services OnSuccessListener: gets the result of a successful task. */
public interface ResultListener {
    void onSuccess(Object result);
}
