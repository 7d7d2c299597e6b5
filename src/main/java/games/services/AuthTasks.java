/*
 * Declares the sign-in and sign-out operations an authenticator offers, each of which returns a
 * Result.
 */
package games.services;

import app.fragment.ActionRecorder;
import tasks.Result;

public interface AuthTasks {

    Result silentSignIn();

    Result signIn();

    Result startResolution(
            ActionRecorder action);

    Result signOut();
}
