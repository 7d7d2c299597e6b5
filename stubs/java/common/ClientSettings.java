package common;

/** Stand-in for the GMS ClientSettings (account and scopes) that an API client is built with. */
public final class ClientSettings {
}
