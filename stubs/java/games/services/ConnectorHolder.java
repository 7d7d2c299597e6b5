package games.services;

/** Stand-in for the games-service holder that keeps the sign-in client for the game. */
public final class ConnectorHolder {

    public final AuthClient client;

    public ConnectorHolder(AuthClient client) {
        this.client = client;
    }
}
