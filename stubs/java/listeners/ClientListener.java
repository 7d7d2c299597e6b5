package listeners;

import games.services.ClientConnector;
import tasks.Listener;
import tasks.Result;

/** Stand-in for the Play Games internal listener that passes a client connection's outcome on. */
public final class ClientListener implements Listener {

    public final ClientConnector connector;

    public ClientListener(ClientConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onComplete(Result result) {
        if (result.isSuccessful()) {
            connector.taskSource.setResult(result.getResult());
        } else {
            connector.taskSource.setException(result.getException());
        }
    }
}
