package connection;

import android.app.Application;

import games.services.GamesClientOptions;

/** Stand-in for the Play Games internal factory of service connections: keeps the client options. */
public final class ConnectionFactory {

    public final GamesClientOptions options;

    public ConnectionFactory(Application application, GamesClientOptions options) {
        this.options = options;
    }
}
