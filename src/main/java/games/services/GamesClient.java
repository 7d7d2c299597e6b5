/*
 * Games API client that sends sign-in requests. It builds a task request around a SignInCall for
 * the given step and runs it through GoogleApi's execute.
 */
package games.services;

import android.content.Context;

import api.Api;
import api.GoogleApi;
import remote.SignInCall;
import remote.TaskRequest;
import tasks.Result;

public final class GamesClient extends GoogleApi implements GamesClientApi {

    /**
     * Shared builder that GAMES_API uses to create the underlying client.
     */
    public static final ClientBuilder clientBuilder = new ClientBuilder();

    public static final Api GAMES_API = new Api("GamesConnect.API", clientBuilder, new Api.ClientKey());

    public final Result requestSignIn(
            SignInStep signInStep, boolean forceRefresh) {
        TaskRequest.Builder builder = TaskRequest.builder();
        builder.remoteCall = new SignInCall(this, signInStep);
        builder.featureId = 6737;
        builder.forceRefresh = forceRefresh;
        TaskRequest request = builder.build();

        // The refresh flag is stored on the request and also chooses execute's first argument: 1
        // when forced, 2 otherwise.
        if (forceRefresh) {
            return execute(1, request);
        }
        return execute(2, request);
    }

    public GamesClient(Context activity, GamesClientOptions options) {
        super(activity, GAMES_API, options, GoogleApi.Settings.DEFAULT);
    }
}
