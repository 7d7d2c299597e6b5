package common;

import android.content.ServiceConnection;

/**
 * Stand-in for the GMS client supervisor's own ServiceConnection, which ServiceConnectionTracker
 * binds as it is instead of tracking it.
 */
public interface GmsServiceConnection extends ServiceConnection {
}
