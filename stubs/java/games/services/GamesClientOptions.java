package games.services;

/**
 * Stand-in for the Play Games client options (an API level and the game's package name). The
 * stand-in keeps nothing from them.
 */
public final class GamesClientOptions {

    public GamesClientOptions(int version, String packageName) {
    }
}
