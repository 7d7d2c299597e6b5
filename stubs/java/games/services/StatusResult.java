package games.services;

import com.google.android.gms.common.api.Status;

/** Stand-in for the Play Games internal sign-in outcome: a status and the account, if any. */
public final class StatusResult {

    public final Status status;
    public final String accountName;

    public StatusResult(Status status, String accountName) {
        this.status = status;
        this.accountName = accountName;
    }
}
