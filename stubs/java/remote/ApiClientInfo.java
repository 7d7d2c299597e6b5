package remote;

/** Stand-in for the GMS information about the app's client that an API client is built with. */
public final class ApiClientInfo {
}
