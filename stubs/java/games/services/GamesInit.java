package games.services;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Play Games v2 entry points: PlayGamesSdk.initialize, the application it keeps,
 * and the current player.
 */
public final class GamesInit {

    public static Application application;

    public static void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    /** PlayGamesSdk.initialize: the stand-in has no service to set up. */
    public static void configure() {
    }

    public static Application getApplication() {
        return application;
    }

    /** The signed-in player; callers ask only after a sign-in succeeded. */
    public static User getUser() {
        return new User();
    }
}
