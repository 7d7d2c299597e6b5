package api;

import android.content.Context;
import android.os.Looper;

import common.ClientSettings;
import remote.ApiClientInfo;
import remote.ClientCallbacks;

/**
 * Stand-in for the GMS Api descriptor (com.google.android.gms.common.api.Api): a name, the
 * builder of its client and the key that identifies that client.
 */
public final class Api {

    public final String name;
    public final AbstractClientBuilder clientBuilder;
    public final ClientKey clientKey;

    public Api(String name, AbstractClientBuilder clientBuilder, ClientKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /** Builds the connected client of an API from its options. */
    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper,
                ClientSettings clientSettings, Object options, ApiClientInfo apiClientInfo,
                ClientCallbacks clientCallbacks);
    }

    /** A connected API client. */
    public interface Client {
    }

    public static final class ClientKey {
    }
}
