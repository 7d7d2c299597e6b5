package games.services;

import android.app.Application;

import api.GoogleApi;
import auth.LoginResult;
import tasks.Result;

/**
 * Stand-in for the Play Games v2 sign-in client (GamesSignInClient, got from
 * PlayGames.getGamesSignInClient). There is no games service here: the silent check finds nobody
 * signed in, and an explicit sign-in succeeds as if the user had signed in. Results arrive through
 * the task's listeners.
 */
public final class AuthClient {

    /** Set only by tests: the player refuses the explicit sign-in. */
    public static boolean refused;

    public static AuthClient getInstance(Application application) {
        return new AuthClient();
    }

    public Result isAuthenticated() {
        return Result.forResult(LoginResult.NOT_SIGNED_IN);
    }

    public Result signIn() {
        return Result.forResult(refused ? LoginResult.NOT_SIGNED_IN : LoginResult.SIGNED_IN);
    }

    /** Connects a GMS API client; the stand-in has nothing to connect and answers with the API. */
    public Result connect(GoogleApi api) {
        return Result.forResult(api);
    }
}
