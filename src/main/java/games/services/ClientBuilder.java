/*
 * Builds the games API client when the API framework asks for one. The options object is cast to
 * games options, and every construction argument is passed to a MakerCacheClearTask, which serves
 * as the client.
 */
package games.services;

import android.content.Context;
import android.os.Looper;

import api.Api;
import common.ClientSettings;
import remote.ApiClientInfo;
import remote.ClientCallbacks;

public final class ClientBuilder extends Api.AbstractClientBuilder {

    public ClientBuilder() {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper,
            ClientSettings clientSettings, Object options,
            ApiClientInfo apiClientInfo,
            ClientCallbacks clientCallbacks) {
        // The cast throws ClassCastException if the API was given options of any other type.
        GamesClientOptions gamesClientOptions = (GamesClientOptions) options;
        MakerCacheClearTask makerCacheClearTask = new
                MakerCacheClearTask(context, looper, clientSettings,
                gamesClientOptions, apiClientInfo, clientCallbacks);
        return makerCacheClearTask;
    }
}
