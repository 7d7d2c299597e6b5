/*
 * Completion listener that turns a finished task into a result on a task source. Kind 0 sets
 * signed in only when the task succeeded with true; any failure or false sets not signed in. Any
 * other kind maps success to a success StatusResult carrying the account name. An ApiException
 * becomes a StatusResult with its failing status, and any other exception is set as the source's
 * exception.
 */
package games.services;

import com.google.android.gms.common.api.Status;

import api.ApiException;
import common.Preconditions;
import auth.LoginResult;
import tasks.Listener;
import tasks.Result;
import tasks.TaskSource;
import debug.Log2;

/**
 * Completion listener that forwards a task's outcome to a task source;
 * {@code kind} selects how the outcome is mapped.
 */
public final class ResultCallback implements Listener {

    public final int kind;
    public final TaskSource taskSource;

    public ResultCallback(TaskSource taskSource, int kind) {
        this.kind = kind;
        this.taskSource = taskSource;
    }

    @Override
    public final void onComplete(Result result) {
        switch (kind) {
            case 0:
                // Because of short-circuiting, getResult is only called on success; a null Boolean
                // would still throw NullPointerException on unboxing.
                if (result.isSuccessful()
                        && ((Boolean) result.getResult()).booleanValue()) {
                    taskSource.setResult(LoginResult.SIGNED_IN);
                } else {
                    taskSource.setResult(LoginResult.NOT_SIGNED_IN);
                }
                break;
            default:
                TaskSource taskSource = this.taskSource;
                StatusResult statusResult;
                if (result.isSuccessful()) {
                    AuthResult value = (AuthResult) result.getResult();
                    String accountName = value.accountName;
                    statusResult = new StatusResult(Status.RESULT_SUCCESS, accountName);
                } else {
                    Exception exception = result.getException();
                    if (exception instanceof ApiException) {
                        Status status = ((ApiException) exception).status;
                        // An ApiException must carry a non-success status; checkState throws
                        // otherwise.
                        Preconditions.checkState(!status.isSuccess());

                        statusResult = new StatusResult(status, null);
                    } else {
                        // Other errors are logged and passed through unchanged, and break skips
                        // setResult so the source is completed only once.
                        Log2.logError(exception);
                        taskSource.setException(exception);
                        break;
                    }
                }
                taskSource.setResult(statusResult);
                break;
        }
    }
}
