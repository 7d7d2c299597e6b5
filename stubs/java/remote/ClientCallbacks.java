package remote;

/** Stand-in for the GMS connection callbacks that an API client is built with. */
public interface ClientCallbacks {
}
