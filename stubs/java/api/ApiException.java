package api;

import com.google.android.gms.common.api.Status;

/** Stand-in for the GMS ApiException: a failed call with its status. */
public class ApiException extends Exception {

    public final Status status;

    public ApiException(Status status) {
        super(status.statusCode + ": ");
        this.status = status;
    }
}
