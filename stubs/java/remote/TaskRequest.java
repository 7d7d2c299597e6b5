package remote;

/**
 * Stand-in for the GMS TaskApiCall: a remote call with the feature id that marks it and whether
 * it must bypass cached results.
 */
public final class TaskRequest {

    public final SignInCall remoteCall;
    public final int featureId;
    public final boolean forceRefresh;

    TaskRequest(Builder builder) {
        remoteCall = builder.remoteCall;
        featureId = builder.featureId;
        forceRefresh = builder.forceRefresh;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public SignInCall remoteCall;
        public int featureId;
        public boolean forceRefresh;

        public TaskRequest build() {
            return new TaskRequest(this);
        }
    }
}
