package games.services;

/** Stand-in for the Play Games internal interface of the games API client; it has no members. */
public interface GamesClientApi {
}
