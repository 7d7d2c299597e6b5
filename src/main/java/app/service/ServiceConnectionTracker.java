/*
 * Binds and unbinds Android services, recording in a concurrent map each connection bound through
 * bindTracked except GmsServiceConnection instances. bindTracked refuses packages flagged stopped
 * and binds a GmsServiceConnection directly. For any other connection it records the entry before
 * binding and drops it if binding fails or throws. unbindServiceSafely ignores the three listed
 * unbind exceptions and removes a tracked entry afterwards.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import common.GmsServiceConnection;

import common.PackageManagerWrapper;

public final class ServiceConnectionTracker {
  public static final Object lock = new Object();
  public static volatile ServiceConnectionTracker instance;

  /**
   * bindTracked stores each connection under itself, so keys and values here are the same object.
   */
  public ConcurrentHashMap<Object, Object> bindings = new ConcurrentHashMap<>();

  public static final boolean bindServiceCompat(final Context ctx, final Intent intent,
                              final ServiceConnection conn, final int flags,
                              final Executor executor) {
    // The executor overload exists from API 29 (Android 10). Older devices, or a null executor,
    // use the three-argument bindService and never touch the executor.
    if (Build.VERSION.SDK_INT >= 29 && executor != null) {
      return ctx.bindService(intent, flags, executor, conn);
    }
    return ctx.bindService(intent, conn, flags);
  }

  public final void unbindServiceSafely(final Context ctx, final ServiceConnection conn) {
    // GmsServiceConnection connections are never stored in bindings, so they are always unbound directly.
    final boolean tracked = (conn instanceof GmsServiceConnection)
        ? false
        : bindings.containsKey(conn);
    if (!tracked) {
      try {
        ctx.unbindService(conn);
      } catch (IllegalArgumentException
               | IllegalStateException
               | NoSuchElementException exception) {
        // Ignore exceptions when unbinding from a service.
      }
    } else {
      try {
        // The stored value is the connection itself, so this unbinds the same object that was
        // passed in.
        final ServiceConnection wrapper = (ServiceConnection) bindings.get(conn);
        try {
          ctx.unbindService(wrapper);
        } catch (IllegalArgumentException
                 | IllegalStateException
                 | NoSuchElementException exception) {
          // Ignore exceptions when unbinding from a service.
        }
      } finally {
        // The entry is removed even if the cast or the unbind throws something not caught above.
        bindings.remove(conn);
      }
    }
  }

  public final boolean bindTracked(final Context ctx, final String tag, final Intent intent,
                      final ServiceConnection conn, final int flags,
                      final Executor executor) {
    // Check if the component provided has been stopped.
    final ComponentName name = intent.getComponent();
    if (name != null) {
      final String packageName = name.getPackageName();
      "com.google.android.gms".equals(packageName);
      try {
        final ApplicationInfo appInfo =
            PackageManagerWrapper.of(ctx).context.getPackageManager().getApplicationInfo(packageName, 0);
        // FLAG_STOPPED marks a package that is in the stopped state. Binding to it is refused with
        // false and is not attempted.
        if ((appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
          Log.w("ConnectionTracker",
              "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch (PackageManager.NameNotFoundException e) {
        // Do not prevent binding in the event the PackageManager cannot find the package.
      }
    }

    if (conn instanceof GmsServiceConnection) {
      // Do not replace the caller provided ServiceConnection
      return bindServiceCompat(ctx, intent, conn, flags, executor);
    }

    // Remember the connection so that unbindServiceSafely can find it later.
    final Object lastEntry = bindings.putIfAbsent(conn, conn);
    // A second bindTracked with the same connection finds its entry already present. The map still
    // holds only one entry for it.
    if (lastEntry != null && conn != lastEntry) {
      Log.w(
          "ConnectionTracker",
          String.format(
              "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
              conn, tag, intent.getAction()));
    }
    boolean binderAvailable = false;
    try {
      binderAvailable = bindServiceCompat(ctx, intent, conn, flags, executor);
    } finally {
      // binderAvailable stays false if bindServiceCompat throws, so the entry is dropped and the
      // exception still propagates. remove(conn, conn) removes the entry only if it still maps to
      // conn.
      if (!binderAvailable) {
        bindings.remove(conn, conn);
      }
    }
    return binderAvailable;
  }
}
