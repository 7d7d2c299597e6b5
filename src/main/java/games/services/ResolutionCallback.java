/*
 * Listener run when an attempt to resolve a sign-in failure completes. An accepted resolution
 * wraps its result intent and continues sign-in through the manager with a new step that keeps the
 * same request code. A failed task or a canceled resolution ends sign-in through finishSignIn for
 * that request code.
 */
package games.services;

import android.content.Intent;

import resolution.ResolutionResult;
import tasks.Listener;
import tasks.Result;
import tasks.TaskSource;
import debug.Log2;

/**
 * Handles the outcome of an attempt to resolve a sign-in failure.
 */
public final class ResolutionCallback implements Listener {

    public final AuthManager manager;
    public final TaskSource task;
    public final int requestCode;

    public ResolutionCallback(AuthManager manager, TaskSource task, int requestCode) {
        this.manager = manager;
        this.task = task;
        this.requestCode = requestCode;
    }

    @Override
    public final void onComplete(Result result) {
        if (!result.isSuccessful()) {
            Exception exception = result.getException();
            Log2.logError(exception);
            GameLog.logWarningWithThrowable("GamesApiManager", "Resolution failed", exception);
        } else {
            ResolutionResult resolution = (ResolutionResult) result.getResult();
            // The task can succeed while the user cancels the resolution, so the task and the
            // resolution are checked separately.
            if (resolution.successful) {
                GameLog.logDebug("GamesApiManager", "Resolution successful");
                Intent resultIntent = resolution.resultIntent;
                ResolutionResultData resultData = new ResolutionResultData(resultIntent);
                manager.continueSignIn(task, new SignInStep(requestCode, resultData));
                // Returning here skips finishSignIn, so sign-in continues instead of being ended.
                return;
            }
            GameLog.logDebug("GamesApiManager", "Resolution attempt was canceled");
        }
        manager.finishSignIn(task, requestCode, null, false, true);
    }
}
