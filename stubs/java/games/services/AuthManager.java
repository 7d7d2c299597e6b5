package games.services;

import android.app.Application;

import accounts.AccountStore;
import app.fragment.ActionRecorder;
import tasks.Result;
import tasks.TaskSource;

/**
 * Stand-in for the Play Games internal sign-in manager (GamesApiManager) that GamesApiProvider
 * builds. It answers like AuthClient: a silent sign-in finds nobody signed in, an explicit one
 * succeeds. Results are Booleans (signed in or not), which ResultCallback kind 0 maps.
 */
public final class AuthManager implements AuthTasks {

    public AuthManager(Application application, AccountStore accountStore, AuthApiFactory apiFactory) {
    }

    @Override
    public Result silentSignIn() {
        return Result.forResult(Boolean.FALSE);
    }

    @Override
    public Result signIn() {
        return Result.forResult(Boolean.TRUE);
    }

    // No sign-in here needs resolving, so a resolution is a plain sign-in.
    @Override
    public Result startResolution(ActionRecorder action) {
        return signIn();
    }

    @Override
    public Result signOut() {
        return Result.forResult(null);
    }

    /** Runs the next sign-in step after a successful resolution: the user is signed in. */
    public void continueSignIn(TaskSource task, SignInStep step) {
        task.setResult(Boolean.TRUE);
    }

    /** Ends a sign-in flow without a sign-in. */
    public void finishSignIn(TaskSource task, int requestCode, Object resolution, boolean explicit,
            boolean notify) {
        task.setResult(Boolean.FALSE);
    }
}
