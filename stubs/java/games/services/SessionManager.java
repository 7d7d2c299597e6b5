package games.services;

import android.app.Application;

/** Stand-in for the Play Games internal session holder of GamesComponent; it keeps nothing. */
public final class SessionManager {

    public SessionManager(GamesComponent component, Application application) {
    }
}
