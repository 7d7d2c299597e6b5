package games.services;

import android.content.Context;
import android.os.Looper;

import api.Api;
import common.ClientSettings;
import remote.ApiClientInfo;
import remote.ClientCallbacks;

/**
 * Stand-in for the Play Games service client (a GmsClient) that ClientBuilder builds; the code
 * calls it MakerCacheClearTask. The stand-in has no service to bind, so it keeps nothing.
 */
public final class MakerCacheClearTask implements Api.Client {

    public MakerCacheClearTask(Context context, Looper looper, ClientSettings clientSettings,
            GamesClientOptions options, ApiClientInfo apiClientInfo, ClientCallbacks clientCallbacks) {
    }
}
