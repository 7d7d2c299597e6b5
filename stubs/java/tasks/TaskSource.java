package tasks;

/**
 * Stand-in for the Google Play services TaskCompletionSource: completes its task once, with a
 * result or an exception.
 */
public final class TaskSource {

    public final Result task = new Result();

    public void setResult(Object result) {
        task.finish(result, null);
    }

    public void setException(Exception exception) {
        task.finish(null, exception);
    }
}
