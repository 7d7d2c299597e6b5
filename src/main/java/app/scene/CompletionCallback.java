package app.scene;

/**
 * Base of RetryCallback: the outcome of a step, a success or a failure. Nothing in the game's
 * files reports an outcome to it.
 */
public abstract class CompletionCallback {
    public abstract void onSuccess();

    public abstract void onFailure();
}
