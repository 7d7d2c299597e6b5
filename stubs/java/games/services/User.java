package games.services;

/** Stand-in for the signed-in Play Games player. The game only keeps it and never reads it. */
public final class User {
}
