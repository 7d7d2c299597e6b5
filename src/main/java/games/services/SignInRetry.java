/*
 * Serves as a continuation on a sign-in result. A success, or any failure other than an
 * ApiException with status code 20, is returned as is. That one case triggers a new request on a
 * freshly created client, using the same step and refresh flag.
 */
package games.services;

import api.ApiException;
import tasks.Result;

/**
 * Retries a sign-in request once when the service connection was suspended.
 */
public final class SignInRetry {

    public final AuthApiFactory authenticator;
    public final SignInStep signInRequest;
    public final boolean forceRefresh;

    public SignInRetry(
            AuthApiFactory authenticator,
            SignInStep signInRequest,
            boolean forceRefresh) {
        this.authenticator = authenticator;
        this.signInRequest = signInRequest;
        this.forceRefresh = forceRefresh;
    }

    /**
     * Returns either the original Result or the retry's Result. The retry's outcome is returned
     * without checking, so a second failure with code 20 is not retried again.
     */
    public final Object handleSignInResult(Result result) {
        Result outResult = result;
        if (!outResult.isSuccessful()) {
            Exception apiException = outResult.getException();
            if (apiException instanceof ApiException && ((ApiException) apiException).status.statusCode
                    == 20) {
                GameLog.logDebug("GamesAuthenticator",
                        "Service connection suspended during the first sign-in "
                                + "attempt. Trying again.");
                // The request goes through a new client from the factory rather than the one whose
                // call failed.
                GamesClient client = (GamesClient) authenticator.createClient();
                outResult = client.requestSignIn(
                        signInRequest, forceRefresh);
            }
        }
        return outResult;
    }
}
