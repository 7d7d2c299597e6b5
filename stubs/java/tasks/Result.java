package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Google Play services Task (com.google.android.gms.tasks.Task): the outcome of
 * an asynchronous call, completed through its TaskSource. As in the library, listeners run on the
 * main looper unless an Executor is given, so they run when the looper is idled.
 */
public final class Result {

    // The library's default listener executor: posts to the main looper.
    static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    public boolean complete;
    public Object result;
    public Exception exception;
    // Deliveries for listeners added before the task completed.
    final ArrayList<Runnable> waiting = new ArrayList<>();

    /** A task already completed with the given result (Tasks.forResult). */
    public static Result forResult(Object result) {
        TaskSource source = new TaskSource();
        source.setResult(result);
        return source.task;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Result addOnCompleteListener(Listener listener) {
        return addOnCompleteListener(MAIN_THREAD, listener);
    }

    public Result addOnCompleteListener(Executor executor, Listener listener) {
        return whenComplete(executor, () -> listener.onComplete(this));
    }

    public Result addOnSuccessListener(ResultListener listener) {
        return whenComplete(MAIN_THREAD, () -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
    }

    public Result addOnFailureListener(ErrorListener listener) {
        return whenComplete(MAIN_THREAD, () -> {
            if (exception != null) {
                listener.onError(exception);
            }
        });
    }

    // Calls now through the executor if the task is complete, else when it completes.
    Result whenComplete(Executor executor, Runnable call) {
        Runnable delivery = () -> executor.execute(call);
        if (complete) {
            delivery.run();
        } else {
            waiting.add(delivery);
        }
        return this;
    }

    void finish(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable delivery : waiting) {
            delivery.run();
        }
        waiting.clear();
    }
}
