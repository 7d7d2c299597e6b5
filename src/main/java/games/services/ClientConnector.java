/*
 * Connects the auth client held in the recorder's data to a given API client, and hands completion
 * to a ClientListener bound to this connector and its task source.
 */
package games.services;

import api.GoogleApi;
import app.fragment.ActionRecorder;
import listeners.ClientListener;
import tasks.TaskSource;

public final class ClientConnector {

    public final ActionRecorder clientProvider;
    public final TaskSource taskSource;

    public ClientConnector(ActionRecorder clientProvider, TaskSource taskSource) {
        this.clientProvider = clientProvider;
        this.taskSource = taskSource;
    }

    public final void connectClient(GoogleApi client) {
        // The recorder's data must already hold an AuthClient, or this cast fails.
        final AuthClient authClient = (AuthClient) clientProvider.data;
        authClient.connect(client).addOnCompleteListener(DirectExecutor.INSTANCE, new ClientListener(this));
    }
}
