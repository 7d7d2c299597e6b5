package resolution;

import android.content.Intent;

/** Stand-in for the Play Games internal outcome of a sign-in resolution activity. */
public final class ResolutionResult {

    public boolean successful;
    public Intent resultIntent;
}
