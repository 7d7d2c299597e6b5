/*
 * Holds a session manager and the authenticator tasks for one application.
 */
package games.services;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

public final class GamesComponent {

    public static final AtomicReference instanceRef = new AtomicReference<>();

    public final SessionManager sessionManager;

    public final AuthTasks apiManager;

    public GamesComponent(Application application, AuthTasks authTasks) {
        // This runs before apiManager is assigned, so the field is still null while
        // SessionManager's constructor runs.
        sessionManager = new SessionManager(this, application);
        apiManager = authTasks;
    }
}
