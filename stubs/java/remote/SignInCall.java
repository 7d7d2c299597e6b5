package remote;

import android.os.Parcelable;

import api.GoogleApi;

/** Stand-in for the Play Games internal remote call that sends one sign-in step to the service. */
public final class SignInCall {

    public final GoogleApi client;
    public final Parcelable step;

    public SignInCall(GoogleApi client, Parcelable step) {
        this.client = client;
        this.step = step;
    }
}
