package games.services;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import tasks.Result;

/**
 * Stand-in for the Play Games v2 leaderboards client (LeaderboardsClient, got from
 * PlayGames.getLeaderboardsClient). The service keeps each leaderboard's best score submitted;
 * its leaderboards screen belongs to the games app, so the Intent it hands back names no
 * activity of this app.
 */
public final class RankingClient {

    // The service's side: leaderboard id to the best score submitted.
    public static final HashMap<String, Long> scores = new HashMap<>();

    public static RankingClient getInstance(Activity activity) {
        return new RankingClient();
    }

    public void submitScore(String leaderboardId, long score) {
        scores.merge(leaderboardId, score, Math::max);
    }

    public Result getAllLeaderboardsIntent() {
        return Result.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }
}
